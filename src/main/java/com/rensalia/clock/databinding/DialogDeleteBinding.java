/*
 * Inflates and binds the delete dialog layout, a LinearLayout with cancel and delete text views.
 * inflate always inflates detached, then adds the root to parent itself when asked. bind throws
 * NullPointerException naming the first missing view.
 */
package com.rensalia.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;

/**
 * The question before a timer is deleted: cancel or delete.
 */
public final class DialogDeleteBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvCancel;
    public final TextView tvDelete;

    public DialogDeleteBinding(LinearLayout rootView, TextView tvCancel, TextView tvDelete) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvDelete = tvDelete;
    }

    public static DialogDeleteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding afterwards lets bind run on the layout root
        // itself; attaching during inflate would return parent instead.
        View root = inflater.inflate(R.layout.dialog_delete, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the current lookup, so the exception names the first missing view.
     */
    public static DialogDeleteBinding bind(View root) {
        int id;
        missingId:
        {
            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(root, id);
            if (tvCancel == null) break missingId;
            id = R.id.tvDelete;
            TextView tvDelete = ViewBindings.findChildViewById(root, id);
            if (tvDelete == null) break missingId;
            // The root must be a LinearLayout or the cast throws ClassCastException.
            return new DialogDeleteBinding((LinearLayout) root, tvCancel, tvDelete);
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
