// Stand-in for the IronSource LevelPlay SDK (com.unity3d.mediation): plain, no network.
package com.unity3d.mediation;

import android.content.Context;

public class LevelPlayAdSize {
    private LevelPlayAdSize() {
    }

    public static LevelPlayAdSize createAdaptiveAdSize(Context context) {
        return new LevelPlayAdSize();
    }
}
