/*
 * Binds the alarm-play screen layout. inflate creates the views with no parent, and bind looks up
 * two button containers and two text views by id, then casts the root to LinearLayout. The binding
 * keeps those references in final fields, so callers reach the views without further lookups. A
 * missing child makes bind throw NullPointerException naming that view's resource.
 */
package com.rensalia.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;

public final class ActivityAlarmPlayBinding implements ViewBinding {
    /**
     * Only stores references and checks nothing; bind is the usual way in, after it has confirmed
     * every view is non-null.
     */
    public ActivityAlarmPlayBinding(LinearLayout root, LinearLayout linSnooze, LinearLayout linStop, TextView tvAlarmLable, TextView tvAlarmTime) {
        this.rootView = root;
        this.linSnooze = linSnooze;
        this.linStop = linStop;
        this.tvAlarmLable = tvAlarmLable;
        this.tvAlarmTime = tvAlarmTime;
    }

    private final LinearLayout rootView;
    public final LinearLayout linSnooze;
    public final LinearLayout linStop;
    public final TextView tvAlarmLable;
    public final TextView tvAlarmTime;

    public static ActivityAlarmPlayBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach false, the layout root comes back unattached, and the
        // caller attaches it itself.
        View root = inflater.inflate(R.layout.activity_alarm_play, null, false);
        return bind(root);
    }

    /**
     * id always holds the current lookup, so the exception names the first missing view.
     */
    public static ActivityAlarmPlayBinding bind(View root) {
        int id;
        missingId:
        {
            id = R.id.linSnooze;
            LinearLayout linSnooze = ViewBindings.findChildViewById(root, id);
            if (linSnooze == null) break missingId;
            id = R.id.linStop;
            LinearLayout linStop = ViewBindings.findChildViewById(root, id);
            if (linStop == null) break missingId;
            id = R.id.tvAlarmLable;
            TextView tvAlarmLable = ViewBindings.findChildViewById(root, id);
            if (tvAlarmLable == null) break missingId;
            id = R.id.tvAlarmTime;
            TextView tvAlarmTime = ViewBindings.findChildViewById(root, id);
            if (tvAlarmTime == null) break missingId;
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityAlarmPlayBinding((LinearLayout) root, linSnooze, linStop, tvAlarmLable, tvAlarmTime);
        }
        // Reached only through a break. For example, if linSnooze is found but linStop is not, id
        // is R.id.linStop and the message names that resource.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
