/*
 * Binds the timer's duration input: a LinearLayout root with an included digit keypad, a cancel
 * key, the typed-time text and a start key. bind checks that all four children exist before it
 * binds the keypad through ItemDigitsKeybordBinding, so the keypad's own twelve lookups run last.
 * FragmentTimer1Binding calls this bind on its included timeInput view.
 */
package com.rensalia.clock.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;

/**
 * The duration keypad of the timer tab: the typed time, the digit keys, cancel and start.
 */
public final class TimeInputLayBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ItemDigitsKeybordBinding keyboard;
    public final TextView tvCancel;
    public final TextView tvInputTime;
    public final TextView tvStart;

    public TimeInputLayBinding(LinearLayout rootView, ItemDigitsKeybordBinding keyboard, TextView tvCancel, TextView tvInputTime, TextView tvStart) {
        this.rootView = rootView;
        this.keyboard = keyboard;
        this.tvCancel = tvCancel;
        this.tvInputTime = tvInputTime;
        this.tvStart = tvStart;
    }

    /**
     * id always holds the current lookup, so the exception names the first missing view.
     */
    public static TimeInputLayBinding bind(View root) {
        int id;
        missingId:
        {
            // Here keyboard is only checked for presence; its children are checked at the return
            // step, so a missing tvStart is reported before a missing digit key.
            id = R.id.keyboard;
            View keyboard = ViewBindings.findChildViewById(root, id);
            if (keyboard == null) break missingId;
            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(root, id);
            if (tvCancel == null) break missingId;
            id = R.id.tvInputTime;
            TextView tvInputTime = ViewBindings.findChildViewById(root, id);
            if (tvInputTime == null) break missingId;
            id = R.id.tvStart;
            TextView tvStart = ViewBindings.findChildViewById(root, id);
            if (tvStart == null) break missingId;
            // If the keypad bind throws, its message names the missing key, not a view of this
            // layout; the outer cast needs a LinearLayout root.
            return new TimeInputLayBinding((LinearLayout) root, ItemDigitsKeybordBinding.bind(keyboard), tvCancel, tvInputTime, tvStart);
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
