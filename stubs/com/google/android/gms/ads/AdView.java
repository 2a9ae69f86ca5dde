// Stand-in for the ad SDK's banner (the SDK is not served here): takes requests, never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; the SDK's loads an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
