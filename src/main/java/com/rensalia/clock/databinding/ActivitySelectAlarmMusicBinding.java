/*
 * Binds the alarm-sound picker screen: a LinearLayout root with an included header and two
 * RecyclerViews. bind finds the header first and wraps it in AppHeaderBinding. That header's own
 * lookups of ivBack and tvTitle can throw before either list is checked. The two lists are found
 * after that.
 */
package com.rensalia.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;

public final class ActivitySelectAlarmMusicBinding implements ViewBinding {
    public ActivitySelectAlarmMusicBinding(LinearLayout root, AppHeaderBinding header, RecyclerView firstList, RecyclerView secondList) {
        this.rootView = root;
        this.header = header;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    private final LinearLayout rootView;
    public final AppHeaderBinding header;
    public final RecyclerView firstList;
    public final RecyclerView secondList;

    public static ActivitySelectAlarmMusicBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root comes back detached.
        return bind(inflater.inflate(R.layout.activity_select_alarm_music, null, false));
    }

    /**
     * id always holds the current lookup, so the exception names the first missing view.
     */
    public static ActivitySelectAlarmMusicBinding bind(View root) {
        int id;
        missingId:
        {
            id = R.id.header;
            View header = ViewBindings.findChildViewById(root, id);
            if (header == null) break missingId;
            // AppHeaderBinding.bind casts the header to LinearLayout, so the included layout's
            // root must be one.
            AppHeaderBinding headerBinding = AppHeaderBinding.bind(header);
            id = R.id.firstList;
            RecyclerView firstList = ViewBindings.findChildViewById(root, id);
            if (firstList == null) break missingId;
            id = R.id.secondList;
            RecyclerView secondList = ViewBindings.findChildViewById(root, id);
            if (secondList == null) break missingId;
            // The root must be a LinearLayout or the cast throws ClassCastException.
            return new ActivitySelectAlarmMusicBinding((LinearLayout) root, headerBinding, firstList, secondList);
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
