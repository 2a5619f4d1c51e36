// Stand-in for the Fyber Marketplace SDK (InneractiveAdManager and friends): plain, no network.
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    INVALID_INPUT
}
