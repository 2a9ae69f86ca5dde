// Stand-in for the ad SDK's request (the SDK is not served here): a plain stand-in, no ad service.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
