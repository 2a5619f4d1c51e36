// Stand-in for the IronSource LevelPlay SDK (com.unity3d.mediation): plain, no network.
package com.unity3d.mediation;

/** Never produced here (init always succeeds); shaped like an ad error. */
public class LevelPlayInitError extends LevelPlayAdError {
    public LevelPlayInitError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
