/*
 * Binds an included header: a LinearLayout root with a back icon and a title text, found by the
 * ids ivBack and tvTitle. Parent bindings, such as the alarm-sound picker's, call bind on the
 * included view.
 */
package com.rensalia.clock.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;

public final class AppHeaderBinding implements ViewBinding {

    /**
     * Stores the views only; field names differ from the layout ids, with backIcon for ivBack and
     * titleText for tvTitle.
     */
    public AppHeaderBinding(LinearLayout rootView, ImageView backIcon, TextView titleText) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.titleText = titleText;
    }

    private final LinearLayout rootView;
    public final ImageView backIcon;
    public final TextView titleText;

    public static AppHeaderBinding bind(View root) {
        // id follows the last lookup: ivBack first, then tvTitle once the icon is found, so the
        // error names whichever was missing first.
        int id = R.id.ivBack;
        ImageView backIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.ivBack);
        if (backIcon != null) {
            id = R.id.tvTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.tvTitle);
            if (titleText != null) {
                // The root view must be a LinearLayout
                LinearLayout rootLayout = (LinearLayout) root;
                return new AppHeaderBinding(rootLayout, backIcon, titleText);
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
