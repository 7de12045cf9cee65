/*
 * Binds the bedtime sheet's switch, time text and day row from a view tree that is already
 * inflated; there is no inflate method here. bind looks the views up in a fixed order and wraps
 * the day row's root through LayDaysNameSelectionBinding.bind. It then builds the binding, or
 * throws naming the first id it could not find.
 */
package com.rensalia.clock.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;

/**
 * The bedtime bottom sheet; the day row is held as its own nested binding.
 */
public final class LayoutBedtimeBottomDlgBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Switch swBedTimeD;
    public final TextView tvBedTimeD;
    /**
     * A binding rather than a view: the day row's own views are reached through this object.
     */
    public final LayDaysNameSelectionBinding weekNameItem;

    public LayoutBedtimeBottomDlgBinding(LinearLayout rootView, Switch swBedTimeD, TextView tvBedTimeD, LayDaysNameSelectionBinding weekNameItem) {
        this.rootView = rootView;
        this.swBedTimeD = swBedTimeD;
        this.tvBedTimeD = tvBedTimeD;
        this.weekNameItem = weekNameItem;
    }

    /**
     * id always holds the current lookup, so the exception names the first missing view.
     */
    public static LayoutBedtimeBottomDlgBinding bind(View root) {
        int id;
        missingId:
        {
            id = R.id.swBedTimeD;
            Switch swBedTimeD = ViewBindings.findChildViewById(root, id);
            if (swBedTimeD == null) break missingId;
            id = R.id.tvBedTimeD;
            TextView tvBedTimeD = ViewBindings.findChildViewById(root, id);
            if (tvBedTimeD == null) break missingId;
            id = R.id.weekNameItem;
            // Looked up as a plain View because the nested binding's bind does the typed lookups
            // inside it; a view missing inside the day row fails in that bind, not in this block.
            View weekNameItemView = ViewBindings.findChildViewById(root, id);
            if (weekNameItemView == null) break missingId;
            LayDaysNameSelectionBinding weekNameItem = LayDaysNameSelectionBinding.bind(weekNameItemView);
            // The root is cast to LinearLayout; a layout with another root type throws
            // ClassCastException here.
            return new LayoutBedtimeBottomDlgBinding((LinearLayout) root, swBedTimeD, tvBedTimeD, weekNameItem);
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the root passed to the constructor, typed as LinearLayout.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
