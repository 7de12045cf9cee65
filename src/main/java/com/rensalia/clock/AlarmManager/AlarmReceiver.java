/*
 * Handles a fired alarm broadcast: it rebuilds the alarm model from the JSON in the "alarm" extra,
 * and skips a repeating alarm whose pause range covers today. Otherwise it wakes the screen if
 * needed and shows a high-priority ongoing notification with snooze and stop actions, then starts
 * the ring. The same JSON string goes unchanged to the play screen, the snooze receiver and the
 * stop receiver, so each rebuilds the alarm from it. An auto-silence preference, when nonzero,
 * schedules a delayed stop broadcast. The static previousAlarmData keeps the last alarm that rang
 * and is the reference for the same-time check when a ringing alarm is reset.
 */
package com.rensalia.clock.AlarmManager;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.alarm.app.tools.R;
import com.google.gson.Gson;
import com.rensalia.clock.Activity.AlarmPlayActivity;
import com.rensalia.clock.AlarmManager.alarmPlayer.AlarmSound;
import com.rensalia.clock.AlarmManager.receivers.SnoozeReceiver;
import com.rensalia.clock.AlarmManager.receivers.StopReceiver;
import com.rensalia.clock.Database.RecordDatabase;
import com.rensalia.clock.Fragments.AlarmFragment;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@Keep
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Raw alarm JSON as received; every intent built in onReceive carries this exact string rather
     * than a re-serialized copy.
     */
    String alarmStr;
    /**
     * Parsed from alarmStr at the start of each onReceive; a null parse ends the call before
     * anything is shown or played.
     */
    AlarmRecModel alarm;
    /**
     * Static, so it outlives this receiver instance; set each time an alarm reaches the ringing
     * step and read by cancelPreviousAlarmWhichAlreadyPlay to decide whether a second alarm shares
     * the same time.
     */
    public static AlarmRecModel previousAlarmData;


    /**
     * Work runs in a fixed order: parse, pause check, action check, screen wake, auto-silence
     * scheduling, notification, then sound. The sound starts last, after the notification is
     * posted.
     */
    @SuppressLint({"MissingPermission", "UnsafeIntentLaunch"})
    @RequiresApi
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("dsawwweew", "onReceive: AlarmReceiver");

        alarmStr = intent.getStringExtra("alarm");
        Gson gson = new Gson();
        // Gson returns null for a null or empty string, so a missing "alarm" extra lands in the
        // null check below.
        alarm = gson.fromJson(alarmStr, AlarmRecModel.class);

        if (alarm == null) {
            return;
        }
        // Only repeating alarms, those with day names, honor a pause. When today falls inside the
        // pause range the alarm is handed to refreshCustomAlarm and nothing rings or shows.
        if (!alarm.getDaysName().isEmpty()) {
            if (!alarm.getPauseDuraration().isEmpty()) {
                if (checkCurrentDateIsStopDateRange(alarm.getPauseDuraration())) {
                    CommonMethod.refreshCustomAlarm(context, alarm);
                    return;
                }
            }
        }
        // Only this action rings; an intent with any other action ends here after the pause check.
        if (intent.getAction().equals("com.alarm.clock.alarmManager.AlarmPlayScreen.ALARM_ACTION")) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            boolean isScreenOn = powerManager.isInteractive();
            // With the screen off, the play screen is started directly while a wake lock turns the
            // display on; with the screen on, no direct launch happens and the notification below
            // carries the play screen.
            if (!isScreenOn) {
                Log.d("AlarmPlayActivity___", "onReceive: isScreenOn-" + isScreenOn);
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                        PowerManager.FULL_WAKE_LOCK |
                                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                        PowerManager.ON_AFTER_RELEASE,
                        "MyApp::AlarmWakeLock"
                );
                // The lock releases itself after 30000 ms (30 s), so it is never left held;
                // ON_AFTER_RELEASE keeps the screen lit briefly after that.
                wakeLock.acquire(30000L);
                Intent playIntent = new Intent(context, AlarmPlayActivity.class);
                playIntent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                playIntent.putExtra("alarm", alarmStr);
                // Marks the launch as coming from this receiver so the play screen can tell it
                // apart from other entry points.
                playIntent.putExtra(ConstantVal.IS_UPDATED_KEY, ConstantVal.FROM_ALARM_RECEIVER);
                context.startActivity(playIntent);
            }

            // Done before the notification is built, so the auto-silence stop is already scheduled
            // even if a later step fails.
            alarmSilenceProcess(context, alarmStr, ConstantVal.FROM_ALARM_RECEIVER);

            Intent callIntent = new Intent(context, AlarmPlayActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 9999 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras, so tapping always opens the play screen for the latest alarm.
            PendingIntent callPIntent = PendingIntent.getActivity(context, 9999, callIntent.putExtra(ConstantVal.IS_UPDATED_KEY, ConstantVal.FROM_ALARM_RECEIVER).putExtra("alarm", alarmStr), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Intent snoozeIntent = new Intent(context, SnoozeReceiver.class);
            snoozeIntent.putExtra(ConstantVal.IS_UPDATED_KEY, ConstantVal.FROM_ALARM_RECEIVER);

            snoozeIntent.putExtra("passSnoozeData", alarmStr);
            snoozeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request codes 102 for snooze and 101 for stop keep the two broadcasts as separate
            // PendingIntents; FLAG_UPDATE_CURRENT swaps in this alarm's JSON each time.
            PendingIntent snoozePendingIntent = PendingIntent.getBroadcast(context, 102, snoozeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


            Intent stopIntent = new Intent(context, StopReceiver.class);
            stopIntent.putExtra("passStopData", alarmStr);
            stopIntent.putExtra(ConstantVal.IS_UPDATED_KEY, ConstantVal.FROM_ALARM_RECEIVER);
            stopIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // This stop intent also serves as the delete intent below, so swiping the notification
            // away acts like pressing Stop.
            PendingIntent stopPendingIntent = PendingIntent.getBroadcast(context, 101, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            String CHANNEL_ID = "my_channel_id";
            // Creating a channel whose ID already exists does not duplicate it, so this runs
            // safely on every ring.
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "My Channel",
                    NotificationManager.IMPORTANCE_HIGH);

            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);

            // Build the notification
            String titleStr;
            // An empty title falls back to the generic "alarm" string resource.
            if (this.alarm.getTitle().isEmpty()) {
                titleStr = context.getResources().getString(R.string.alarm);
            } else {
                titleStr = this.alarm.getTitle();
            }

            // Ongoing and not auto-cancelling, so the notification stays until Stop, Snooze or
            // dismissal runs; a dismissal fires the stop intent.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.notification_alarm)
                    .setContentTitle(titleStr)
                    .setContentText(getTimeToShow(this.alarm))
                    .setOngoing(true).setAutoCancel(false).setColorized(true).setColor(context.getColor(R.color.appColorDark)).setOnlyAlertOnce(true)
                    .setCategory("alarm")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setContentIntent(callPIntent)
                    .addAction(0, context.getResources().getString(R.string.snooze), snoozePendingIntent)
                    .addAction(0, context.getResources().getString(R.string.stop), stopPendingIntent)
                    .setDeleteIntent(stopPendingIntent);
            // The full-screen intent opens the same play-screen PendingIntent as tapping the
            // notification.
            builder.setFullScreenIntent(callPIntent, true);

            // The fixed notification id 1 means a new ring replaces the previous alarm's
            // notification instead of adding a second one.
            notificationManager.notify(1, builder.build());

            // Recorded before the sound starts, so the same-time check sees this alarm as the last
            // one that rang.
            previousAlarmData = alarm;
            //-----------------------------------------------//
            AlarmSound ring = AlarmSound.getInstance(context);
            // An earlier alarm may still be ringing; its player is stopped and freed before this
            // alarm's player replaces it.
            ring.stopAlarm();
            // The player is built on the singleton's own stored context rather than this
            // receiver's context.
            Context soundContext = ring.context;
            if (alarm != null) {
                // The flag is stored as text; parseBoolean gives true only for "true" in any
                // letter case, and false for anything else, including null.
                ring.vibrationOn = Boolean.parseBoolean(alarm.getVibrationOn());
                ring.mediaPlayer = CommonMethod.createRingtonePlayer(soundContext, alarm.getSoundName());
            } else {
                ring.mediaPlayer = MediaPlayer.create(soundContext, R.raw.alarm_music);
                // MediaPlayer.create returns a prepared player, which never calls the prepared
                // listener that play() sets, so it starts here.
                ring.mediaPlayer.setLooping(true);
                ring.mediaPlayer.start();
                ring.vibrationOn = false;
            }
            // Starts the player stored above and, when the flag is true, vibration as well.
            ring.play(ring.vibrationOn);
        }

    }

    /**
     * AUTO_SILENCE_KEY holds a number of minutes; 0 turns auto-silence off, and then only the
     * cancel step runs.
     */
    private void alarmSilenceProcess(Context context, String alarmStr, String isupdated) {
        // Runs first on every ring, whether or not auto-silence is set.
        CommonMethod.cancelAlarmIntent(context);

        if (AppPreference.getInt(ConstantVal.AUTO_SILENCE_KEY) != 0) {


            Intent stopIntent = new Intent(context, StopReceiver.class);
            stopIntent.putExtra("passStopData", alarmStr);
            stopIntent.putExtra(ConstantVal.IS_UPDATED_KEY, isupdated);
            stopIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 10001 differs from the notification's stop code 101, so scheduling this
            // stop does not overwrite the Stop action's PendingIntent.
            PendingIntent stopPendingIntent = PendingIntent.getBroadcast(context, 10001, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


            // Setting condition for automatic stop functionality
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Delay is minutes times 60 times 1000; for example, a value of 5 gives 5 * 60 * 1000
            // = 300000 ms, so StopReceiver fires five minutes after the ring starts, even in idle
            // mode.
            long timeToMillSec = System.currentTimeMillis();

            // Converting minutes to milliseconds
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeToMillSec + ((AppPreference.getInt(ConstantVal.AUTO_SILENCE_KEY) * 60) * 1000L), stopPendingIntent);


        }
    }


    /**
     * Expects "start-end" with both dates in "d MMM yyyy" using English month names. Returns true
     * when today lies between them with both ends included, compared at midnight. A null or empty
     * string, or a date that fails to parse, returns false.
     */
    private boolean checkCurrentDateIsStopDateRange(String dateRange) {
        if (dateRange == null || dateRange.isEmpty()) {
            return false; // Null or empty date range means no specific range
        }

        // Split the dateRange into start and end dates
        String[] dates = dateRange.split("-");
        // Splitting on every hyphen means any extra hyphen yields three or more parts, and the
        // range counts as not covering today.
        if (dates.length != 2) {
            return false; // Invalid range format
        }

        String startDateString = dates[0];
        String endDateString = dates[1];

        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
        try {
            Date startDate = dateFormat.parse(startDateString);
            Date endDate = dateFormat.parse(endDateString);

            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTime(currentCalendar.getTime());
            // Times are zeroed on all three dates so only the calendar day is compared; an alarm
            // ringing late in the evening on the end date still counts as paused.
            currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
            currentCalendar.set(Calendar.MINUTE, 0);
            currentCalendar.set(Calendar.SECOND, 0);
            currentCalendar.set(Calendar.MILLISECOND, 0);
            Date currentDate = currentCalendar.getTime(); // Get today's date without time

            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(startDate);
            startCalendar.set(Calendar.HOUR_OF_DAY, 0);
            startCalendar.set(Calendar.MINUTE, 0);
            startCalendar.set(Calendar.SECOND, 0);
            startCalendar.set(Calendar.MILLISECOND, 0);
            startDate = startCalendar.getTime(); // Get start of range without time

            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endDate);
            endCalendar.set(Calendar.HOUR_OF_DAY, 0);
            endCalendar.set(Calendar.MINUTE, 0);
            endCalendar.set(Calendar.SECOND, 0);
            endCalendar.set(Calendar.MILLISECOND, 0);
            endDate = endCalendar.getTime(); // Get end of range without time

            // Inclusive on both ends; when the start date is after the end date, no day can
            // satisfy both tests, so the result is false.
            return !currentDate.before(startDate) && !currentDate.after(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false; // Handle parsing error (e.g., invalid date format)
        }
    }



    /**
     * A snoozed alarm with a stored snooze time shows that time formatted; a snoozed alarm without
     * one, or any unsnoozed alarm, shows the stored alarm time as is.
     */
    private String getTimeToShow(AlarmRecModel model) {
        if (Boolean.parseBoolean(model.getIsSnooz())) {
            if (!model.getSnoozTime().isEmpty()) {
                return CommonMethod.formatTimeText(model.getSnoozTime());
            } else {
                return model.getTime();
            }
        } else {
            return model.getTime();
        }
    }

    // Asks the alarm player screen to finish if it is open
    private void closePlayerScreenIfOn(Context context) {
        Intent intent = new Intent("com.example.ACTION_FINISH");
        context.sendBroadcast(intent);
    }


    /**
     * Stops whatever the shared player is sounding, then saves the alarm as neither snoozed nor
     * on; a null alarm does nothing.
     */
    private void cancelPreviousAlarm(Context context, AlarmRecModel alarm) {
        if (alarm != null) {


            AlarmSound alarmSound = AlarmSound.getInstance(context);
            alarmSound.stopAlarm();

            RecordDatabase db = new RecordDatabase(context);
            alarm.setIsSnooz("false");
            alarm.setAlarmIsOn("false");
            db.updateRecord(alarm);
            Log.d("AlarmReceiver", "Previous alarm cancelled: " + alarm.getTitle());
        }
    }


    /**
     * Resets an alarm that has rung. It proceeds only when no alarm is recorded as rung or the
     * last one has the same time text; otherwise it returns without changes.
     */
    private void cancelPreviousAlarmWhichAlreadyPlay(Context context, AlarmRecModel alarm) {

        if (alarm == null) {
            return;
        }

        if (previousAlarmData != null) {
            // Times are compared as strings, so only identical text counts as the same time.
            if (!previousAlarmData.getTime().equals(alarm.getTime())) {
                Log.d("CancelAlarm", "Alarms are not at the same time. Keeping both.");
                return;
            } else {
                Log.d("CancelAlarm", "Canceling alarm as both are set for the same time: " + alarm.getTime());
            }
        }

        // A non-snoozed alarm is handed to refreshCustomAlarm before its fields are changed below.
        if (!Boolean.parseBoolean(alarm.getIsSnooz())) {
            CommonMethod.refreshCustomAlarm(context, alarm);
        }

        // Holds the snooze state read before the flag is cleared, so the cancel step later can
        // still tell a snoozed ring from a normal one.
        final boolean[] isSnooz = new boolean[1];

        RecordDatabase db = new RecordDatabase(context);
        alarm.setSnoozTime("");
        isSnooz[0] = Boolean.parseBoolean(alarm.getIsSnooz());
        if (isSnooz[0]) {
            alarm.setIsSnooz("false");
        }
        // One-time alarms, those without day names, are switched off after ringing; repeating
        // alarms stay on.
        if (alarm.getDaysName().isEmpty()) {
            alarm.setAlarmIsOn("false");
        }

        // A one-time alarm with a schedule date also loses that date.
        if (alarm.getDaysName().isEmpty() && !alarm.getScheduleDate().isEmpty()) {
            alarm.setAlarmIsOn("false");
            alarm.setScheduleDate("");
        }

        // The cancel step below runs only if the database reports at least one updated row.
        long updatedRows = db.updateRecord(alarm);

        if (updatedRows > 0) {
            // When the list is loaded, its matching entry is updated; an alarm absent from the
            // list is cancelled as when no list is loaded.
            boolean listed = false;
            if (AlarmFragment.recordAdapter != null && AlarmFragment.records != null) {
                for (int i = 0; i < AlarmFragment.records.size(); i++) {
                    // Entries are matched by insert id; the list copy is replaced and the adapter
                    // is told to redraw only that row.
                    if (AlarmFragment.records.get(i).getInsertId() == alarm.getInsertId()) {
                        listed = true;
                        AlarmFragment.records.set(i, alarm);
                        AlarmFragment.recordAdapter.notifyItemChanged(i, alarm);
                        CustomAlarmManager customAlarmManager = new CustomAlarmManager(context);
                        // Snoozed rings cancel the snooze alarm; otherwise only one-time alarms
                        // are removed, and repeating alarms keep their schedule.
                        if (isSnooz[0]) {
                            customAlarmManager.cancelSnoozeAlarm(alarm);

                        } else {
                            if (alarm.getDaysName().isEmpty()) {
                                customAlarmManager.removeExistingAlarm(alarm, "FromAlramPlay StopRec");
                            }
                        }
                    }
                }
            }
            // Applies the same cancel rules when no list is loaded or no entry matched.
            if (!listed) {
                CustomAlarmManager customAlarmManager = new CustomAlarmManager(context);
                if (isSnooz[0]) {
                    customAlarmManager.cancelSnoozeAlarm(alarm);
                } else {
                    if (alarm.getDaysName().isEmpty()) {
                        customAlarmManager.removeExistingAlarm(alarm, "FromAlramPlay StopRec");
                    }
                }
            }
        }
    }
}
