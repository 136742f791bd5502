/*
 * Stand-in for Google Mobile Ads (play-services-ads), used because the real library is not served
 * on Maven Central. The banner is just an empty View: it keeps its unit id and size, and loading
 * shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Loads nothing; the banner stays an empty view. */
    public void loadAd(AdRequest request) {
    }
}
