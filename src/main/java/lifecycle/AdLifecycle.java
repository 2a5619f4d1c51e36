package lifecycle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import ads.AdLogger;
import ads.AdStrings;
import common.platform;

/**
 * The game's ad declaration and rating prompts. AdSdk sets activity at start and forwards the
 * game's ShowAdDeclare and ShowEvaluateGame here.
 */
public abstract class AdLifecycle {
    public static Activity activity;

    /** Shows the apology for the ads, with a button to help and one to close today's ads; each closes it. */
    public static void showAdDeclare() {
        AdLogger.log("AdLifecycle", "showAdDeclare");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(AdStrings.adApologyMessage);
                builder.setTitle(AdStrings.promptTitle);
                DialogInterface.OnClickListener close = (dialog, which) -> dialog.dismiss();
                builder.setPositiveButton(AdStrings.helpUsLabel, close);
                builder.setNegativeButton(AdStrings.closeAdsLabel, close);
                builder.create().show();
            }
        });
    }

    /** Asks for a rating through the in-app review; the store page opens when that fails. */
    public static void showEvaluateGame() {
        AdLogger.log("AdLifecycle", "showEvaluateGame");
        platform.showEvaluate();
    }
}
