/*
 * Binds the overlay layout, whose ConstraintLayout root holds one text view; bind throws
 * NullPointerException naming overlayText when that view is absent.
 */
package com.rensalia.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;

public final class ActivityOverlayBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final TextView overlayText;

    public ActivityOverlayBinding(ConstraintLayout root, TextView overlayText) {
        this.rootView = root;
        this.overlayText = overlayText;
    }

    public static ActivityOverlayBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_overlay, null, false));
    }

    public static ActivityOverlayBinding bind(View root) {
        // With a single lookup id never changes, so the error path always names overlayText.
        int id = R.id.overlayText;
        TextView overlayText = ViewBindings.findChildViewById(root, id);
        if (overlayText != null) {
            // The root must be a ConstraintLayout or the cast throws ClassCastException.
            return new ActivityOverlayBinding((ConstraintLayout) root, overlayText);
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
