/*
 * Binds the keypad's digit keys: a LinearLayout holding twelve text views for backspace, 0, 00 and
 * 1 through 9. It has no inflate method, so it is built only from an existing view, here by
 * TimeInputLayBinding on its included keyboard. bind checks the twelve keys in a fixed order and
 * stops at the first one missing.
 */
package com.rensalia.clock.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;

/**
 * The digit keys of the timer keypad: 0 to 9, 00 and backspace.
 */
public final class ItemDigitsKeybordBinding implements ViewBinding {
    /**
     * Each key field is non-null once the binding comes from bind, which checks all twelve first.
     */
    private final LinearLayout rootView;
    public final TextView tvBackspace;
    public final TextView tv0;
    public final TextView tv00;
    public final TextView tv1;
    public final TextView tv2;
    public final TextView tv3;
    public final TextView tv4;
    public final TextView tv5;
    public final TextView tv6;
    public final TextView tv7;
    public final TextView tv8;
    public final TextView tv9;

    /**
     * Parameter order matches the field order: backspace, 0, 00, then 1 to 9. Swapping two
     * TextView arguments still compiles but mislabels those keys.
     */
    public ItemDigitsKeybordBinding(LinearLayout rootView, TextView tvBackspace, TextView tv0, TextView tv00, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, TextView tv7, TextView tv8, TextView tv9) {
        this.rootView = rootView;
        this.tvBackspace = tvBackspace;
        this.tv0 = tv0;
        this.tv00 = tv00;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv5 = tv5;
        this.tv6 = tv6;
        this.tv7 = tv7;
        this.tv8 = tv8;
        this.tv9 = tv9;
    }

    /**
     * id always holds the current lookup, so the exception names the first missing view.
     */
    public static ItemDigitsKeybordBinding bind(View root) {
        int id;
        missingId:
        {
            // Lookups run backspace, 0, 00, then 1 to 9. For example, if tv00 and tv5 are both
            // absent, the block breaks at tv00 and only that id is named.
            id = R.id.tvBackspace;
            TextView tvBackspace = ViewBindings.findChildViewById(root, id);
            if (tvBackspace == null) break missingId;
            id = R.id.tv0;
            TextView tv0 = ViewBindings.findChildViewById(root, id);
            if (tv0 == null) break missingId;
            id = R.id.tv00;
            TextView tv00 = ViewBindings.findChildViewById(root, id);
            if (tv00 == null) break missingId;
            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(root, id);
            if (tv1 == null) break missingId;
            id = R.id.tv2;
            TextView tv2 = ViewBindings.findChildViewById(root, id);
            if (tv2 == null) break missingId;
            id = R.id.tv3;
            TextView tv3 = ViewBindings.findChildViewById(root, id);
            if (tv3 == null) break missingId;
            id = R.id.tv4;
            TextView tv4 = ViewBindings.findChildViewById(root, id);
            if (tv4 == null) break missingId;
            id = R.id.tv5;
            TextView tv5 = ViewBindings.findChildViewById(root, id);
            if (tv5 == null) break missingId;
            id = R.id.tv6;
            TextView tv6 = ViewBindings.findChildViewById(root, id);
            if (tv6 == null) break missingId;
            id = R.id.tv7;
            TextView tv7 = ViewBindings.findChildViewById(root, id);
            if (tv7 == null) break missingId;
            id = R.id.tv8;
            TextView tv8 = ViewBindings.findChildViewById(root, id);
            if (tv8 == null) break missingId;
            id = R.id.tv9;
            TextView tv9 = ViewBindings.findChildViewById(root, id);
            if (tv9 == null) break missingId;
            // The root must be a LinearLayout or the cast throws ClassCastException.
            return new ItemDigitsKeybordBinding((LinearLayout) root, tvBackspace, tv0, tv00, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9);
        }
        // getResourceName throws Resources.NotFoundException if id has no name, in which case that
        // exception is thrown instead of the NullPointerException below.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
