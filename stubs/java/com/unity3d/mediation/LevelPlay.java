// Stand-in for the IronSource LevelPlay SDK (com.unity3d.mediation): plain, no network.
package com.unity3d.mediation;

import android.content.Context;

/** Init always succeeds, answering on the main looper. */
public final class LevelPlay {
    private LevelPlay() {
    }

    public static void init(Context context, LevelPlayInitRequest initRequest, final LevelPlayInitListener listener) {
        LevelPlayStandIn.post(() -> listener.onInitSuccess(new LevelPlayConfiguration()));
    }
}
