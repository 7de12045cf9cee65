/*
 * Checks that a shimmer placeholder layout has its ad_body and layAdTitle children, then wraps its
 * ShimmerFrameLayout root. Only the root is kept; the two children are verified but not stored.
 */
package com.rensalia.clock.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class AdNativeShimmerBinding implements ViewBinding {

    public final ShimmerFrameLayout shimmerRoot;

    public AdNativeShimmerBinding(ShimmerFrameLayout shimmerRoot) {
        this.shimmerRoot = shimmerRoot;
    }

    public static AdNativeShimmerBinding bind(View root) {
        // id starts at ad_body and moves to layAdTitle only after ad_body is found, so the error
        // names the first child missing.
        int id = R.id.ad_body;
        if ((AppCompatTextView) ViewBindings.findChildViewById(root, R.id.ad_body) != null) {
            id = R.id.layAdTitle;
            if ((LinearLayoutCompat) ViewBindings.findChildViewById(root, R.id.layAdTitle) != null) {
                // The root must be a ShimmerFrameLayout or the cast throws ClassCastException.
                return new AdNativeShimmerBinding((ShimmerFrameLayout) root);
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ShimmerFrameLayout getRoot() {
        return shimmerRoot;
    }
}
