// Stand-in for the ad SDK's listener (the SDK is not served here): a plain stand-in, no ad service.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
