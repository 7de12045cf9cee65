/*
 * Handles the broadcast that fires a wake-up alarm, reading the alarm from the JSON in its "alarm"
 * extra. During the alarm's pause date range, the alarm goes to CommonMethod.refreshWakeupAlarm
 * and does not ring. Otherwise a high-priority notification is posted, and its tap, full-screen,
 * Snooze and Stop actions pass the same JSON to AlarmPlayActivity, SnoozeReceiver and
 * StopReceiver. An auto-stop may also be scheduled, the screen is woken if it is off, and the
 * shared AlarmSound plays. If AlarmService is still running, it is stopped and the earlier record
 * in AlarmReceiver.previousAlarmData is reset before this alarm takes its place.
 */
package com.rensalia.clock.AlarmManager;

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
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alarm.app.tools.R;
import com.google.gson.Gson;
import com.rensalia.clock.Activity.AlarmPlayActivity;
import com.rensalia.clock.AlarmManager.alarmPlayer.AlarmService;
import com.rensalia.clock.AlarmManager.alarmPlayer.AlarmSound;
import com.rensalia.clock.AlarmManager.receivers.SnoozeReceiver;
import com.rensalia.clock.AlarmManager.receivers.StopReceiver;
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

public class WakeupAlarmReceiver extends BroadcastReceiver {



    /**
     * Filled from the intent on each onReceive and read again later in the same call.
     */
    public WakeupAlarmModel alarmModel;

