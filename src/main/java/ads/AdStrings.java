/*
 * Holds the texts for an ad prompt and for version-update dialogs as public static fields that
 * start out in English. localizeStrings rewrites them in place for the device's default language.
 * It reads the language code through getLanguage and runs a chain of string comparisons, and the
 * matching branch overwrites a set of fields. Callers then read the fields directly. Because the
 * fields are shared mutable statics, localizeStrings must run before the texts are read for them
 * to appear translated, and a language with no branch leaves the current values untouched.
 */
package ads;

import android.app.Activity;

import java.util.Locale;

/**
 * Has only static members and cannot be instantiated, so it serves purely as a holder for shared
 * texts.
 */
public abstract class AdStrings {
	/**
	 * These English defaults stay in force until a localizeStrings branch reassigns them.
	 */
	public static String helpUsLabel 		= "Help Us";
	public static String closeAdsLabel 		= "Close Today's ads";
	public static String promptTitle 		= "Prompt";
	public static String dialogTitle 		= "Prompt";
	public static String upgradeMessage 	= "The new version is available, please upgrade!";
	public static String okLabel			= "OK";
	public static String updateMessage		= "The new version is more exciting, please update!";
	/**
	 * The two literals are joined at compile time into a single constant string.
	 */
	public static String adApologyMessage	= "We are so sorry for the advertisement."
			+ "If you don't want help us, you can choose close it for today.T_T";
	
