// View binding for layout/activity_open.xml, written by hand in the form that the Android Gradle plugin
// generates (the plugin is not part of this Maven build).
package com.ralledor.dev.jetpackmodminecraftpe.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralledor.dev.jetpackmodminecraftpe.R;

/**
 * Holds activity_open's back button, its open control and its toolbar, each fetched once by id.
 */
public final class ActivityOpenBinding {
    private final LinearLayout rootView;
    public final Button buttonBack;
    /**
     * buttonOpen is a RelativeLayout, not a Button, and the assignment throws a ClassCastException
     * if the layout declares another type.
     */
    public final RelativeLayout buttonOpen;
    public final CustomToolbarEmptyBinding customToolbarEmpty;

    private ActivityOpenBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // AdsTest clicks buttonBack to go from the open screen back to MainActivity.
        this.buttonBack = rootView.findViewById(R.id.buttonBack);
        this.buttonOpen = rootView.findViewById(R.id.buttonOpen);
        this.customToolbarEmpty = CustomToolbarEmptyBinding.bind(rootView.findViewById(R.id.customToolbarEmpty));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityOpenBinding inflate(LayoutInflater inflater) {
        // The inflated tree is detached, and the cast requires its root to be a LinearLayout.
        return new ActivityOpenBinding((LinearLayout) inflater.inflate(R.layout.activity_open, null, false));
    }
}