    public String alarmJson;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Gson gson = new Gson();
        // WakeupAlarmManager writes this extra as the alarm's Gson JSON.
        alarmJson = intent.getStringExtra("alarm");
        alarmModel = gson.fromJson(alarmJson, WakeupAlarmModel.class);
        // With no extra, Gson returns null, so nothing rings.
        if (alarmModel == null) return;
        boolean isStopDateRange = false;
        // Only repeating alarms (some days set) that have a pause duration are checked; in any
        // other case isStopDateRange stays false.
        if (!alarmModel.getDaysName().isEmpty() && !(alarmModel.getPauseDuraration().isEmpty())) {
            String inputDateRange = alarmModel.getPauseDuraration();
            Log.e("checkCurrentDateIsStopDateRange", "checkCurrentDateIsStopDateRange: cehck pause date duration ;" + inputDateRange);

            if (inputDateRange != null && !inputDateRange.isEmpty()) {
                // The duration holds two dates in "d MMM yyyy" form joined by a single hyphen; any
                // other number of pieces counts as not paused.
                String[] dateStrings = inputDateRange.split("-");
                if (dateStrings.length == 2) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
                    try {
                        Date startDate = dateFormat.parse(dateStrings[0]);
                        Date endDate = dateFormat.parse(dateStrings[1]);
                        // Today, the start and the end are each cut to midnight, so only calendar
                        // days are compared.
                        Calendar dateTime = Calendar.getInstance();
                        dateTime.setTime(dateTime.getTime());
                        dateTime.set(Calendar.HOUR_OF_DAY, 0);
                        dateTime.set(Calendar.MINUTE, 0);
                        dateTime.set(Calendar.SECOND, 0);
                        dateTime.set(Calendar.MILLISECOND, 0);
                        Date currentDate = dateTime.getTime();

                        dateTime.setTime(startDate);
                        dateTime.set(Calendar.HOUR_OF_DAY, 0);
                        dateTime.set(Calendar.MINUTE, 0);
                        dateTime.set(Calendar.SECOND, 0);
                        dateTime.set(Calendar.MILLISECOND, 0);
                        startDate = dateTime.getTime();

                        dateTime.setTime(endDate);
                        dateTime.set(Calendar.HOUR_OF_DAY, 0);
                        dateTime.set(Calendar.MINUTE, 0);
                        dateTime.set(Calendar.SECOND, 0);
                        dateTime.set(Calendar.MILLISECOND, 0);
                        endDate = dateTime.getTime();
                        // Both ends count: today is paused when it is neither before the start nor
                        // after the end, so a range whose start equals its end pauses just that
                        // day.
                        if (!currentDate.before(startDate)) {
                            if (!currentDate.after(endDate)) {
                                isStopDateRange = true;
                            } else isStopDateRange = false;
                        } else isStopDateRange = false;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        isStopDateRange = false;
                    }
                } else isStopDateRange = false;
            } else isStopDateRange = false;
        } else isStopDateRange = false;
        // A paused alarm shows and plays nothing: it is passed to refreshWakeupAlarm and the call
        // ends.
        if (isStopDateRange) {
            CommonMethod.refreshWakeupAlarm(context, alarmModel);
            return;
        }
        // Only the action that WakeupAlarmManager sets leads on to ringing.
        if (intent.getAction().equals("com.alarm.clock.alarmManager.AlarmPlayScreen.ALARM_ACTION")) {

            Intent playIntent = new Intent(context, AlarmPlayActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            playIntent.putExtra(ConstantVal.ALARM_TYPE_KEY, ConstantVal.WAKEUP_ALARM_TYPE);
            playIntent.putExtra("alarm", alarmJson);
            // Request code 9999 serves both the notification tap and the full-screen intent;
            // FLAG_UPDATE_CURRENT puts this alarm's JSON into that slot.
            PendingIntent pendingIntentPlay = PendingIntent.getActivity(context, 9999, playIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);



            Intent intentSnooze = new Intent(context, SnoozeReceiver.class);
            intentSnooze.putExtra("passSnoozeData", alarmJson);
            intentSnooze.putExtra(ConstantVal.ALARM_TYPE_KEY, ConstantVal.WAKEUP_ALARM_TYPE);
            intentSnooze.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Snooze and Stop use the fixed request codes 102 and 101, so each new alarm replaces
            // the extras the previous one left in those slots.
            PendingIntent pendingIntentSnooze = PendingIntent.getBroadcast(context, 102, intentSnooze, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Define the intent for the "Stop" action
            Intent stopIntentOutside = new Intent(context, StopReceiver.class);
            stopIntentOutside.putExtra("passStopData", alarmJson);
            stopIntentOutside.putExtra(ConstantVal.ALARM_TYPE_KEY, ConstantVal.WAKEUP_ALARM_TYPE);
            stopIntentOutside.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent pendingIntentStop = PendingIntent.getBroadcast(context, 101, stopIntentOutside, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Local copy holding the same value as the field.
            String alarmJson = this.alarmJson;
            CommonMethod.cancelAlarmIntent(context);
            // A setting of zero minutes turns auto-stop off. Otherwise, with 5 minutes for
            // example, StopReceiver fires 5 × 60 × 1000 = 300000 ms from now in slot 10001.
            // Scheduling the same PendingIntent again replaces an earlier auto-stop.
            if (AppPreference.getInt(ConstantVal.AUTO_STOP_MINUTES_KEY) != 0) {
                Intent autoStopIntent = new Intent(context, StopReceiver.class);
                autoStopIntent.putExtra("passStopData", alarmJson);
                autoStopIntent.putExtra(ConstantVal.ALARM_TYPE_KEY, ConstantVal.WAKEUP_ALARM_TYPE);
                autoStopIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntentAutoStop = PendingIntent.getBroadcast(context, 10001, autoStopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                long currentTime = System.currentTimeMillis();
                long delayMillis = AppPreference.getInt(ConstantVal.AUTO_STOP_MINUTES_KEY) * 60 * 1000L;
                long futureTime = currentTime + delayMillis;

                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        futureTime,
                        pendingIntentAutoStop
                );
            }

            // Check if the screen is off and force it on
            if (!((android.os.PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive()) {
                // The full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on and releases
                // itself after 30 seconds; ON_AFTER_RELEASE then keeps the screen lit a little
                // longer.
                PowerManager.WakeLock wakeLock = ((android.os.PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyApp::AlarmWakeLock");
                wakeLock.acquire(30 * 1000L /*30 seconds*/);

                // With the screen woken, the play screen is started directly as well as through
                // the notification.
                Intent launchIntent = new Intent(context, AlarmPlayActivity.class);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.putExtra("alarm", alarmJson);
                launchIntent.putExtra(ConstantVal.ALARM_TYPE_KEY, ConstantVal.WAKEUP_ALARM_TYPE);
                context.startActivity(launchIntent);
            }

            // The channel is created on every alarm; creating one whose id already exists does not
            // change its importance.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String CHANNEL_ID = "my_channel_id";
            String CHANNEL_NAME = "My Channel";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH); // Set the channel importance
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC); // Set lock screen visibility
            notificationManager.createNotificationChannel(notificationChannel);

            // An empty title falls back to the generic alarm string.
            String titleText = alarmModel.getTitle().isEmpty() ? context.getResources().getString(R.string.alarm) : alarmModel.getTitle();

            NotificationCompat.Builder dataNotificationBuilder = new NotificationCompat.Builder(context, "my_channel_id");
            dataNotificationBuilder
                    .setContentTitle(titleText)
                    .setSmallIcon(R.drawable.notification_alarm);
            // A snoozed alarm that has a stored snooze time shows that time formatted; any other
            // alarm shows its own time string.
            dataNotificationBuilder
                    .setContentText(Boolean.parseBoolean(alarmModel.getIsSnooz()) && !alarmModel.getSnoozTime().isEmpty()
                            ? CommonMethod.formatTimeText(alarmModel.getSnoozTime()) // Snooze time formatted
                            : alarmModel.getTime()); // Fallback to original time

            dataNotificationBuilder.setOnlyAlertOnce(true);
            dataNotificationBuilder.setAutoCancel(true); // Notification is dismissed when clicked

            dataNotificationBuilder.setColorized(false);
            dataNotificationBuilder.setColor(context.getColor(R.color.appColorDark));
            dataNotificationBuilder.setOngoing(false);
            dataNotificationBuilder.setCategory(Notification.CATEGORY_ALARM);

            dataNotificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC); // Show details on lock screen
            dataNotificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

            NotificationCompat.DecoratedCustomViewStyle customViewStyle = new NotificationCompat.DecoratedCustomViewStyle();
            dataNotificationBuilder.setStyle(customViewStyle);

            dataNotificationBuilder.setContentIntent(pendingIntentPlay);

            dataNotificationBuilder.addAction(0, context.getResources().getString(R.string.snooze), pendingIntentSnooze);
            dataNotificationBuilder.addAction(0, context.getResources().getString(R.string.stop), pendingIntentStop);


            // Together with high priority and the alarm category, this asks the system to open the
            // play screen at once, for example over the lock screen.
            dataNotificationBuilder.setFullScreenIntent(pendingIntentPlay, true);

            Notification notification = dataNotificationBuilder.build();
            // Fixed id 1, so a later alarm's notification replaces this one.
            notificationManager.notify(1, notification);

            // A running AlarmService means an earlier alarm is still sounding. The service is
            // stopped and ACTION_FINISH is broadcast before that alarm's record is updated.
            if (CommonMethod.isServiceRunning(context, AlarmService.class)) {
                context.stopService(new Intent(context, AlarmService.class));
                context.sendBroadcast(new Intent("com.example.ACTION_FINISH"));

                // Holds the last rung alarm's record, which this method also sets further down.
                AlarmRecModel oldObj = AlarmReceiver.previousAlarmData;
                if (oldObj != null) {
                    // A record that was not snoozed is refreshed before its fields are changed
                    // below.
                    if (!Boolean.parseBoolean(oldObj.getIsSnooz())) {

                        CommonMethod.refreshCustomAlarm(context, oldObj);
                    }
                    RecordDatabase database = new RecordDatabase(context);
                    boolean isSnoz = false;
                    // The snooze time is cleared. A snoozed record has its flag reset, and isSnoz
                    // remembers that it was snoozed, which decides below which pending alarm to
                    // cancel.
                    oldObj.setSnoozTime("");
                    if (Boolean.parseBoolean(oldObj.getIsSnooz())) {
                        oldObj.setIsSnooz("false");
                        isSnoz = true;
                    }
                    // A one-time record (no days) is switched off, and its schedule date, if set,
                    // is cleared too.
                    if (oldObj.getDaysName().isEmpty()) {
                        oldObj.setAlarmIsOn("false");
                    }
                    if (oldObj.getDaysName().isEmpty() && !oldObj.getScheduleDate().isEmpty()) {
                        oldObj.setAlarmIsOn("false");
                        oldObj.setScheduleDate("");

                    }
                    // The list and the pending alarms are touched only when the database row was
                    // updated.
                    long updateRow = database.updateAlarm(oldObj);
                    if (!(updateRow > 0)) {
                        // If no rows were updated, do nothing
                    } else {
                        boolean listed = false;
                        // The fragment's static list is searched by insertId; a match is replaced
                        // in place and its row redrawn with the updated record as payload.
                        if ((AlarmFragment.recordAdapter != null && AlarmFragment.records != null)) {
                            for (int i = 0; i < AlarmFragment.records.size(); i++) {
                                if (AlarmFragment.records.get(i).getInsertId() == oldObj.getInsertId()) {
                                    listed = true;
                                    AlarmFragment.records.set(i, oldObj);
                                    AlarmFragment.recordAdapter.notifyItemChanged(i, oldObj);
                                    CustomAlarmManager millAlarmManager = new CustomAlarmManager(context)
                                            ;
                                    // A snoozed record loses its pending snooze and a one-time
                                    // record loses its alarm, while a repeating record keeps its
                                    // weekday alarms.
                                    if (isSnoz) {
                                        millAlarmManager.cancelSnoozeAlarm(oldObj);
                                    } else {
                                        if (oldObj.getDaysName().isEmpty()) {
                                            millAlarmManager.removeExistingAlarm(oldObj, "FromAlramPlay StopRec");
                                        }
                                    }
                                }
                            }
                        }
                        if (!listed) {
                            // With no visible list, or one without this alarm, only the pending
                            // snooze or one-time alarm is cancelled.
                            CustomAlarmManager millAlarmManager = new CustomAlarmManager(context);
                            if (isSnoz) {
                                millAlarmManager.cancelSnoozeAlarm(oldObj);
                            } else {
                                if (oldObj.getDaysName().isEmpty()) {
                                    millAlarmManager.removeExistingAlarm(oldObj, "FromAlramPlay StopRec");
                                }

                            }

                                }
                    }
                }
            }

            // The wake-up alarm is copied into an AlarmRecModel, the type that AlarmSound and
            // previousAlarmData hold, with two fields left empty.
            AlarmRecModel alarm = new AlarmRecModel(0, alarmModel.getTime(), alarmModel.getDaysName(), alarmModel.getTitle(), alarmModel.getSoundName(), alarmModel.getVibrationOn(), alarmModel.getAlarmIsOn(), alarmModel.getLayoutExpanded(), "", alarmModel.getPauseDuraration(), alarmModel.getIsSnooz(), alarmModel.getSnoozTime(), "");
            // Stored so that an alarm arriving while this one still sounds can reset it in the
            // branch above.
            AlarmReceiver.previousAlarmData = alarm;

            // The shared instance, which Stop and Snooze silence.
            AlarmSound alarmSound = AlarmSound.getInstance(context);
            // The shared instance is pointed at this call's context before its player is built.
            alarmSound.context = context;
            // The shared instance may still hold an earlier alarm, so this one replaces it; the
            // earlier player is stopped and freed first.
            alarmSound.stopAlarm();
            alarmSound.alarmRecord = alarm;
            alarmSound.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            AlarmRecModel soundAlarm = alarmSound.alarmRecord;
            if (soundAlarm != null) {
                // parseBoolean gives true only for "true" in any case, so any other vibration
                // string turns vibration off.
                alarmSound.vibrationOn = Boolean.parseBoolean(soundAlarm.getVibrationOn());
                // The ringtone player is built from the record's sound name.
                alarmSound.mediaPlayer = CommonMethod.createRingtonePlayer(context, soundAlarm.getSoundName());
            } else {
                // Fall back to the bundled alarm tone without vibration
                alarmSound.mediaPlayer = MediaPlayer.create(context, R.raw.alarm_music);
                // A prepared player never calls the prepared listener that play() sets.
                alarmSound.mediaPlayer.setLooping(true);
                alarmSound.mediaPlayer.start();
                alarmSound.vibrationOn = false;
            }
            // Starts playback, with vibration when vibrationOn is set.
            alarmSound.play(alarmSound.vibrationOn);
        }

    }

}
