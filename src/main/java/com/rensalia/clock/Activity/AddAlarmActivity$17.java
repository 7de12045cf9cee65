package com.rensalia.clock.Activity;

import android.app.Dialog;
import android.util.Log;

import com.alarm.app.tools.R;
import com.rensalia.clock.interfaces.ItemClickInterface;

class MinuteSelectListener implements ItemClickInterface {
    public final AddAlarmActivity activity;
    public final Dialog dialog;

    public MinuteSelectListener(AddAlarmActivity addAlarmActivity, Dialog dialog) {
        this.activity = addAlarmActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClicked(int position, String name) {
        dialog.dismiss();
        // The list position is stored as the snooze minutes; the option text in name is not used.
        // For example, position 2 is stored as "2" and shown as "2" followed by the minutes
        // string.
        activity.sNoozeMinu = String.valueOf(position);
        activity.sNoozeMinuTxt = String.valueOf(position);
        AddAlarmActivity addAlarmActivity = activity;
        addAlarmActivity.binding.tvSnoozeTime.setText(activity.sNoozeMinuTxt + " " + addAlarmActivity.getResources().getString(R.string.minutes));
        // Sets the flag only after the minutes are stored and switches the icon to remove, so the
        // next tap clears the choice.
        activity.isAlarmSnooze = "true";
        Log.d("dsfsaa", "itemClick:isAlarmSnooze:- " + Boolean.parseBoolean(activity.isAlarmSnooze));
        activity.binding.ivAddSnoozeTime.setImageResource(R.drawable.ic_remove_circle_outline);
    }
}