	/**
	 * Picks at most one branch by an exact, case-sensitive match on the code from getLanguage. For
	 * a device set to French, lang is "fr", the third test matches, and seven fields are replaced.
	 * Fields a branch does not assign keep their prior values, so promptTitle changes only under
	 * "zh".
	 */
	public static void localizeStrings( Activity activity ) {
		String lang = getLanguage();
		
		// English needs no assignments because the field initializers already hold the English
		// texts, and the empty branch stops the chain from testing further codes.
		if( lang.equals("en") ) {
		} else if(lang.equals("zh") ){
			//print the phone language
			AdLogger.info("tag","中文");
			// This is the only branch that also sets promptTitle, giving it eight assignments
			// where the others have seven.
			helpUsLabel = "帮助我们";
			closeAdsLabel = "关闭今天的广告";
			promptTitle = "提示";
			adApologyMessage = "对于广告我们感到很抱歉，如果你不想帮助我们，可以关闭今天的广告。";
			dialogTitle = "提示";
			upgradeMessage = "新版本可用，请升级！";
			okLabel = "确定";
			updateMessage		  = "新版本更精彩，请更新!";
		} else if( lang.equals("fr") ) {
			helpUsLabel = "Aidez-nous";
			closeAdsLabel = "Fermez les annonces d'aujourd'hui";
			adApologyMessage = "Nous sommes désolés pour la publicité. Si vous ne voulez pas nous aider, vous pouvez choisir de fermer tout pour aujourd'hui.";
			dialogTitle = "Prompt";
			upgradeMessage = "Nouvelle version disponible, S'il vous plaît Upgrade!";
			okLabel = "D'ACCORD";
			updateMessage		  = "La nouvelle version est plus excitant, s'il vous plaît mettre à jour!";
		} else if ( lang.equals("it") ) {
			helpUsLabel = "Aiutaci";
			closeAdsLabel = "Chiudere gli annunci di oggi";
			adApologyMessage = "Siamo così dispiaciuti per la pubblicità. Se non volete aiutarci, è possibile scegliere chiuderlo per oggi.";
			dialogTitle = "Richiesta";
			upgradeMessage = "Nuova versione disponibile, aggiornare!";
			okLabel = "OK";
			updateMessage		  = "La nuova versione è più emozionante, si prega di aggiornare!";
		}
		else if ( lang.equals("de") ) {
			helpUsLabel = "helfen Sie uns";
			closeAdsLabel = "Schließen heutige Anzeigen";
			adApologyMessage = "Wir sind so leid für die Werbung. Wenn Sie nicht möchten, uns helfen, können Sie wählen, schließen Sie es für heute.";
			dialogTitle = "prompt";
			upgradeMessage = "Neue Version verfügbar ist, führen Sie ein Upgrade!";
			okLabel = "OK";
			updateMessage		  = "Die neue Version ist noch spannender, bitte aktualisieren!";
		}
		else if ( lang.equals("es") ) {
			helpUsLabel = "Ayudarnos";
			closeAdsLabel = "Cierre anuncios de hoy";
			adApologyMessage = "Estamos tan mal por el anuncio. Si usted no quiere ayudarnos, puede elegir cerrar todo por hoy.";
			dialogTitle = "Preguntar";
			upgradeMessage = "Nueva versión disponible, por favor, actualice!";
			okLabel = "OK";
			updateMessage		  = "La nueva versión es más emocionante, por favor, actualice!";
		}
		else if( lang.equals("ru") ) {
			helpUsLabel = "Помощь с нами";
			closeAdsLabel = "Закрыть Сегодняшние объявления";
			adApologyMessage = "Нам очень жаль для рекламы. Если вы не хотите помочь нам, вы можете выбрать его закрыть на сегодняшний день.";
			dialogTitle = "подсказка";
			upgradeMessage = "Новая версия доступна, пожалуйста, обновите!";
			okLabel = "ХОРОШО";
			updateMessage		  = "Новая версия является более захватывающим, пожалуйста, обновите!";
		} else if( lang.equals("ko") ) {
			helpUsLabel = "우리를 도와";
			closeAdsLabel = "오늘의 광고를 닫습니다";
			adApologyMessage = "우리는 광고에 대한 너무 죄송합니다. 당신이 우리를 도와하지 않으려면, 당신은 오늘을 닫을 수 있습니다.";
			dialogTitle = "신속한";
			upgradeMessage = "새 버전을 사용할 수, 업그레이드하세요!";
			okLabel = "그래";
			updateMessage		  = "새 버전이 더 흥분, 업데이트하십시오!";
		}
		else if( lang.equals("ja") ) {
			helpUsLabel = "私たちを助ける";
			closeAdsLabel = "今日の広告を閉じる";
			adApologyMessage = "私たちは広告のためにとても残念です。あなたが私たちを助けたくない場合は、今日のためにそれを閉じて選択することができます。";
			dialogTitle = "プロンプト";
			upgradeMessage = "新バージョン利用できる、アップグレードしてください！";
			okLabel = "OK";
			updateMessage		  = "新しいバージョンは、よりエキサイティングで、更新してください！";
		}
		else if( lang.equals("pt") ) {
			helpUsLabel = "Ajude-nos";
			closeAdsLabel = "Fechar os anúncios de hoje";
			adApologyMessage = "Sentimos muito pelo anúncio. Se você não quiser nos ajudar, pode escolher fechá-lo por hoje.";
			dialogTitle = "Prompt";
			upgradeMessage = "Nova versão disponível, por favor, atualize!";
			okLabel = "ESTÁ BEM";
			updateMessage		  = "A nova versão é mais emocionante, por favor atualize!";
		}
		else if( lang.equals("th") ) {
			helpUsLabel = "ช่วยเรา";
			closeAdsLabel = "ปิดโฆษณาวันนี้";
			adApologyMessage = "เราจึงขอโทษสำหรับการโฆษณา หากคุณไม่ต้องการที่ช่วยให้เราสามารถเลือกปิดสำหรับวันนี้";
			dialogTitle = "พร้อมรับคำ";
			upgradeMessage = "รุ่นใหม่ที่สามารถใช้ได้กรุณาอัพเกรด!";
			okLabel = "ตกลง";
			updateMessage		  = "รุ่นใหม่เป็นที่น่าตื่นเต้นมากขึ้นโปรดอัพเดต!";
		}
		else if( lang.equals("hi") ) {
			helpUsLabel = "हमें मदद";
			closeAdsLabel = "आज का विज्ञापन बंद करें";
			adApologyMessage = "हम विज्ञापन के लिए माफ कर रहे हैं। आप हमारी मदद नहीं करना चाहते हैं, तो आप आज के लिए इसे बंद कर सकते हैं।";
			dialogTitle = "शीघ्र";
			upgradeMessage = "नया संस्करण उपलब्ध है, अपग्रेड करें!";
			okLabel = "ठीक";
			updateMessage		  = "नए संस्करण को और अधिक रोमांचक है, अपडेट कर लें!";
		}
		else if( lang.equals("ms") ) {
			helpUsLabel = "bantuan Kami";
			closeAdsLabel = "Tutup iklan hari ini";
			adApologyMessage = "Kami amat maaf untuk iklan itu. Jika anda tidak mahu membantu kami, anda boleh memilih menutupnya untuk hari ini.";
			dialogTitle = "prompt";
			upgradeMessage = "Versi baru boleh didapati, sila upgrade!";
			okLabel = "OKAY";
			updateMessage		  = "Versi baru yang lebih menarik, sila kemas kini!";
		}
		else if( lang.equals("id") || lang.equals("in") ) {
			helpUsLabel = "membantu Kami";
			closeAdsLabel = "Tutup Iklan Hari ini";
			adApologyMessage = "Kami sangat menyesal untuk iklan. Jika Anda tidak ingin membantu kami, Anda dapat memilih menutupnya untuk hari ini.";
			dialogTitle = "cepat";
			upgradeMessage = "Versi baru yang tersedia, silahkan upgrade!";
			okLabel = "OKE";
			updateMessage		  = "Versi baru yang lebih menarik, perbarui!";
		}
		else if( lang.equals("vi") ) {
			helpUsLabel = "Hãy giúp chúng tôi";
			closeAdsLabel = "Đóng quảng cáo ngày nay";
			adApologyMessage = "Chúng tôi rất xin lỗi vì những lời quảng cáo. Nếu bạn không muốn giúp đỡ chúng tôi, bạn có thể chọn đóng nó cho ngày hôm nay.";
			dialogTitle = "nhanh chóng";
			upgradeMessage = "Phiên bản mới có sẵn, hãy nâng cấp!";
			okLabel = "ĐƯỢC";
			updateMessage		  = "Các phiên bản mới là thú vị hơn, vui lòng cập nhật!";
		}
		else if( lang.equals("tl") ) {
			helpUsLabel = "Tulong sa Amin";
			closeAdsLabel = "Isara ang mga ad ngayong araw";
			adApologyMessage = "Kami ay kaya paumanhin para sa advertisement. Kung hindi mo nais na tumulong sa amin, maaari mong piliin isara ito para sa araw na ito.";
			dialogTitle = "Paalala";
			upgradeMessage = "May bagong bersyon na, mangyaring mag-upgrade!";
			okLabel = "OK";
			updateMessage		  = "Ang bagong bersyon ay mas kapana-panabik, mangyaring i-update!";
		}
	}

	/**
	 * Reads the default Locale and returns its language part as a lowercase ISO 639 code, without
	 * region. For example, both zh_CN and zh_TW yield "zh", so regional variants share one branch
	 * in localizeStrings.
	 */
	public static String getLanguage() {
		String language = Locale.getDefault().getLanguage();
		// Logs the code on every call through AdLogger.info, so each localizeStrings call writes
		// at least one entry, and the zh branch adds a second.
		AdLogger.info("tag","语言:"+ language);
		return language;
	}
}
