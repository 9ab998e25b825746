// View binding for layout/activity_download.xml, written by hand in the form that the Android Gradle plugin
// generates (the plugin is not part of this Maven build).
package com.ralledor.dev.jetpackmodminecraftpe.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralledor.dev.jetpackmodminecraftpe.R;

/**
 * Holds the views of activity_download, fetched once by id in the constructor; an id missing from
 * the layout leaves its field null instead of failing here.
 */
public final class ActivityDownloadBinding {
    private final FrameLayout rootView;
    public final Button buttonDown;
    public final Button buttonLink;
    public final Button buttonNext;
    public final CustomToolbarEmptyBinding customToolbarEmpty;
    public final ImageView imageViewDown;
    public final TextView textDown;
    public final TextView textLoad;
    public final TextView textNext;
    /**
     * AdsTest finds a MAX native ad in viewAdsFullDown when the download screen is reached from
     * the detail screen, and in viewAdsFullDownBack when it is reached back from the open screen.
     */
    public final FrameLayout viewAdsFullDown;
    public final FrameLayout viewAdsFullDownBack;

    private ActivityDownloadBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.buttonDown = rootView.findViewById(R.id.buttonDown);
        this.buttonLink = rootView.findViewById(R.id.buttonLink);
        this.buttonNext = rootView.findViewById(R.id.buttonNext);
        // bind casts the found view to LinearLayout, so the included toolbar's root must be one.
        this.customToolbarEmpty = CustomToolbarEmptyBinding.bind(rootView.findViewById(R.id.customToolbarEmpty));
        this.imageViewDown = rootView.findViewById(R.id.imageViewDown);
        this.textDown = rootView.findViewById(R.id.textDown);
        this.textLoad = rootView.findViewById(R.id.textLoad);
        this.textNext = rootView.findViewById(R.id.textNext);
        this.viewAdsFullDown = rootView.findViewById(R.id.viewAdsFullDown);
        this.viewAdsFullDownBack = rootView.findViewById(R.id.viewAdsFullDownBack);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityDownloadBinding inflate(LayoutInflater inflater) {
        // The inflated tree is detached, and the cast needs the root of activity_download to be a
        // FrameLayout.
        return new ActivityDownloadBinding((FrameLayout) inflater.inflate(R.layout.activity_download, null, false));
    }
}
