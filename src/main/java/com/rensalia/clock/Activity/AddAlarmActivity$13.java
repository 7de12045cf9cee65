package com.rensalia.clock.Activity;

import android.content.Intent;
import android.view.View;

import com.rensalia.clock.Utility.CommonMethod;

/**
 * Opens the ringtone list with request code 102, which onActivityResult handles. Without audio
 * permission it only asks for it, so the user must tap again after granting.
 */
class RingtoneClickListener implements View.OnClickListener {
    public final AddAlarmActivity activity;

    public RingtoneClickListener(AddAlarmActivity addAlarmActivity) {
        this.activity = addAlarmActivity;
    }

    @Override
    public final void onClick(View v) {
        AddAlarmActivity addAlarmActivity = activity;
        if (CommonMethod.hasAudioPermission(addAlarmActivity)) {
            addAlarmActivity.startActivityForResult(new Intent(addAlarmActivity, SelectAlarmMusicActivity.class), 102);
        } else {
            CommonMethod.requestAudioPermission(addAlarmActivity);
        }
    }
}
