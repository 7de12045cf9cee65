/*
 * Handles the snooze action of a ringing alarm. It closes the play screen, decodes the alarm JSON
 * from the intent and silences the sound. It then computes the next ring time by adding snooze
 * minutes to either the alarm's time or its last snooze time. Regular alarms are saved to
 * RecordDatabase, mirrored into AlarmFragment's cached list, rescheduled through
 * CustomAlarmManager and announced with an "Upcoming alarm" notice; wakeup alarms are rescheduled
 * through WakeupAlarmManager and stored as JSON in AppPreference. If no ring time can be computed,
 * a regular alarm has its snooze cleared and is saved as when stopped.
 */
package com.rensalia.clock.AlarmManager.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.alarm.app.tools.R;
import com.google.gson.Gson;
import com.rensalia.clock.Activity.AlarmPlayActivity;
import com.rensalia.clock.Activity.MainActivityNew;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SnoozeReceiver extends BroadcastReceiver {
    public Context context;
    public AlarmRecModel alarmRecord;
    public WakeupAlarmModel wakeupRecord;
    /**
     * True when the ringing alarm was itself a snooze; decides between cancelling the pending
     * snooze alarm and removing a one-time alarm.
     */
    public boolean snoozed = false;
    public String alarmType;

    /**
     * Adds minutes to an "hh:mm a" time and returns it with a weekday prefix and lowercase am/pm.
     * Today's weekday is prepended only so that the "EEE, hh:mm a" pattern parses; the weekday in
     * the result comes from the calendar after the addition. Example: on a Tuesday, 5 and "07:05
     * AM" give "Tue, 07:10 am". Negative minutes subtract.
     */
    public static String addMinutesToTime(int minutesToAdd, String timeStr) {
        Log.d("wewewewe", "addMinutesToTime:intMin:- " + minutesToAdd);
        Log.d("wewewewe", "addMinutesToTime: " + timeStr);

        // Locale.US keeps the prefix in English so it matches the English parse pattern on devices
        // set to other languages.
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.US);
        Date certainDay = new Date();
        String day = dayFormat.format(certainDay);
        timeStr = day + ", " + timeStr;
        // Parse the getTime string into a Date object
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, hh:mm a", Locale.ENGLISH);
        try {
            Date date = sdf.parse(timeStr);

            // Create a Calendar instance and set the parsed date
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // Add the minutes to the Calendar instance
            calendar.add(Calendar.MINUTE, minutesToAdd);

            // Format the new getTime back to string
            String updatedTimeStr = sdf.format(calendar.getTime());
            updatedTimeStr = updatedTimeStr.replace("AM", "am")
                    .replace("PM", "pm");
            return updatedTimeStr;
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse error the day-prefixed input is returned
            return timeStr;
        }
    }

    /**
     * Needs alarmType set and, for wakeup alarms, wakeupRecord decoded, since it reads both. It
     * cancels the notification with id 1, copies a wakeup alarm's fields into alarmRecord with 0
     * as its first value, then stops the shared AlarmSound.
     */
    public void dismissAlarm(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
        if (alarmType.equals(ConstantVal.WAKEUP_ALARM)) {
            alarmRecord = new AlarmRecModel(0, wakeupRecord.getTime(), wakeupRecord.getDaysName(), wakeupRecord.getTitle(), wakeupRecord.getSoundName(), wakeupRecord.getVibrationOn(), wakeupRecord.getAlarmIsOn(), wakeupRecord.getLayoutExpanded(), "", wakeupRecord.getPauseDuraration(), wakeupRecord.getIsSnooz(), wakeupRecord.getSnoozTime(), "");
        }
        AlarmSound.getInstance(context).stopAlarm();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        // The play screen is closed and its static reference cleared, so other code sees no screen
        // open.
        if (AlarmPlayActivity.instance != null){
            AlarmPlayActivity.instance.finish();
            AlarmPlayActivity.instance = null;
        }
        Gson gson = new Gson();
        String alarmData = intent.getStringExtra("passSnoozeData");
        alarmType = intent.getStringExtra(ConstantVal.ALARM_TYPE);
        // The intent must carry the type; any value other than OTHER_ALARM is handled as a wakeup
        // alarm. JSON that decodes to null, such as an absent or empty extra, ends the broadcast
        // before anything is silenced.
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
        // Runs only after decoding, because for wakeup alarms dismissAlarm reads the decoded
        // record.
        dismissAlarm(context);
        if (alarmType.equals(ConstantVal.OTHER_ALARM)) {

            if (!Boolean.parseBoolean(alarmRecord.getIsSnooz()))
                CommonMethod.refreshCustomAlarm(context, alarmRecord);
            // Captures the snooze state of the ring being handled, before the snooze branch below
            // sets isSnooz to "true".
            snoozed = Boolean.parseBoolean(alarmRecord.getIsSnooz());
            // Snooze for the set amount of time
            String timeOfAlarm;
            Log.d("dsfsaa", "getSnoozeTime:1- " + alarmRecord.getSnoozTime());
            Log.d("dsfsaa", "isSnoozeAlarm:2- " + Boolean.parseBoolean(alarmRecord.getIsSnooz()));
            // A repeat snooze counts from the last snooze time, formatted by
            // CommonMethod.formatTimeText; a first snooze counts from the alarm's own time. This
            // way repeated snoozes keep moving forward instead of restarting from the alarm time.
            if (Boolean.parseBoolean(alarmRecord.getIsSnooz())) {
                if (!alarmRecord.getSnoozTime().isEmpty()) {
                    timeOfAlarm = CommonMethod.formatTimeText(alarmRecord.getSnoozTime());
                    Log.d("dsfsaa", "extractTime if 3 " + timeOfAlarm);
                } else {
                    timeOfAlarm = alarmRecord.getTime();
                    Log.d("dsfsaa", "getSnoozeTime:-else time 4 " + timeOfAlarm);
                }
            } else {
                timeOfAlarm = alarmRecord.getTime();
                Log.d("dsfsaa", "getSnoozeTime:-else time  5 " + timeOfAlarm);
            }
            if (!timeOfAlarm.isEmpty()) {
                Log.d("dsfsaa", "getSnoozeTime:-if time not empty 6  " + timeOfAlarm);
                // Per-alarm minutes take precedence over the global SnoozMinuts preference; the
                // per-alarm string must hold a decimal integer for parseInt.
                if (!alarmRecord.getSnoozTimeMinutes().isEmpty()) {
                    Log.d("dsfsaa", "getSnoozeTime:-if time not empty 7  " + timeOfAlarm);
                    timeOfAlarm = addMinutesToTime(Integer.parseInt(alarmRecord.getSnoozTimeMinutes()), timeOfAlarm);
                    Log.d("dsfsaa", "getSnoozeTime:-if time not empty 8  " + timeOfAlarm);
                } else {
                    Log.d("dsfsaa", "getSnoozeTime:-if time not empty 9  " + timeOfAlarm);
                    timeOfAlarm = addMinutesToTime(AppPreference.getInt("SnoozMinuts"), timeOfAlarm);
                    Log.d("dsfsaa", "getSnoozeTime:-if time not empty 10  " + timeOfAlarm);
                }
            }
            Log.d("dsfeeeee", "otherAlarmSnoozeAction: " + timeOfAlarm);
            // An empty time means there was neither an alarm time nor a snooze time. The alarm is
            // then closed out like a stop: dismissed again, snooze cleared, one-time alarms (no
            // day names) switched off with their schedule date dropped, and the row saved.
            if (timeOfAlarm.isEmpty()) {
                if (alarmRecord != null) {
                    dismissAlarm(this.context);
                    RecordDatabase database = new RecordDatabase(this.context);
                    alarmRecord.setSnoozTime("");
                    alarmRecord.setIsSnooz("false");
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
                        // While the alarm list is loaded, the cached entry with the same insert id
                        // is replaced and redrawn before rescheduling. Otherwise, or when the list
                        // lacks the alarm, scheduling is done directly.
                        boolean listed = false;
                        if (AlarmFragment.recordAdapter != null && AlarmFragment.records != null) {
                            for (int i = 0; i < AlarmFragment.records.size(); i++) {
                                if (AlarmFragment.records.get(i).getInsertId() == alarmRecord.getInsertId()) {
                                    listed = true;
                                    AlarmFragment.records.set(i, alarmRecord);
                                    AlarmFragment.recordAdapter.notifyItemChanged(i, alarmRecord);
                                    CustomAlarmManager alarmManager = new CustomAlarmManager(this.context);
                                    // A snoozed ring has its pending snooze alarm cancelled; a
                                    // non-snooze ring of a one-time alarm is removed; no cancel
                                    // call is made for a repeating alarm.
                                    if (snoozed) {
                                        alarmManager.cancelSnoozeAlarm(alarmRecord);
                                    } else {
                                        if (alarmRecord.getDaysName().isEmpty()) {
                                            alarmManager.removeExistingAlarm(alarmRecord, "FromAlramPlay SnoozeRec");
                                        }
                                    }
                                }
                            }
                        }
                        if (!listed) {

                            CustomAlarmManager alarmManager = new CustomAlarmManager(this.context);
                            if (snoozed) {
                                alarmManager.cancelSnoozeAlarm(alarmRecord);
                            } else {
                                if (alarmRecord.getDaysName().isEmpty()) {
                                    alarmManager.removeExistingAlarm(alarmRecord, "FromAlramPlay SnoozeRec");
                                }
                            }
                        }
                    }
                }
            } else {
                // The record is switched on, flagged as snoozed and given the new time before
                // saving, so the list entry and the snooze schedule both get the new state.
                RecordDatabase database = new RecordDatabase(context);

                alarmRecord.setAlarmIsOn("true");
                alarmRecord.setIsSnooz("true");
                alarmRecord.setSnoozTime(timeOfAlarm);
                long updatedRows = database.updateAlarm(alarmRecord);
                if (updatedRows > 0) {
                    // An alarm missing from the loaded list is scheduled as when no list is loaded.
                    boolean listed = false;
                    if (AlarmFragment.recordAdapter != null && AlarmFragment.records != null) {
                        for (int i = 0; i < AlarmFragment.records.size(); i++) {
                            Log.e("performSnoozeAction", "performSnoozeAction: check refresh id : " + alarmRecord + " : " + alarmRecord.getTime());
                            if (AlarmFragment.records.get(i).getInsertId() == alarmRecord.getInsertId()) {
                                listed = true;
                                AlarmFragment.records.set(i, alarmRecord);
                                AlarmFragment.recordAdapter.notifyItemChanged(i, alarmRecord);
                                CustomAlarmManager alarmManager = new CustomAlarmManager(context);
                                alarmManager.scheduleSnoozeAlarm(alarmRecord);
                            }
                        }
                    }
                    if (!listed) {
                        CustomAlarmManager alarmManager = new CustomAlarmManager(context);
                        alarmManager.scheduleSnoozeAlarm(alarmRecord);
                    }
                }
                // The notice is posted whether or not the row update succeeded.
                NotificationManager mNotifyManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

                String NOTIFICATION_CHANNEL_ID = "UPCOMING_ALARM_id";
                Log.d("nottitiiii", "createNotificationChannel: ");
                // Creating a channel that already exists again keeps its importance.
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "UPCOMING_ALARM", NotificationManager.IMPORTANCE_HIGH);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNotifyManager.createNotificationChannel(mChannel);

                // Tapping the notice opens MainActivityNew in a fresh task with the alarm menu
                // selected and LastOpenCategory 0.
                Intent notificationIntent = new Intent(this.context, MainActivityNew.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra(ConstantVal.SELECTED_MENU, this.context.getResources().getString(R.string.menu_alarm))
                        .putExtra("LastOpenCategory", 0);
                int flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                // Request code 1002 with FLAG_UPDATE_CURRENT keeps a single pending intent for
                // this notice, refreshed on each snooze.
                PendingIntent contentIntent = PendingIntent.getActivity(this.context, 1002, notificationIntent, flag);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.context, NOTIFICATION_CHANNEL_ID);

                mBuilder.setSmallIcon(R.drawable.ic_alarm_pause_24dp);
                mBuilder.setContentTitle("Upcoming alarm");
                mBuilder.setContentText(timeOfAlarm);
                mBuilder.setContentIntent(contentIntent);


                // Fixed id 121 replaces the previous upcoming notice instead of stacking; it
                // differs from id 1, which dismissAlarm cancels.
                mNotifyManager.notify(121, mBuilder.build());

            }
        } else {
            // Wakeup path follows the regular one, but the minutes always come from the
            // SnoozMinuts preference and nothing is written to the database.
            if (!Boolean.parseBoolean(wakeupRecord.getIsSnooz()))
                CommonMethod.refreshWakeupAlarm(context, wakeupRecord);
            snoozed = Boolean.parseBoolean(wakeupRecord.getIsSnooz());
            // Snooze for the set amount of time
            String timeOfAlarm;
            if (Boolean.parseBoolean(wakeupRecord.getIsSnooz())) {
                if (!wakeupRecord.getSnoozTime().isEmpty()) {
                    timeOfAlarm = CommonMethod.formatTimeText(wakeupRecord.getSnoozTime());
                } else {
                    timeOfAlarm = wakeupRecord.getTime();
                }
            } else {
                timeOfAlarm = wakeupRecord.getTime();
            }
            if (!timeOfAlarm.isEmpty())
                timeOfAlarm = addMinutesToTime(AppPreference.getInt("SnoozMinuts"), timeOfAlarm);
            // With no time, only the in-memory record changes here; nothing is saved or scheduled.
            if (timeOfAlarm.isEmpty()) {
                wakeupRecord.setSnoozTime(timeOfAlarm);
                wakeupRecord.setIsSnooz("false");
            } else {
                wakeupRecord.setAlarmIsOn("true");
                wakeupRecord.setIsSnooz("true");
                wakeupRecord.setSnoozTime(timeOfAlarm);
                // The label always shows the latest snooze time, also on a repeated snooze.
                if (AlarmFragment.snoozeInfo != null) {
                    AlarmFragment.snoozeInfo.setText(context.getResources().getString(R.string.snoozingUntil) + " " + wakeupRecord.getSnoozTime());
                    AlarmFragment.snoozeInfo.setVisibility(View.VISIBLE);
                }
                WakeupAlarmManager wakeupAlarmManager = new WakeupAlarmManager(context);
                // Cancelling first lets the new snooze take the place of any pending wakeup
                // snooze.
                wakeupAlarmManager.cancelSnoozeAlarm();
                wakeupAlarmManager.scheduleSnooze(wakeupRecord);
                // Wakeup alarm state is kept as JSON under WAKEUP_ALARM_DATA; StopReceiver writes
                // the same key when a wakeup alarm is stopped.
                String passData = new Gson().toJson(wakeupRecord);
                AppPreference.putString(ConstantVal.WAKEUP_ALARM_DATA, passData);
            }

        }
    }
}
