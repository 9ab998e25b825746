// View binding for layout/activity_main.xml, written by hand in the form that the Android Gradle plugin
// generates (the plugin is not part of this Maven build).
package com.ralledor.dev.jetpackmodminecraftpe.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralledor.dev.jetpackmodminecraftpe.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * Holds activity_main's banner, the mod list and the full-screen ad container, each fetched once
 * by id.
 */
public final class ActivityMainBinding {
    private final FrameLayout rootView;
    /**
     * Typed as Yandex's BannerAdView, so the layout must declare that class for this id or the
     * assignment throws.
     */
    public final BannerAdView bannerAdView;
    public final RecyclerView rvPost;
    /**
     * AdsTest expects this container to be visible on return to the list; its closeAd view is
     * found directly, not through this binding.
     */
    public final FrameLayout viewAdsFull;

    private ActivityMainBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.bannerAdView = rootView.findViewById(R.id.bannerAdView);
        this.rvPost = rootView.findViewById(R.id.rvPost);
        this.viewAdsFull = rootView.findViewById(R.id.viewAdsFull);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The cast requires the root of activity_main to be a FrameLayout.
        return new ActivityMainBinding((FrameLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
