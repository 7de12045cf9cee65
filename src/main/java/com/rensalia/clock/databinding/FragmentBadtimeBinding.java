/*
 * Binds the bedtime tab's layout. inflate creates it against the given container, attaches it only
 * on request and passes it to bind. bind looks up twenty-six views under the ScrollView root in
 * field order, stops at the first absent one and throws with that view's resource name. A returned
 * binding therefore always has every field set: eleven LinearLayout containers, fourteen TextViews
 * and one ImageView.
 */
package com.rensalia.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;

/**
 * The bedtime tab: intro, schedule, sleep sound and tomorrow's events.
 */
public final class FragmentBadtimeBinding implements ViewBinding {
    private final ScrollView rootView;
    public final ImageView ivPlay;
    public final LinearLayout llBedTimeFeaturesContainer;
    public final LinearLayout llBedTimeIntroContainer;
    public final LinearLayout llBedtime;
    public final LinearLayout llEventsView;
    public final LinearLayout llMusicPlayContainer;
    public final LinearLayout llNoEventBox;
    public final LinearLayout llSleepSoundMainContainer;
    public final LinearLayout llUpComingEventOFFContainer;
    public final LinearLayout llUpComingEventOnContainer;
    public final LinearLayout llUpcomingEventMainContainer;
    public final LinearLayout llWakeUp;
    public final TextView tvBedtimeTType;
    public final TextView tvBedtimeTime;
    public final TextView tvChooseSound;
    public final TextView tvDate;
    public final TextView tvGetStart;
    public final TextView tvMonthName;
    public final TextView tvOpenCalendar;
    public final TextView tvScheduleDesc;
    public final TextView tvSleepSoundName;
    public final TextView tvSoundOffDesc;
    public final TextView tvUComingContinue;
    public final TextView tvUComingNoThanks;
    public final TextView tvWakeUpTType;
    public final TextView tvWakeUpTime;

    /**
     * Takes all twenty-six views in field order with no checks. Fourteen of them are TextViews in
     * a row, and positional arguments of one type can be swapped without a compile error, so this
     * order must match bind's call exactly.
     */
    public FragmentBadtimeBinding(ScrollView rootView, ImageView ivPlay, LinearLayout llBedTimeFeaturesContainer, LinearLayout llBedTimeIntroContainer, LinearLayout llBedtime, LinearLayout llEventsView, LinearLayout llMusicPlayContainer, LinearLayout llNoEventBox, LinearLayout llSleepSoundMainContainer, LinearLayout llUpComingEventOFFContainer, LinearLayout llUpComingEventOnContainer, LinearLayout llUpcomingEventMainContainer, LinearLayout llWakeUp, TextView tvBedtimeTType, TextView tvBedtimeTime, TextView tvChooseSound, TextView tvDate, TextView tvGetStart, TextView tvMonthName, TextView tvOpenCalendar, TextView tvScheduleDesc, TextView tvSleepSoundName, TextView tvSoundOffDesc, TextView tvUComingContinue, TextView tvUComingNoThanks, TextView tvWakeUpTType, TextView tvWakeUpTime) {
        this.rootView = rootView;
        this.ivPlay = ivPlay;
        this.llBedTimeFeaturesContainer = llBedTimeFeaturesContainer;
        this.llBedTimeIntroContainer = llBedTimeIntroContainer;
        this.llBedtime = llBedtime;
        this.llEventsView = llEventsView;
        this.llMusicPlayContainer = llMusicPlayContainer;
        this.llNoEventBox = llNoEventBox;
        this.llSleepSoundMainContainer = llSleepSoundMainContainer;
        this.llUpComingEventOFFContainer = llUpComingEventOFFContainer;
        this.llUpComingEventOnContainer = llUpComingEventOnContainer;
        this.llUpcomingEventMainContainer = llUpcomingEventMainContainer;
        this.llWakeUp = llWakeUp;
        this.tvBedtimeTType = tvBedtimeTType;
        this.tvBedtimeTime = tvBedtimeTime;
        this.tvChooseSound = tvChooseSound;
        this.tvDate = tvDate;
        this.tvGetStart = tvGetStart;
        this.tvMonthName = tvMonthName;
        this.tvOpenCalendar = tvOpenCalendar;
        this.tvScheduleDesc = tvScheduleDesc;
        this.tvSleepSoundName = tvSleepSoundName;
        this.tvSoundOffDesc = tvSoundOffDesc;
        this.tvUComingContinue = tvUComingContinue;
        this.tvUComingNoThanks = tvUComingNoThanks;
        this.tvWakeUpTType = tvWakeUpTType;
        this.tvWakeUpTime = tvWakeUpTime;
    }

