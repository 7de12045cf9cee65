/*
 * Binds the wake-up sheet's vibrate icon and row, switch, sound name, wake time and day row from a
 * view tree that is already inflated. bind checks each id in order, turns the day row's root into
 * a LayDaysNameSelectionBinding through that class's bind, and builds the binding. The first id
 * not found ends the lookup, and its resource name goes into the thrown exception.
 */
package com.rensalia.clock.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;

/**
 * The wake-up bottom sheet; the day row is held as its own nested binding.
 */
public final class LayoutWakeupBottomDlgBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivVibrate;
    public final LinearLayout llVibrate;
    public final Switch swWakeupD;
    public final TextView tvSoundNameD;
    public final TextView tvWakeUpTimeD;
    public final LayDaysNameSelectionBinding weekNameItem;

    public LayoutWakeupBottomDlgBinding(LinearLayout rootView, ImageView ivVibrate, LinearLayout llVibrate, Switch swWakeupD, TextView tvSoundNameD, TextView tvWakeUpTimeD, LayDaysNameSelectionBinding weekNameItem) {
        this.rootView = rootView;
        this.ivVibrate = ivVibrate;
        this.llVibrate = llVibrate;
        this.swWakeupD = swWakeupD;
        this.tvSoundNameD = tvSoundNameD;
        this.tvWakeUpTimeD = tvWakeUpTimeD;
        this.weekNameItem = weekNameItem;
    }

    /**
     * id always holds the current lookup, so the exception names the first missing view.
     */
    public static LayoutWakeupBottomDlgBinding bind(View root) {
        // The order of the lookups below decides which id the message names: if both ivVibrate and
        // swWakeupD are missing, the exception reports ivVibrate, because it is checked first.
        int id;
        missingId:
        {
            id = R.id.ivVibrate;
            ImageView ivVibrate = ViewBindings.findChildViewById(root, id);
            if (ivVibrate == null) break missingId;
            id = R.id.llVibrate;
            LinearLayout llVibrate = ViewBindings.findChildViewById(root, id);
            if (llVibrate == null) break missingId;
            id = R.id.swWakeupD;
            Switch swWakeupD = ViewBindings.findChildViewById(root, id);
            if (swWakeupD == null) break missingId;
            id = R.id.tvSoundNameD;
            TextView tvSoundNameD = ViewBindings.findChildViewById(root, id);
            if (tvSoundNameD == null) break missingId;
            id = R.id.tvWakeUpTimeD;
            TextView tvWakeUpTimeD = ViewBindings.findChildViewById(root, id);
            if (tvWakeUpTimeD == null) break missingId;
            id = R.id.weekNameItem;
            // Found as a plain View; the typed views of the day row are looked up by the nested
            // binding's own bind.
            View weekNameItemView = ViewBindings.findChildViewById(root, id);
            if (weekNameItemView == null) break missingId;
            // Runs only after every direct child has been found, so a missing direct view is
            // always reported before any problem inside the day row.
            LayDaysNameSelectionBinding weekNameItem = LayDaysNameSelectionBinding.bind(weekNameItemView);
            // The root is cast to LinearLayout; any other root type throws ClassCastException.
            return new LayoutWakeupBottomDlgBinding((LinearLayout) root, ivVibrate, llVibrate, swWakeupD, tvSoundNameD, tvWakeUpTimeD, weekNameItem);
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
