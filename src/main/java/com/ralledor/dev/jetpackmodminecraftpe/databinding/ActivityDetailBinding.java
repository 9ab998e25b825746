// View binding for layout/activity_detail.xml, written by hand in the form that the Android Gradle plugin
// generates (the plugin is not part of this Maven build).
package com.ralledor.dev.jetpackmodminecraftpe.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralledor.dev.jetpackmodminecraftpe.R;

/**
 * Holds the views of activity_detail, each looked up once by id when the root is inflated;
 * DetailActivity reads them after setContentView.
 */
public final class ActivityDetailBinding {
    private final LinearLayout rootView;
    public final Button buttonDownload;
    /**
     * This is the toolbar's own binding rather than a view, built from the included layout's root
     * so its title and back views can be reached.
     */
    public final CustomToolbarEmptyBinding customToolbarEmpty;
    public final TextView descriptionDetail;
    public final ImageView imageDetail;
    /**
     * DetailActivity appends one ImageView here for each preview extra.
     */
    public final LinearLayout imagesDetail;

    private ActivityDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.buttonDownload = rootView.findViewById(R.id.buttonDownload);
        // bind casts the found view to LinearLayout, so the include's root must be one.
        this.customToolbarEmpty = CustomToolbarEmptyBinding.bind(rootView.findViewById(R.id.customToolbarEmpty));
        this.descriptionDetail = rootView.findViewById(R.id.descriptionDetail);
        this.imageDetail = rootView.findViewById(R.id.imageDetail);
        this.imagesDetail = rootView.findViewById(R.id.imagesDetail);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDetailBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false gives a detached tree that the caller attaches
        // through setContentView; the cast requires the layout's root to be a LinearLayout.
        return new ActivityDetailBinding((LinearLayout) inflater.inflate(R.layout.activity_detail, null, false));
    }
}
