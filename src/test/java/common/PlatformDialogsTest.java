package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.google.android.play.core.review.ReviewManager;

import ads.AdStrings;
import ads.AppDataSaver;
import app.ads.AdPrefs;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.utils.lib.NativeUtils;

import support.Game;

/** The dialogs the game asks for, and the store, mail and review pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class PlatformDialogsTest {
  /**
   * Indexed by the game's button number, 0 positive, 1 negative, 2 neutral, the same index
   * nativeDialogCallBack reports.
   */
  private static final int[] BUTTONS = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE,
      AlertDialog.BUTTON_NEUTRAL};
  private Activity ac;
  private final Locale locale = Locale.getDefault();

  @Before
  public void setUp() {
    ac = Game.start().get();
    Game.clearNative();
  }

  @After
  public void tearDown() {
    ReviewManager.requestErrorCode = 0;
    Locale.setDefault(locale);
  }

  private static AlertDialog shown() {
    // Settled first so a dialog posted by the call is on screen before it is looked up.
    Game.settle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertNotNull(dialog);
    return dialog;
  }

  private static void click(AlertDialog dialog, int which) {
    dialog.getButton(which).performClick();
    Game.settle();
  }

  private String started() {
    Intent intent = shadowOf(ac).getNextStartedActivity();
    // Null when nothing was started, which the no-launch checks rely on; otherwise action and data
    // joined by one space.
    return intent == null ? null : intent.getAction() + " " + intent.getDataString();
  }

  @Test
  public void dialogButtonsAnswerTheGame() {
    for (int which = 0; which < 3; which++) {
      // Three labels fill all three buttons; each pass clicks one and expects its index back.
      platform.showDialog("Title", "Message", new String[] {"a", "b", "c"});
      click(shown(), BUTTONS[which]);
      assertTrue(Game.called("CallNative.nativeDialogCallBack(" + which + ")"));
    }
    // With a single label only the positive button is visible; the other two are GONE, not just
    // disabled.
    platform.showDialog("Title", "Message", new String[] {"only"});
    AlertDialog one = shown();
    assertEquals(View.VISIBLE, one.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
    assertEquals(View.GONE, one.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    assertEquals(View.GONE, one.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
  }

  @Test
  public void updateDialogsOpenTheStore() {
    platform.showUpdateGameDialog("com.example.newer");
    AlertDialog dialog = shown();
    // The update prompt is not cancelable, so the back key cannot dismiss it; only its button
    // does.
    assertFalse(shadowOf(dialog).isCancelable());
    click(dialog, AlertDialog.BUTTON_POSITIVE);
    // A bare package name becomes a market details URI, and the click also dismisses the dialog.
    assertEquals(Intent.ACTION_VIEW + " market://details?id=com.example.newer", started());
    assertFalse(dialog.isShowing());

    // A URL is opened unchanged rather than turned into a market URI.
    platform.showUpdateGameDialog("https://example.com/newer", false);
    dialog = shown();
    click(dialog, AlertDialog.BUTTON_POSITIVE);
    assertEquals(Intent.ACTION_VIEW + " https://example.com/newer", started());
    assertFalse(ac.isFinishing()); // the game goes on
  }

  @Test
  public void forceUpdateLaunchesAnInstalledGameOrPromptsOnce() {
    // isForceUpdateGame is a static guard; clearing it lets this request act.
    platform.isForceUpdateGame = false;
    platform.forceUpdateGame("com.example.absent");
    AlertDialog prompt = shown();
    assertFalse(shadowOf(prompt).isCancelable());
    // An absent package is saved under KEY_ARM_PACKAGE and a watcher thread starts before the
    // prompt is answered.
    assertEquals("com.example.absent", AdPrefs.getStringPref(AdPrefs.KEY_ARM_PACKAGE)); // watched
    assertNotNull(AdPrefs.installWatcherThread);
    click(prompt, AlertDialog.BUTTON_POSITIVE);
    assertEquals(Intent.ACTION_VIEW + " market://details?id=com.example.absent", started());
    assertTrue(ac.getSharedPreferences(AppDataSaver.FILE, 0).contains("com.example.absent.items")); // offer data kept

    platform.forceUpdateGame("com.cyvebex.all"); // only the first request acts
    Game.settle();
    // The guard is still set by the first request, so this one starts nothing.
    assertNull(started());

    platform.isForceUpdateGame = false;
    platform.forceUpdateGame("com.cyvebex.all"); // installed: launched
    Intent launch = shadowOf(ac).getNextStartedActivity();
    // An installed package is launched at its RedActivity instead of prompting.
    assertEquals(new ComponentName("com.cyvebex.all", "com.cyvebex.all.RedActivity"), launch.getComponent());

    platform.isForceUpdateGame = false;
    String link = "https://play.google.com/store/apps/details?id=com.example.sequel";
    platform.forceUpdateGame(link); // a store link works as well as a package name
    click(shown(), AlertDialog.BUTTON_POSITIVE);
    assertEquals(Intent.ACTION_VIEW + " " + link, started());
    // For a link the saved entry is keyed <link>.values, not <package>.items.
    assertTrue(ac.getSharedPreferences(AppDataSaver.FILE, 0).contains(link + ".values"));
  }

  @Test
  public void adDeclarationApologisesAndEitherButtonClosesIt() {
    // Runs once per button to show that either one dismisses the dialog.
    for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
      NativeUtils.ShowAdDeclare();
      AlertDialog dialog = shown();
      // Title, message and both labels come from AdStrings, so they follow the locale.
      assertEquals(AdStrings.promptTitle, shadowOf(dialog).getTitle().toString());
      assertEquals(AdStrings.adApologyMessage, shadowOf(dialog).getMessage().toString());
      assertEquals(AdStrings.helpUsLabel, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
      assertEquals(AdStrings.closeAdsLabel, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
      click(dialog, which);
      assertFalse(dialog.isShowing());
    }
  }

  @Test
  public void portugueseAndTagalogPromptsAreInTheirLanguage() {
    // Game.start after each locale change reloads AdStrings in that language.
    Locale.setDefault(new Locale("pt", "BR"));
    Game.start();
    assertEquals("Ajude-nos", AdStrings.helpUsLabel);
    Locale.setDefault(new Locale("tl", "PH"));
    Game.start();
    assertEquals("Paalala", AdStrings.dialogTitle);
  }

  @Test
  public void storeMailAndReviewPagesOpen() {
    // showMarket takes a package, showSelfMarket uses the app's own package, and
    // showMarketForBulldog opens a URL as given.
    platform.showMarket("com.example.other");
    assertEquals(Intent.ACTION_VIEW + " market://details?id=com.example.other", started());
    platform.showSelfMarket();
    assertEquals(Intent.ACTION_VIEW + " market://details?id=com.cyvebex.all", started());
    platform.showMarketForBulldog("https://example.com/bulldog");
    assertEquals(Intent.ACTION_VIEW + " https://example.com/bulldog", started());

    // Mail goes out through a chooser that wraps an ACTION_SENDTO mailto intent with subject and
    // text extras; settled because it starts later.
    platform.sendMail("help@example.com", "Subject", "Body");
    Game.settle();
    Intent chooser = shadowOf(ac).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SENDTO + " mailto:help@example.com", mail.getAction() + " " + mail.getDataString());
    assertEquals("Subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));

    platform.showEvaluate(); // the review flow runs in the game
    Game.settle();
    // A successful in-app review starts no activity.
    assertNull(started());
  }

  @Test
  public void reviewFailureAndMissingStoreAppFallBackToPages() {
    // A nonzero error code makes the review request fail, and showEvaluate falls back to the app's
    // own store page.
    ReviewManager.requestErrorCode = -1;
    platform.showEvaluate();
    Game.settle();
    assertEquals(Intent.ACTION_VIEW + " market://details?id=com.cyvebex.all", started());
    NativeUtils.ShowEvaluateGame(); // the game's rating prompt is the same review
    Game.settle();
    assertEquals(Intent.ACTION_VIEW + " market://details?id=com.cyvebex.all", started());

    // no store app: the store's web page opens
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    // With checkActivities on, an intent needs a resolving activity; only a https browser is
    // registered, so the market URI finds none and showMarket opens the web page instead.
    IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
    web.addCategory(Intent.CATEGORY_DEFAULT);
    web.addDataScheme("https");
    ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
    platform.showMarket("com.example.other");
    assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=com.example.other", started());
  }
}
