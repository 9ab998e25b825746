// Stand-in for Yandex Mobile Ads (not served by the registry): no network; every load succeeds at once
// with a blank placeholder ad, and showing shows nothing.
package com.yandex.mobile.ads.banner;

public class AdSize {
    private final int widthDp;

    private AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    public static AdSize stickySize(int widthDp) {
        return new AdSize(widthDp);
    }
}
