package privacy.consent;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.facebook.appevents.a.AdUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType;

import common.platform;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Game;

/** Privacy settings and the GDPR entry points; consent is not required (UMP stand-in). */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

  @Before
  public void setUp() {
    Game.start();
    Game.clearNative();
  }

  /**
   * The CMP init finds start's consent manager and asks nothing; the privacy settings and the
   * automatic and manual GDPR prompts each ask for consent and update the game once.
   */
  @Test
  public void eachConsentPromptUpdatesTheGameOnceAndTheCmpInitAsksNothing() {
    AdUtils.nativeInitGDPRCMP("ruleset1");
    Game.settle();
    assertEquals(0, Game.count("AdJniHelper.nativeUpdateGDPRConsent()"));
    platform.showPrivacySettings();
    Game.settle();
    assertEquals(1, Game.count("AdJniHelper.nativeUpdateGDPRConsent()"));
    AdUtils.nativeAutoShowGDPR();
    Game.settle();
    assertEquals(2, Game.count("AdJniHelper.nativeUpdateGDPRConsent()"));
    AdUtils.nativeManualShowGDPR();
    Game.settle();
    assertEquals(3, Game.count("AdJniHelper.nativeUpdateGDPRConsent()"));
  }

  @Test
  public void firebaseConsentFollowsThePurposeConsentsAndOneRequestRunsAtATime() {
    // Purposes 1 (analytics), 4 (personalization) and 7 (ad storage) granted; purpose 11 (ad user data) missing.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("IABTCF_PurposeConsents", "1001001").commit();
    FirebaseAnalytics.consent = null;
    platform.showPrivacySettings();
    platform.showPrivacySettings(); // asked again before the first answer: dropped
    Game.settle();
    assertEquals(1, Game.count("AdJniHelper.nativeUpdateGDPRConsent()"));
    Map<ConsentType, ConsentStatus> expected = new EnumMap<>(ConsentType.class);
    expected.put(ConsentType.ANALYTICS_STORAGE, ConsentStatus.GRANTED);
    expected.put(ConsentType.AD_STORAGE, ConsentStatus.GRANTED);
    expected.put(ConsentType.AD_USER_DATA, ConsentStatus.DENIED);
    expected.put(ConsentType.AD_PERSONALIZATION, ConsentStatus.GRANTED);
    assertEquals(expected, FirebaseAnalytics.consent);
  }
}
