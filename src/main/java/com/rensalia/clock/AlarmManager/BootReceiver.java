/*
 * Re-registers each stored alarm with the alarm scheduler once the device finishes booting, since
 * alarms set through the system alarm service do not survive a restart.
 */
package com.rensalia.clock.AlarmManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.rensalia.clock.Database.RecordDatabase;
import com.rensalia.clock.Model.AlarmRecModel;

import java.util.ArrayList;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other broadcast actions are ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            RecordDatabase db = new RecordDatabase(context);
            ArrayList<AlarmRecModel> alarms = db.getAllAlarms();

            for (AlarmRecModel alarm : alarms) {
                // Entries with no time are logged and skipped rather than scheduled.
                if (alarm != null && alarm.getTime() != null) {
                    new CustomAlarmManager(context).scheduleAlarm(alarm);
                } else {
                    Log.w("BootReceiver", "Invalid alarm data or null date found: " + alarm);
                }
            }
        }
    }


}
