/*
 * Stand-in for Google Mobile Ads (play-services-ads), used because the real library is not served
 * on Maven Central. A banner size; only the smart banner (full width, automatic height) is offered.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /** Width that fills the parent. */
    public static final int FULL_WIDTH = -1;
    /** Height chosen from the screen. */
    public static final int AUTO_HEIGHT = -2;

    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
