/*
 * Finds the main screen's four views once by id and keeps them as final fields, so the activity
 * never repeats the lookups. inflate creates the layout and hands it to bind, which either returns
 * a complete binding or throws. A returned binding therefore never holds a null view.
 */
package com.rensalia.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.alarm.app.tools.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The main screen: header icons, the tab strip and the pager.
 */
public final class ActivityMainNewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivMenu;
    public final ImageView ivPermission;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public ActivityMainNewBinding(LinearLayout rootView, ImageView ivMenu, ImageView ivPermission, TabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.ivMenu = ivMenu;
        this.ivPermission = ivPermission;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public static ActivityMainNewBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout attributes produce no LayoutParams, and
        // the view is not attached anywhere until the caller adds it.
        return bind(inflater.inflate(R.layout.activity_main_new, null, false));
    }

    /**
     * id always holds the current lookup, so the exception names the first missing view.
     */
    public static ActivityMainNewBinding bind(View root) {
        int id;
        // The labeled block lets each failed lookup jump straight to the throw below; only the
        // return inside it ends bind normally.
        missingId:
        {
            id = R.id.ivMenu;
            ImageView ivMenu = ViewBindings.findChildViewById(root, id);
            if (ivMenu == null) break missingId;
            id = R.id.ivPermission;
            ImageView ivPermission = ViewBindings.findChildViewById(root, id);
            if (ivPermission == null) break missingId;
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(root, id);
            if (tabLayout == null) break missingId;
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(root, id);
            if (viewPager == null) break missingId;
            // Casting root to LinearLayout throws ClassCastException if bind is handed a view of
            // another type.
            return new ActivityMainNewBinding((LinearLayout) root, ivMenu, ivPermission, tabLayout, viewPager);
        }
        // Example: with no tabLayout in the layout, id still holds R.id.tabLayout at the break, so
        // the message ends with that resource's name in package:id/tabLayout form.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
