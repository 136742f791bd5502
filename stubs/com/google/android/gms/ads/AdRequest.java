/*
 * Stand-in for Google Mobile Ads (play-services-ads), used because the real library is not served
 * on Maven Central. An ad request carries nothing; it is built with new AdRequest.Builder().build().
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
