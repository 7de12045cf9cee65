/*
 * Binds the notification-permission screen: a ConstraintLayout root with an ad container, a main
 * container, and title and message text views. inflate builds the layout without a parent and
 * hands it to bind. bind looks the four children up in declaration order and stops at the first
 * one missing. The resulting object only holds references and never changes them.
 */
package com.rensalia.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;

public final class ActivityPermissionNotificationBinding implements ViewBinding {
    /**
     * Fields are final and set once here, so a binding cannot be pointed at different views later.
     */
    public ActivityPermissionNotificationBinding(ConstraintLayout root, FrameLayout adContainer, LinearLayout mainContainer, TextView titleText, TextView messageText) {
        this.rootView = root;
        this.adContainer = adContainer;
        this.mainContainer = mainContainer;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    private final ConstraintLayout rootView;
    public final FrameLayout adContainer;
    public final LinearLayout mainContainer;
    public final TextView titleText;
    public final TextView messageText;

    public static ActivityPermissionNotificationBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the returned root is detached.
        return bind(inflater.inflate(R.layout.activity_permission_notification, null, false));
    }

    /**
     * id always holds the current lookup, so the exception names the first missing view.
     */
    public static ActivityPermissionNotificationBinding bind(View root) {
        int id;
        missingId:
        {
            // Lookup order decides which view the error names when several are missing:
            // adContainer comes first, so if it and titleText are both absent the message names
            // adContainer.
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(root, id);
            if (adContainer == null) break missingId;
            id = R.id.mainContainer;
            LinearLayout mainContainer = ViewBindings.findChildViewById(root, id);
            if (mainContainer == null) break missingId;
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(root, id);
            if (titleText == null) break missingId;
            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(root, id);
            if (messageText == null) break missingId;
            // The root must be a ConstraintLayout or the cast throws ClassCastException.
            return new ActivityPermissionNotificationBinding((ConstraintLayout) root, adContainer, mainContainer, titleText, messageText);
        }
        // getResources().getResourceName throws Resources.NotFoundException if the id has no
        // resource name.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
