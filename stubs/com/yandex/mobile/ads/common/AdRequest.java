// Stand-in for Yandex Mobile Ads (not served by the registry): no network; every load succeeds at once
// with a blank placeholder ad, and showing shows nothing.
package com.yandex.mobile.ads.common;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
