/*
 * Runs IAPUtils against the test BillingClient and reads every outcome from the calls recorded on
 * the game's native side. The tests preset the store's purchases (paid or pending) and the
 * response of the next setup or finish. Each test starts IAPUtils on a fresh Robolectric activity
 * and idles the main looper so the store's answers are delivered. Together they cover the product
 * sync, recovery from a failed connection, the purchase failure codes, delivery and the consume or
 * acknowledge step, restore and history, and the rule of one purchase flow at a time.
 */
package com.belvalix.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Game;

/**
 * The purchases as the game calls them; results are read from what reached the game's native side.
 * Products (assets/iap_config.properties): coins_small, coins_large consumable, remove_ads not.
 */
@RunWith(RobolectricTestRunner.class)
public class IAPUtilsTest {

    @Before
    public void setUp() {
        // Starts each test with an empty store and an empty record of native calls, so the counts
        // below cover only this test.
        BillingClient.clearTestPurchases();
        Game.clearNative();
    }

    /** The game starts (or restarts) on a new activity. */
    private static void start() {
        // A new activity on every call, so calling start again after onDestroy acts as a relaunch
        // of the game.
        IAPUtils.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private static void settle() {
        // Runs every task already due on the main looper without moving the clock, which delivers
        // the store's pending answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many calls of IAPUtils.method reached the game with all the given texts among their arguments. */
    private static int calls(String method, String... texts) {
        // Each recorded native call is one line. A line counts if it starts with "IAPUtils." +
        // method + "(" and contains every given text. With no texts, allMatch over an empty stream
        // is true, so every call of that method counts.
        return (int) Arrays.stream(Game.nativeLines().split("\n"))
                .filter(line -> line.startsWith("IAPUtils." + method + "("))
                .filter(line -> Arrays.stream(texts).allMatch(line::contains))
                .count();
    }

    private static String code(IAPErrorCode errorCode) {
        // Error codes reach the game as numbers, so the assertions look for the code's numeric
        // text.
        return String.valueOf(errorCode.getErrorCode());
    }

    @Test
    public void startSyncsTheConfiguredProducts() {
        start();
        settle();
        // The sync reached the game exactly once. After it, a configured product's title contains
        // its id and a price is known, while a product outside the config has the title "".
        assertEquals(1, calls("nativeOnProductInfoSyncFinished"));
        assertTrue(IAPUtils.getProductTitle("remove_ads").contains("remove_ads"));
        assertFalse(IAPUtils.getProductPrice("coins_large").isEmpty());
        assertEquals("", IAPUtils.getProductTitle("not_in_config"));
    }

    @Test
    public void aFailedFirstConnectionRecoversAtTheNextResume() {
        // The first connection fails, so no products are known after start.
        BillingClient.nextSetupResponseCode = BillingClient.BillingResponseCode.BILLING_UNAVAILABLE;
        start();
        settle();
        assertEquals("", IAPUtils.getProductTitle("remove_ads"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the worker reconnects
        // Only after the reconnect and this resume is the product known.
        IAPUtils.getInstance().onResume();
        settle();
        assertTrue(IAPUtils.getProductTitle("remove_ads").contains("remove_ads"));
        IAPUtils.buyProduct("coins_small");
        settle();
        // With no test purchase added, the flow that now starts ends as a user cancel.
        assertEquals(1, calls("nativeOnProductPurchaseFail", "coins_small", code(IAPErrorCode.UserCancel)));
    }

    @Test
    public void unpaidUnknownAndUnsyncedPurchasesFail() {
        start();
        IAPUtils.buyProduct("coins_small"); // the store has not answered yet
        settle();
        IAPUtils.buyProduct("coins_small"); // nobody pays
        settle();
        IAPUtils.buyProduct("not_in_config");
        settle();
        // The three attempts fail with three different codes: NotReady before the store has
        // answered, UserCancel when no purchase exists, and ProductNotExist for an id missing from
        // the config.
        assertEquals(1, calls("nativeOnProductPurchaseFail", "coins_small", code(IAPErrorCode.NotReady)));
        assertEquals(1, calls("nativeOnProductPurchaseFail", "coins_small", code(IAPErrorCode.UserCancel)));
        assertEquals(1, calls("nativeOnProductPurchaseFail", "not_in_config", code(IAPErrorCode.ProductNotExist)));
        assertEquals(0, calls("nativeOnProductPurchaseSuccess"));
    }

    @Test
    public void aPaidPurchaseIsDeliveredOnceThenFinished() {
        start();
        settle();
        // The false marks these purchases as paid rather than pending (see the pending case
        // below).
        BillingClient.addTestPurchase("coins_small", false);
        BillingClient.addTestPurchase("remove_ads", false);
        IAPUtils.buyProduct("coins_small");
        settle();
        IAPUtils.buyProduct("remove_ads");
        settle();
        assertEquals(1, calls("nativeOnProductPurchaseSuccess", "coins_small"));
        assertEquals(1, calls("nativeOnProductPurchaseSuccess", "remove_ads"));

        // Destroy and start again, so the store's purchases are queried anew. The success total
        // staying at 2 shows neither purchase is delivered a second time.
        IAPUtils.getInstance().onDestroy();
        start(); // queries the store's purchases again
        settle();
        IAPUtils.restorePurchases();
        settle();
        assertEquals(2, calls("nativeOnProductPurchaseSuccess"));
        // coins_small was consumed, so it is gone from the store's history. remove_ads was
        // acknowledged and is still owned, so restore reports it.
        assertEquals(0, calls("nativeSyncPurchasedProducts", "coins_small")); // consumed
        assertEquals(1, calls("nativeOnRestorePurchasesFinished", "remove_ads")); // acknowledged, still owned
    }

    @Test
    public void aFailedConsumeOrAcknowledgeBlocksNoPurchaseAndIsRetriedAtResume() {
        start();
        settle();
        // The strings returned here are looked up later as keys in the Cocos2dxPrefsFileIAP
        // preferences.
        String coins = BillingClient.addTestPurchase("coins_small", false);
        String removeAds = BillingClient.addTestPurchase("remove_ads", false);
        // The next consume or acknowledge fails. It is set again before the second purchase so
        // that both finishes fail.
        BillingClient.nextFinishResponseCode = BillingClient.BillingResponseCode.BILLING_UNAVAILABLE;
        IAPUtils.buyProduct("coins_small");
        settle();
        BillingClient.nextFinishResponseCode = BillingClient.BillingResponseCode.BILLING_UNAVAILABLE;
        IAPUtils.buyProduct("remove_ads");
        settle();
        // The failed finish does not hold back the delivery of remove_ads.
        assertEquals(1, calls("nativeOnProductPurchaseSuccess", "remove_ads"));
        IAPUtils.getInstance().onResume(); // back from the purchase flow
        IAPUtils.getInstance().onResume(); // queries the purchases again
        settle();
        // After the resumes, neither order is left in the preferences, and the success total of 2
        // shows each purchase was delivered once despite the retry.
        SharedPreferences orders = RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFileIAP", 0);
        assertFalse(orders.contains(coins) || orders.contains(removeAds)); // consumed and acknowledged now
        assertEquals(2, calls("nativeOnProductPurchaseSuccess"));
    }

    @Test
    public void aPendingPurchaseFailsAsPending() {
        start();
        settle();
        // true makes this purchase pending, so the store keeps it unfinished.
        BillingClient.addTestPurchase("coins_large", true);
        IAPUtils.buyProduct("coins_large");
        settle();
        // A pending purchase reports the Pending code and no success.
        assertEquals(1, calls("nativeOnProductPurchaseFail", "coins_large", code(IAPErrorCode.Pending)));
        assertEquals(0, calls("nativeOnProductPurchaseSuccess"));
    }

    @Test
    public void restoreListsNonConsumablesAndHistoryListsConsumables() {
        // Added before start so the query made at start already sees both purchases.
        BillingClient.addTestPurchase("remove_ads", false);
        BillingClient.addTestPurchase("coins_large", true); // pending, so it stays in the store
        start();
        settle();
        IAPUtils.restorePurchases();
        settle();
        // The pending consumable shows up in the history sync and not in the restore. The owned
        // non-consumable shows up in the restore and not in the history.
        assertEquals(1, calls("nativeSyncPurchasedProducts", "coins_large"));
        assertEquals(0, calls("nativeSyncPurchasedProducts", "remove_ads"));
        assertEquals(1, calls("nativeOnRestorePurchasesFinished", "remove_ads"));
        assertEquals(0, calls("nativeOnRestorePurchasesFinished", "coins_large"));
    }

    @Test
    public void onlyOnePurchaseAtATime() {
        start();
        settle();
        // No settle between the two buys, so the second arrives while the first flow is still
        // open.
        IAPUtils.buyProduct("coins_small");
        IAPUtils.buyProduct("coins_large"); // the first flow has not answered yet
        settle();
        // The second buy is refused with Unknown. The first then ends as a user cancel because no
        // test purchase exists.
        assertEquals(1, calls("nativeOnProductPurchaseFail", "coins_large", code(IAPErrorCode.Unknown)));
        assertEquals(1, calls("nativeOnProductPurchaseFail", "coins_small", code(IAPErrorCode.UserCancel)));
    }
}
