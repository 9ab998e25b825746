// Stand-in for Google Mobile Ads (AdMob; not served by the registry): no network; every load succeeds
// at once with a blank placeholder ad, and showing shows nothing.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /**
         * AdMob's builder can add keywords and extras; this one only builds.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
