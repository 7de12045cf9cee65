/*
 * Handles the stop action of a ringing alarm. It closes the play screen, decodes the alarm JSON
 * from the intent, silences the shared AlarmSound and clears any snooze. Regular alarms are saved
 * to RecordDatabase, mirrored into AlarmFragment's cached list, and have their snooze or one-time
 * schedule removed through CustomAlarmManager. Wakeup alarms have their snooze cancelled through
 * WakeupAlarmManager and are stored as JSON in AppPreference. Fields carry the decoded record and
 * type into dismissAlarm.
 */
package com.rensalia.clock.AlarmManager.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.rensalia.clock.Activity.AlarmPlayActivity;
import com.rensalia.clock.AlarmManager.CustomAlarmManager;
import com.rensalia.clock.AlarmManager.WakeupAlarmManager;
import com.rensalia.clock.AlarmManager.alarmPlayer.AlarmSound;
import com.rensalia.clock.Database.RecordDatabase;
import com.rensalia.clock.Fragments.AlarmFragment;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Model.WakeupAlarmModel;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;

public class StopReceiver extends BroadcastReceiver {
    public AlarmRecModel alarmRecord;
    public WakeupAlarmModel wakeupRecord;
    /**
     * Set when the stopped ring was itself a snooze; picks which cancel call is made.
     */
    public boolean snoozed = false;
    public String alarmType;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("sadaeee", "onReceive: StopReceiver");
        // A null intent carries no data, so only the notification and the sound are stopped.
        if (intent == null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1);
            AlarmSound.getInstance(context).stopAlarm();
            return;
        }

        if (AlarmPlayActivity.instance != null) {
            Log.d("Asdsadaasdas", "onReceive: not null ");
            AlarmPlayActivity.instance.finish();
        } else {
            Log.d("Asdsadaasdas", "onReceive: null ");

        }
        Gson gson = new Gson();
        alarmType = intent.getStringExtra(ConstantVal.ALARM_TYPE);
        String alarmData = intent.getStringExtra("passStopData");
        // The intent must carry the type; any value other than OTHER_ALARM is handled as a wakeup
        // alarm, and JSON that decodes to null ends the broadcast here.
        if (alarmType.equals(ConstantVal.OTHER_ALARM)) {
            alarmRecord = gson.fromJson(alarmData, AlarmRecModel.class);
            if (alarmRecord == null) {
                return;
            }
        } else {
            wakeupRecord = gson.fromJson(alarmData, WakeupAlarmModel.class);
            if (wakeupRecord == null) {
                return;
            }
        }
        if (alarmType.equals(ConstantVal.OTHER_ALARM)) {

            if (!Boolean.parseBoolean(alarmRecord.getIsSnooz()))
                CommonMethod.refreshCustomAlarm(context, alarmRecord);
            dismissAlarm(context);
            if (alarmRecord != null) {
                RecordDatabase database = new RecordDatabase(context);

                alarmRecord.setSnoozTime("");

                // isSnooz is read before it is reset to false, so snoozed still reflects the ring
                // being stopped.
                if (Boolean.parseBoolean(alarmRecord.getIsSnooz())) {
                    alarmRecord.setIsSnooz("false");
                    snoozed = true;
                }
                // One-time alarms (no day names) are switched off; a one-time alarm that has a
                // schedule date also loses that date.
                if (alarmRecord.getDaysName().isEmpty()) {
                    alarmRecord.setAlarmIsOn("false");
                }
                if (alarmRecord.getDaysName().isEmpty() && !alarmRecord.getScheduleDate().isEmpty()) {
                    alarmRecord.setAlarmIsOn("false");
                    alarmRecord.setScheduleDate("");
                }
                long updatedRows = database.updateAlarm(alarmRecord);
                // List updates and cancelling run only when the update changed a row.
                if (updatedRows > 0) {
                    // When the list is loaded, its cached entry with the same insert id is
                    // replaced and redrawn before alarms are cancelled. An alarm missing from the
                    // list is cancelled as when no list is loaded.
                    boolean listed = false;
                    if (AlarmFragment.recordAdapter != null && AlarmFragment.records != null) {
                        for (int i = 0; i < AlarmFragment.records.size(); i++) {
                            if (AlarmFragment.records.get(i).getInsertId() == alarmRecord.getInsertId()) {
                                listed = true;
                                AlarmFragment.records.set(i, alarmRecord);
                                AlarmFragment.recordAdapter.notifyItemChanged(i, alarmRecord);
                                CustomAlarmManager alarmManager = new CustomAlarmManager(context);
                                // A snoozed ring has its pending snooze cancelled; otherwise only
                                // a one-time alarm is removed, and no cancel call is made for a
                                // repeating alarm.
                                if (snoozed) {
                                    alarmManager.cancelSnoozeAlarm(alarmRecord);
                                } else {
                                    if (alarmRecord.getDaysName().isEmpty()) {
                                        alarmManager.removeExistingAlarm(alarmRecord, "FromAlramPlay StopRec");
                                    }
                                }
                            }
                        }
                    }
                    if (!listed) {
                        CustomAlarmManager alarmManager = new CustomAlarmManager(context);
                        if (snoozed) {
                            alarmManager.cancelSnoozeAlarm(alarmRecord);
                        } else {
                            if (alarmRecord.getDaysName().isEmpty()) {
                                alarmManager.removeExistingAlarm(alarmRecord, "FromAlramPlay StopRec");
                            }
                        }
                    }
                }
            }
        } else {

            // dismissAlarm runs first here, so it copies the wakeup record into alarmRecord while
            // isSnooz and the snooze time still hold their ringing values.
            dismissAlarm(context);
            if (!Boolean.parseBoolean(wakeupRecord.getIsSnooz()))
                CommonMethod.refreshWakeupAlarm(context, wakeupRecord);

            if (wakeupRecord != null) {
                wakeupRecord.setSnoozTime("");
                if (Boolean.parseBoolean(wakeupRecord.getIsSnooz())) {
                    wakeupRecord.setIsSnooz("false");
                    snoozed = true;
                    WakeupAlarmManager wakeupAlarmManager = new WakeupAlarmManager(context);
                    wakeupAlarmManager.cancelSnoozeAlarm();
                    // The label is hidden only while it shows text, which SnoozeReceiver fills
                    // when a wakeup snooze is set.
                    if (AlarmFragment.snoozeInfo != null && !AlarmFragment.snoozeInfo.getText().toString().isEmpty()) {
                        AlarmFragment.snoozeInfo.setText("");
                        AlarmFragment.snoozeInfo.setVisibility(View.GONE);
                    }
                }
                // The record is saved back whether or not it was snoozed, so the cleared snooze
                // time is kept.
                String passData = new Gson().toJson(wakeupRecord);
                AppPreference.putString(ConstantVal.WAKEUP_ALARM_DATA, passData);
            }

        }
    }

    /**
     * Needs alarmType set and, for wakeup alarms, wakeupRecord decoded. It cancels notification id
     * 1, copies a wakeup alarm's fields into alarmRecord with 0 as its first value, then stops the
     * shared AlarmSound.
     */
    public void dismissAlarm(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
        if (alarmType.equals(ConstantVal.WAKEUP_ALARM)) {
            alarmRecord = new AlarmRecModel(0, wakeupRecord.getTime(), wakeupRecord.getDaysName(), wakeupRecord.getTitle(), wakeupRecord.getSoundName(), wakeupRecord.getVibrationOn(), wakeupRecord.getAlarmIsOn(), wakeupRecord.getLayoutExpanded(), "", wakeupRecord.getPauseDuraration(), wakeupRecord.getIsSnooz(), wakeupRecord.getSnoozTime(), "");
        }
        AlarmSound.getInstance(context).stopAlarm();
    }
}
