/*
 * Binds a row of seven weekday text views under a LinearLayout root. bind casts the root before
 * any lookup. It then searches the days in the order Friday, Monday, Saturday, Sunday, Thursday,
 * Tuesday, Wednesday, each step nested inside the previous one's success. All seven must be
 * present; the first one missing is named in a NullPointerException.
 */
package com.rensalia.clock.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;

public final class LayDaysNameSelectionBinding implements ViewBinding {
    /**
     * Parameters, like the fields, run in alphabetical day order rather than calendar order, so
     * callers must match by name, not by weekday position.
     */
    public LayDaysNameSelectionBinding(
            LinearLayout rootView,
            TextView fridayText,
            TextView mondayText,
            TextView saturdayText,
            TextView sundayText,
            TextView thursdayText,
            TextView tuesdayText,
            TextView wednesdayText
    ) {
        this.rootView = rootView;
        this.fridayText = fridayText;
        this.mondayText = mondayText;
        this.saturdayText = saturdayText;
        this.sundayText = sundayText;
        this.thursdayText = thursdayText;
        this.tuesdayText = tuesdayText;
        this.wednesdayText = wednesdayText;
    }

    /**
     * Each day field is non-null once built by bind.
     */
    private final LinearLayout rootView;
    public final TextView fridayText;
    public final TextView mondayText;
    public final TextView saturdayText;
    public final TextView sundayText;
    public final TextView thursdayText;
    public final TextView tuesdayText;
    public final TextView wednesdayText;

    public static LayDaysNameSelectionBinding bind(View root) {
        // The root view must be a LinearLayout
        LinearLayout rootLayout = (LinearLayout) root;
        // id is reassigned before each nested lookup. For example, with Friday and Monday found
        // but Saturday missing, id is R.id.tvSaturday when the nesting falls through.
        int id = R.id.tvFriday;
        TextView fridayText = (TextView) ViewBindings.findChildViewById(root, R.id.tvFriday);
        if (fridayText != null) {
            id = R.id.tvMonday;
            TextView mondayText = (TextView) ViewBindings.findChildViewById(root, R.id.tvMonday);
            if (mondayText != null) {
                id = R.id.tvSaturday;
                TextView saturdayText = (TextView) ViewBindings.findChildViewById(root, R.id.tvSaturday);
                if (saturdayText != null) {
                    id = R.id.tvSunday;
                    TextView sundayText = (TextView) ViewBindings.findChildViewById(root, R.id.tvSunday);
                    if (sundayText != null) {
                        // The last three days follow the same pattern; each failure leaves id at
                        // the lookup that just returned null.
                        id = R.id.tvThursDay;
                        TextView thursdayText = (TextView) ViewBindings.findChildViewById(root, R.id.tvThursDay);
                        if (thursdayText != null) {
                            id = R.id.tvTuesDay;
                            TextView tuesdayText = (TextView) ViewBindings.findChildViewById(root, R.id.tvTuesDay);
                            if (tuesdayText != null) {
                                id = R.id.tvWednesDay;
                                TextView wednesdayText = (TextView) ViewBindings.findChildViewById(root, R.id.tvWednesDay);
                                if (wednesdayText != null) {
                                    return new LayDaysNameSelectionBinding(
                                            rootLayout,
                                            fridayText,
                                            mondayText,
                                            saturdayText,
                                            sundayText,
                                            thursdayText,
                                            tuesdayText,
                                            wednesdayText
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null, since the success path returns inside the
        // innermost if.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
