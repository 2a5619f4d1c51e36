// Stand-in for the Bugly crash report SDK (BuglyLog): writes through android.util.Log.
package com.tencent.bugly.crashreport;

import android.util.Log;

public final class BuglyLog {
    private BuglyLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