    public static FragmentBadtimeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so that the root's layout attributes become LayoutParams that fit
        // that parent. attachToRoot is false, so the view is not added yet.
        View root = inflater.inflate(R.layout.fragment_badtime, parent, false);
        // With attachToParent true, a null parent fails here with NullPointerException; with
        // false, a null parent is accepted.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws while the root is already inside
        // parent.
        return bind(root);
    }

    /**
     * id always holds the current lookup, so the exception names the first missing view.
     */
    public static FragmentBadtimeBinding bind(View root) {
        int id;
        // Left only by a break on the first failed lookup, or by the return at the block's end
        // once all twenty-six views are found.
        missingId:
        {
            // Order decides which id is reported: if ivPlay and tvDate are both absent, the
            // message names ivPlay because it is looked up first.
            id = R.id.ivPlay;
            ImageView ivPlay = ViewBindings.findChildViewById(root, id);
            if (ivPlay == null) break missingId;
            // These eleven lookups assign to LinearLayout variables, so a view of another type
            // under one of these ids ends bind with ClassCastException rather than the
            // missing-view message.
            id = R.id.llBedTimeFeaturesContainer;
            LinearLayout llBedTimeFeaturesContainer = ViewBindings.findChildViewById(root, id);
            if (llBedTimeFeaturesContainer == null) break missingId;
            id = R.id.llBedTimeIntroContainer;
            LinearLayout llBedTimeIntroContainer = ViewBindings.findChildViewById(root, id);
            if (llBedTimeIntroContainer == null) break missingId;
            id = R.id.llBedtime;
            LinearLayout llBedtime = ViewBindings.findChildViewById(root, id);
            if (llBedtime == null) break missingId;
            id = R.id.llEventsView;
            LinearLayout llEventsView = ViewBindings.findChildViewById(root, id);
            if (llEventsView == null) break missingId;
            id = R.id.llMusicPlayContainer;
            LinearLayout llMusicPlayContainer = ViewBindings.findChildViewById(root, id);
            if (llMusicPlayContainer == null) break missingId;
            id = R.id.llNoEventBox;
            LinearLayout llNoEventBox = ViewBindings.findChildViewById(root, id);
            if (llNoEventBox == null) break missingId;
            id = R.id.llSleepSoundMainContainer;
            LinearLayout llSleepSoundMainContainer = ViewBindings.findChildViewById(root, id);
            if (llSleepSoundMainContainer == null) break missingId;
            // The three upcoming-event containers are found separately, and none is searched
            // inside another, because every search starts from root.
            id = R.id.llUpComingEventOFFContainer;
            LinearLayout llUpComingEventOFFContainer = ViewBindings.findChildViewById(root, id);
            if (llUpComingEventOFFContainer == null) break missingId;
            id = R.id.llUpComingEventOnContainer;
            LinearLayout llUpComingEventOnContainer = ViewBindings.findChildViewById(root, id);
            if (llUpComingEventOnContainer == null) break missingId;
            id = R.id.llUpcomingEventMainContainer;
            LinearLayout llUpcomingEventMainContainer = ViewBindings.findChildViewById(root, id);
            if (llUpcomingEventMainContainer == null) break missingId;
            id = R.id.llWakeUp;
            LinearLayout llWakeUp = ViewBindings.findChildViewById(root, id);
            if (llWakeUp == null) break missingId;
            // From here every lookup expects a TextView. A Button under one of these ids still
            // passes, since Button extends TextView.
            id = R.id.tvBedtimeTType;
            TextView tvBedtimeTType = ViewBindings.findChildViewById(root, id);
            if (tvBedtimeTType == null) break missingId;
            id = R.id.tvBedtimeTime;
            TextView tvBedtimeTime = ViewBindings.findChildViewById(root, id);
            if (tvBedtimeTime == null) break missingId;
            id = R.id.tvChooseSound;
            TextView tvChooseSound = ViewBindings.findChildViewById(root, id);
            if (tvChooseSound == null) break missingId;
            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(root, id);
            if (tvDate == null) break missingId;
            id = R.id.tvGetStart;
            TextView tvGetStart = ViewBindings.findChildViewById(root, id);
            if (tvGetStart == null) break missingId;
            id = R.id.tvMonthName;
            TextView tvMonthName = ViewBindings.findChildViewById(root, id);
            if (tvMonthName == null) break missingId;
            id = R.id.tvOpenCalendar;
            TextView tvOpenCalendar = ViewBindings.findChildViewById(root, id);
            if (tvOpenCalendar == null) break missingId;
            id = R.id.tvScheduleDesc;
            TextView tvScheduleDesc = ViewBindings.findChildViewById(root, id);
            if (tvScheduleDesc == null) break missingId;
            id = R.id.tvSleepSoundName;
            TextView tvSleepSoundName = ViewBindings.findChildViewById(root, id);
            if (tvSleepSoundName == null) break missingId;
            id = R.id.tvSoundOffDesc;
            TextView tvSoundOffDesc = ViewBindings.findChildViewById(root, id);
            if (tvSoundOffDesc == null) break missingId;
            id = R.id.tvUComingContinue;
            TextView tvUComingContinue = ViewBindings.findChildViewById(root, id);
            if (tvUComingContinue == null) break missingId;
            id = R.id.tvUComingNoThanks;
            TextView tvUComingNoThanks = ViewBindings.findChildViewById(root, id);
            if (tvUComingNoThanks == null) break missingId;
            id = R.id.tvWakeUpTType;
            TextView tvWakeUpTType = ViewBindings.findChildViewById(root, id);
            if (tvWakeUpTType == null) break missingId;
            id = R.id.tvWakeUpTime;
            TextView tvWakeUpTime = ViewBindings.findChildViewById(root, id);
            if (tvWakeUpTime == null) break missingId;
            // root is cast to ScrollView only after every lookup, so a missing view is reported
            // before a wrong root type; a root of another class then throws ClassCastException.
            return new FragmentBadtimeBinding((ScrollView) root, ivPlay, llBedTimeFeaturesContainer, llBedTimeIntroContainer, llBedtime, llEventsView, llMusicPlayContainer, llNoEventBox, llSleepSoundMainContainer, llUpComingEventOFFContainer, llUpComingEventOnContainer, llUpcomingEventMainContainer, llWakeUp, tvBedtimeTType, tvBedtimeTime, tvChooseSound, tvDate, tvGetStart, tvMonthName, tvOpenCalendar, tvScheduleDesc, tvSleepSoundName, tvSoundOffDesc, tvUComingContinue, tvUComingNoThanks, tvWakeUpTType, tvWakeUpTime);
        }
        // Example: if tvWakeUpTime alone is missing, all twenty-five earlier lookups pass, id
        // holds R.id.tvWakeUpTime, and the message ends with package:id/tvWakeUpTime.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the ScrollView that bind received, narrowed from ViewBinding's View, so callers can
     * use it as a ScrollView without a cast.
     */
    public ScrollView getRoot() {
        return rootView;
    }
}
