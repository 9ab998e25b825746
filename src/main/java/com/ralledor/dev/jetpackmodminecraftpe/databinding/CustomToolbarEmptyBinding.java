// View binding for layout/custom_toolbar_empty.xml, written by hand in the form that the Android Gradle plugin
// generates (the plugin is not part of this Maven build).
package com.ralledor.dev.jetpackmodminecraftpe.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralledor.dev.jetpackmodminecraftpe.R;

/**
 * Binds an included toolbar, so instead of inflate it offers bind over a view that already sits in
 * the parent layout.
 */
public final class CustomToolbarEmptyBinding {
    private final LinearLayout rootView;
    /**
     * goBackEmpt is the back control that DetailActivity and AdsTest click; postName takes the
     * mod's title.
     */
    public final TextView goBackEmpt;
    public final TextView postName;

    private CustomToolbarEmptyBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.goBackEmpt = rootView.findViewById(R.id.goBackEmpt);
        this.postName = rootView.findViewById(R.id.postName);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CustomToolbarEmptyBinding bind(View rootView) {
        // The cast requires the include's root to be a LinearLayout; a child whose id is missing
        // comes back null.
        return new CustomToolbarEmptyBinding((LinearLayout) rootView);
    }
}
