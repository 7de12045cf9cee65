/*
 * A full-screen alarm ring screen that decodes one alarm from its launching intent as JSON and
 * shows its time and label. The alarm is either a custom alarm kept in RecordDatabase or the
 * single wakeup alarm kept as JSON in AppPreference. The snooze button computes a new ring time
 * from the alarm time or its previous snooze time, saves it and reschedules it through the
 * matching alarm manager, and for custom alarms it also posts an upcoming-alarm notification. The
 * stop button and the volume keys end the ring, clear snooze state and update storage, plus the
 * static list or label held by AlarmFragment when those are loaded. A broadcast can also close the
 * screen.
 */
package com.rensalia.clock.Activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.alarm.app.tools.R;
import com.google.gson.Gson;
import com.rensalia.clock.AlarmManager.CustomAlarmManager;
import com.rensalia.clock.AlarmManager.WakeupAlarmManager;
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
import com.rensalia.clock.databinding.ActivityAlarmPlayBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AlarmPlayActivity extends AppCompatActivity {

    /**
     * View binding inflated in onCreate, which supplies tvAlarmTime, tvAlarmLable, linSnooze and
     * linStop.
     */
    public ActivityAlarmPlayBinding binding;
    /**
     * Database id of the custom alarm being shown, or 0 for the wakeup alarm. It is used to find
     * the matching row in AlarmFragment.records.
     */
    public long insertId = 0;
    /**
     * Snooze flag as it was when the screen opened. performStopAction reads this instead of the
     * model because it resets the model's flag before choosing between cancelling the snooze and
     * removing the alarm.
     */
    public boolean snoozed = false;


    /**
     * Adds minutesToAdd to a time of the form hh:mm a and returns it in the form EEE, hh:mm a,
     * with the weekday in front and am/pm in lower case. Example: 11:50 pm plus 15 gives 12:05 am,
     * and because Calendar.add crosses midnight the weekday name moves forward one day. On a parse
     * failure it returns the weekday-prefixed input with no minutes added.
     */
    public static String addMinutesToTime(int minutesToAdd, String time) {
        Date currentDate = new Date();
        // Only today's weekday name reaches the parser, not today's date, so that the string fits
        // the pattern below.
        String formattedDate = new SimpleDateFormat("EEE", Locale.US).format(currentDate);
        String dateTimeString = formattedDate + ", " + time;

        SimpleDateFormat inputDateFormat = new SimpleDateFormat("EEE, hh:mm a", Locale.ENGLISH);
        try {
            Date parsedDate = inputDateFormat.parse(dateTimeString);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsedDate);
            calendar.add(Calendar.MINUTE, minutesToAdd);
            String updatedTime = inputDateFormat.format(calendar.getTime());
            // SimpleDateFormat writes AM/PM, and lower case matches what toTimeOnly returns.
            updatedTime = updatedTime.replace("AM", "am").replace("PM", "pm");

            return updatedTime;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateTimeString;
    }


    /**
     * Drops the weekday from an EEE, hh:mm a value, so Mon, 08:15 pm becomes 08:15 pm. It returns
     * an empty string when parsing fails, and callers then fall back to the alarm's own time.
     */
    public static String toTimeOnly(String dateTime) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("EEE, hh:mm a", Locale.US);
        SimpleDateFormat outputTimeFormat = new SimpleDateFormat("hh:mm a", Locale.US);

        try {
            Date date = inputDateFormat.parse(dateTime);
            String timeOnly = outputTimeFormat.format(date);
            timeOnly = timeOnly.replace("AM", "am").replace("PM", "pm");
            return timeOnly;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * onCreate fills only one of these two models, chosen by alarmType, and the other stays null.
     */
    public AlarmRecModel alarmRec;
    public WakeupAlarmModel wakeupAlarm;
    public String alarmType = "";

    /**
     * Closes the screen. Each snooze, stop and volume-key path ends here.
     */
    public void finishScreen() {
        finish();
        Log.d("pprrttr", "finishScreen: ");
    }

    /**
     * Closes the screen when a com.example.ACTION_FINISH broadcast arrives. It is registered in
     * onCreate and unregistered in onDestroy, so it lives exactly as long as the activity.
     */
    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish(); // Finish AlarmPlayActivity when ACTION_FINISH is received
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Show over the lock screen, wake the device and keep the screen on while ringing
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend outside the screen. All window flags are
        // applied before super.onCreate and setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        super.onCreate(savedInstanceState);

        binding = ActivityAlarmPlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        instance = this;

        if (getIntent() != null) {
            Gson gson = new Gson();
            // The alarm arrives as Gson JSON under the alarm extra and is decoded into the model
            // that matches alarmType.
            String json = getIntent().getStringExtra("alarm");
            // The ConstantVal.ALARM_TYPE extra must be present. ConstantVal.OTHER_ALARM selects custom-alarm
            // handling, and any other value is treated as a wakeup alarm.
            alarmType = getIntent().getStringExtra(ConstantVal.ALARM_TYPE);
            if (alarmType.equals(ConstantVal.OTHER_ALARM)) {
                alarmRec = gson.fromJson(json, AlarmRecModel.class);
                Log.d("PassAlarmData", "getDataFromIntent: check here print json data : " + json);
                if (alarmRec != null) {
                    insertId = alarmRec.getInsertId();
                    // The stored snooze flag is a string, so any value other than true, in any
                    // letter case, reads as false.
                    snoozed = Boolean.parseBoolean(alarmRec.getIsSnooz());
                    if (snoozed) {
                        // On a repeated snooze the screen shows the time part of the saved snooze
                        // time. An empty snooze time, or one that toTimeOnly cannot parse, falls
                        // back to the alarm's own time.
                        if (!alarmRec.getSnoozTime().isEmpty()) {
                            String result = toTimeOnly(alarmRec.getSnoozTime());
                            Log.d("getDataFromIntent", "getDataFromIntent: check hre fomated result " + result);
                            if (!result.isEmpty()) {
                                binding.tvAlarmTime.setText(result);
                            } else {
                                binding.tvAlarmTime.setText(alarmRec.getTime());
                            }
                        } else {
                            binding.tvAlarmTime.setText(alarmRec.getTime());
                        }
                    } else {
                        binding.tvAlarmTime.setText(alarmRec.getTime());
                    }
                    // An empty title shows the generic alarm label string instead.
                    if (alarmRec.getTitle().isEmpty()) {
                        binding.tvAlarmLable.setText(getResources().getString(R.string.alarm));
                    } else {
                        binding.tvAlarmLable.setText(alarmRec.getTitle());
                    }
                } else {
                    // JSON that decodes to null leaves nothing to show, so the screen closes.
                    finishScreen();
                }
            } else {
                wakeupAlarm = gson.fromJson(json, WakeupAlarmModel.class);
                if (wakeupAlarm != null) {
                    // The wakeup alarm is not a database row, so no record id applies to it.
                    insertId = 0;
                    snoozed = Boolean.parseBoolean(wakeupAlarm.getIsSnooz());
                    if (snoozed) {
                        if (!wakeupAlarm.getSnoozTime().isEmpty()) {
                            String result = toTimeOnly(wakeupAlarm.getSnoozTime());
                            if (!result.isEmpty()) {
                                binding.tvAlarmTime.setText(result);
                            } else {
                                binding.tvAlarmTime.setText(wakeupAlarm.getTime());
                            }
                        } else {
                            binding.tvAlarmTime.setText(wakeupAlarm.getTime());
                        }
                    } else {
                        binding.tvAlarmTime.setText(wakeupAlarm.getTime());
                    }
                    // Same empty-title fallback as for custom alarms, using the wakeup label
                    // string.
                    if (wakeupAlarm.getTitle().isEmpty()) {

                        binding.tvAlarmLable.setText(getResources().getString(R.string.wakeupAlarm));
                    } else {
                        binding.tvAlarmLable.setText(wakeupAlarm.getTitle());
                    }
                } else {
                    finishScreen();
                }
            }
        }


        // Registering the receiver to listen for the finish event
        IntentFilter filter = new IntentFilter("com.example.ACTION_FINISH");
        // From API 33 the receiver is registered through ContextCompat with an explicit exported
        // flag, and older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            ContextCompat.registerReceiver(this, finishReceiver, filter, ContextCompat.RECEIVER_EXPORTED);

        } else {
            registerReceiver(finishReceiver, filter);
        }

        Log.d("Asdsadaasdas", "onCreate:AlarmPlayActivity ");
        // Snooze stops the ring, computes the next ring time, saves it, schedules it and then
        // closes the screen. If no time can be computed, the stop action runs instead.
        binding.linSnooze.setOnClickListener(view -> {
            if (alarmType.equals(ConstantVal.OTHER_ALARM)) {

                if (alarmRec != null) {
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Notification id 1 is removed and the shared AlarmSound is silenced before
                    // any rescheduling.
                    manager.cancel(1);
                    AlarmSound.getInstance(this).stopAlarm();
                    // CommonMethod.refreshCustomAlarm runs only on the first snooze of a ring, not
                    // when a snooze ring is itself snoozed.
                    if (!Boolean.parseBoolean(alarmRec.getIsSnooz())) {
                        CommonMethod.refreshCustomAlarm(this, alarmRec);
                    }
                    String formatedTime = "";
                    // On a repeated snooze the base for the new time is the previous snooze time,
                    // reformatted by CommonMethod.formatTimeText. Otherwise it is the alarm time.
                    if (Boolean.parseBoolean(alarmRec.getIsSnooz())) {
                        if (!alarmRec.getSnoozTime().isEmpty()) {
                            formatedTime = CommonMethod.formatTimeText(alarmRec.getSnoozTime());
                        } else {
                            formatedTime = alarmRec.getTime();
                        }
                    } else {
                        formatedTime = alarmRec.getTime();
                    }
                    // Per-alarm snooze minutes take priority over the global SnoozMinuts
                    // preference. Example: an alarm at 07:30 am with a per-alarm value of 10 gets
                    // a snooze time whose time part is 07:40 am, and snoozing that ring adds
                    // another 10 minutes from 07:40 am.
                    if (!formatedTime.isEmpty()) {
                        if (!alarmRec.getSnoozTimeMinutes().isEmpty()) {
                            formatedTime = addMinutesToTime(Integer.parseInt(alarmRec.getSnoozTimeMinutes()), formatedTime);
                        } else {
                            formatedTime = addMinutesToTime(AppPreference.getInt("SnoozMinuts"), formatedTime);
                        }
                    }
                    // With no base time there is nothing to snooze to, so the ring is stopped
                    // instead and the screen closes through performStopAction.
                    if (formatedTime.isEmpty()) {
                        performStopAction();
                        return;
                    }

                    // The record is marked on and snoozing, with the new time, before it is
                    // written, so the list row and the scheduler get the same values.
                    RecordDatabase db = new RecordDatabase(this);
                    alarmRec.setAlarmIsOn("true");
                    alarmRec.setIsSnooz("true");
                    alarmRec.setSnoozTime(formatedTime);
                    long result = db.updateRecord(alarmRec);
                    // The list and the scheduler are touched only when the database update reports
                    // at least one changed row.
                    if (result > 0) {
                        // An alarm missing from the loaded list is scheduled as when no list is
                        // loaded.
                        boolean listed = false;
                        if (AlarmFragment.recordAdapter != null && AlarmFragment.records != null) {
                            for (int i = 0; i < AlarmFragment.records.size(); i++) {
                                // Rows are matched on insertId. The matching row is replaced and
                                // its adapter item refreshed, and its snooze alarm is cancelled
                                // and then scheduled again.
                                if (AlarmFragment.records.get(i).getInsertId() == insertId) {
                                    listed = true;
                                    AlarmFragment.records.set(i, alarmRec);
                                    AlarmFragment.recordAdapter.notifyItemChanged(i, alarmRec);
                                    CustomAlarmManager customAlarmManager = new CustomAlarmManager(this);
                                    customAlarmManager.cancelSnoozeAlarm(alarmRec);
                                    customAlarmManager.scheduleSnoozeAlarm(alarmRec);
                                }

                            }
                        }
                        if (!listed) {
                            CustomAlarmManager customAlarmManager = new CustomAlarmManager(this);
                            customAlarmManager.cancelSnoozeAlarm(alarmRec);
                            customAlarmManager.scheduleSnoozeAlarm(alarmRec);
                        }
                    }
                    // The upcoming-alarm channel is created on every snooze, and creating an
                    // existing channel id again does not add a second channel.
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    Log.d("nottitiiii", "createNotificationChannel: ");
                    NotificationChannel notificationChannel = new NotificationChannel("UPCOMING_ALARM_id", "UPCOMING_ALARM", NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                    notificationManager.createNotificationChannel(notificationChannel);

                    // Tapping the notification opens MainActivityNew in a fresh task on the alarm
                    // menu.
                    Intent intent = new Intent(this, MainActivityNew.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .putExtra(ConstantVal.SELECTED_MENU, getResources().getString(R.string.menu_alarm)).putExtra("LastOpenCategory", 0);
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 1002, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "UPCOMING_ALARM_id");
                    builder.setSmallIcon(R.drawable.ic_alarm_pause_24dp);

                    builder.setContentTitle("Upcoming alarm");
                    builder.setContentText(formatedTime);

                    builder.setContentIntent(pendingIntent);
                    // It is posted under id 121, separate from the ringing notification id 1, and
                    // it is shown whether or not the database update succeeded.
                    notificationManager.notify(121, builder.build());


                }
                finishScreen();
            } else {

                // The wakeup snooze follows the same steps, but it always uses the global
                // SnoozMinuts value and keeps the alarm as JSON in AppPreference instead of the
                // database.
                if (wakeupAlarm != null) {
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(1);
                    AlarmSound.getInstance(this).stopAlarm();
                    if (!Boolean.parseBoolean(wakeupAlarm.getIsSnooz())) {
                        CommonMethod.refreshWakeupAlarm(this, wakeupAlarm);
                    }
                    String formatedTime = "";
                    if (Boolean.parseBoolean(wakeupAlarm.getIsSnooz())) {
                        if (!wakeupAlarm.getSnoozTime().isEmpty()) {
                            // toTimeOnly turns the saved EEE, hh:mm a snooze time back into hh:mm
                            // a, so addMinutesToTime can parse it once the weekday is added again.
                            formatedTime = toTimeOnly(wakeupAlarm.getSnoozTime());
                        } else {
                            formatedTime = wakeupAlarm.getTime();
                        }
                    } else {
                        formatedTime = wakeupAlarm.getTime();
                    }
                    if (!formatedTime.isEmpty()) {
                        formatedTime = addMinutesToTime(AppPreference.getInt("SnoozMinuts"), formatedTime);
                    }
                    if (formatedTime.isEmpty()) {

                        performWakeupStopAction();
                        return;
                    }

                    wakeupAlarm.setAlarmIsOn("true");
                    wakeupAlarm.setIsSnooz("true");
                    wakeupAlarm.setSnoozTime(formatedTime);
                    // The label always shows the latest snooze time, also on a repeated snooze.
                    if (AlarmFragment.snoozeInfo != null) {
                        AlarmFragment.snoozeInfo.setText(getResources().getString(R.string.snoozingUntil) + " " + wakeupAlarm.getSnoozTime());
                        AlarmFragment.snoozeInfo.setVisibility(View.VISIBLE);
                    }
                    // Any pending wakeup snooze is cancelled before the new one is scheduled.
                    WakeupAlarmManager wakeupAlarmManager = new WakeupAlarmManager(this);
                    wakeupAlarmManager.cancelSnoozeAlarm();
                    wakeupAlarmManager.scheduleSnooze(wakeupAlarm);


                    // The updated model replaces the stored wakeup alarm JSON, so the new snooze
                    // state outlives this screen.
                    String json = new Gson().toJson(wakeupAlarm);
                    AppPreference.putString(ConstantVal.WAKEUP_ALARM_JSON, json);

                }
                finishScreen();
            }

        });

        // Stop branches on alarmType, the same value that chose the model in onCreate.
        binding.linStop.setOnClickListener(view -> {
            if (alarmType.equals(ConstantVal.OTHER_ALARM)) {
                performStopAction();
            } else {
                performWakeupStopAction();
            }
        });
    }

    /**
     * Ends a wakeup ring. It silences the ring and runs CommonMethod.refreshWakeupAlarm unless
     * this ring was a snooze, then clears the snooze time. If the alarm was snoozing, it also
     * resets the flag, cancels the pending snooze and empties the AlarmFragment label when that
     * label shows text. The model is then written back to AppPreference as JSON before the screen
     * closes.
     */
    public void performWakeupStopAction() {

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(1);
        AlarmSound.getInstance(this).stopAlarm();
        if (!Boolean.parseBoolean(wakeupAlarm.getIsSnooz())) {
            CommonMethod.refreshWakeupAlarm(this, wakeupAlarm);
        }


        if (wakeupAlarm != null) {
            wakeupAlarm.setSnoozTime("");
            if (Boolean.parseBoolean(wakeupAlarm.getIsSnooz())) {
                wakeupAlarm.setIsSnooz("false");
                WakeupAlarmManager wakeupAlarmManager = new WakeupAlarmManager(this);
                wakeupAlarmManager.cancelSnoozeAlarm();
                if (AlarmFragment.snoozeInfo != null) {
                    if (!AlarmFragment.snoozeInfo.getText().toString().isEmpty()) {
                        AlarmFragment.snoozeInfo.setText("");
                        AlarmFragment.snoozeInfo.setVisibility(View.GONE);
                    }
                }
            }
            String json = new Gson().toJson(wakeupAlarm);
            AppPreference.putString(ConstantVal.WAKEUP_ALARM_JSON, json);
        }
        finishScreen();

    }

    /**
     * Set in onCreate and cleared in onDestroy, so it is null while no alarm screen is live.
     */
    public static AlarmPlayActivity instance = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys act according to the stored preference (stop or snooze). "Control volume",
        // also when nothing is stored, leaves them to the default handling; "Do nothing" leaves
        // the alarm ringing.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // The setting is read from AppPreference on each key press, so a changed setting
            // applies without reopening the screen.
            String volumeAction = AppPreference.getString(ConstantVal.VOLUME_BUTTON_ACTION);
            if (volumeAction.isEmpty() || volumeAction.equals(getResources().getString(R.string.control_volume))) {
                return super.onKeyDown(keyCode, event);
            }
            Gson gson = new Gson();
            // Stop or snooze is handed off as an explicit broadcast to StopReceiver or
            // SnoozeReceiver, carrying the model as JSON and the alarm type, and the screen closes
            // right after.
            if (alarmType.equals(ConstantVal.OTHER_ALARM)) {
                if (AppPreference.getString(ConstantVal.VOLUME_BUTTON_ACTION).equals(getResources().getString(R.string.stopLow))) {
                    Intent intent = new Intent(this, StopReceiver.class);
                    intent.putExtra("passStopData", gson.toJson(alarmRec));
                    intent.putExtra(ConstantVal.ALARM_TYPE, alarmType);
                    sendBroadcast(intent);
                    finishScreen();

                } else if (AppPreference.getString(ConstantVal.VOLUME_BUTTON_ACTION).equals(getResources().getString(R.string.snoozeLow))) {
                    Intent intent = new Intent(this, SnoozeReceiver.class);
                    intent.putExtra("passSnoozeData", gson.toJson(alarmRec));
                    intent.putExtra(ConstantVal.ALARM_TYPE, alarmType);
                    sendBroadcast(intent);
                    finishScreen();

                }

            } else {
                // Same hand-off for the wakeup alarm, with the wakeup model as the payload.
                if (AppPreference.getString(ConstantVal.VOLUME_BUTTON_ACTION).equals(getResources().getString(R.string.stopLow))) {
                    Intent intent = new Intent(this, StopReceiver.class);
                    intent.putExtra("passStopData", gson.toJson(wakeupAlarm));
                    intent.putExtra(ConstantVal.ALARM_TYPE, alarmType);
                    sendBroadcast(intent);
                    finishScreen();

                } else if (AppPreference.getString(ConstantVal.VOLUME_BUTTON_ACTION).equals(getResources().getString(R.string.snoozeLow))) {
                    Intent intent = new Intent(this, SnoozeReceiver.class);
                    intent.putExtra("passSnoozeData", gson.toJson(wakeupAlarm));
                    intent.putExtra(ConstantVal.ALARM_TYPE, alarmType);
                    sendBroadcast(intent);
                    finishScreen();

                }
            }
        }

        // Returning true consumes every other key, so none reaches the default handling.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate and drops the static handle, so neither
        // outlives the activity.
        unregisterReceiver(finishReceiver);
        instance = null;
    }

    /**
     * Ends a custom-alarm ring. It silences the ring and refreshes the alarm through CommonMethod
     * unless the ring was a snooze, then clears the snooze state, switches off an alarm with no
     * day names and writes the record back. If the write succeeds, it updates the AlarmFragment
     * row and cancels what this ring left pending.
     */
    public void performStopAction() {
        Log.d("AlarmPlayActivity___", "performStopAction: ");
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(1);
        AlarmSound.getInstance(this).stopAlarm();
        if (!Boolean.parseBoolean(alarmRec.getIsSnooz())) {
            CommonMethod.refreshCustomAlarm(this, alarmRec);
        }
        if (alarmRec != null) {

            RecordDatabase db = new RecordDatabase(AlarmPlayActivity.this);
            // The snooze time and flag are cleared whatever the earlier state was.
            alarmRec.setSnoozTime("");
            if (Boolean.parseBoolean(alarmRec.getIsSnooz())) {
                alarmRec.setIsSnooz("false");
            }
            alarmRec.setIsSnooz("false");
            // An alarm with an empty day list is switched off, and one that also has a schedule
            // date loses that date.
            if (alarmRec.getDaysName().isEmpty()) {
                alarmRec.setAlarmIsOn("false");
            }
            if (alarmRec.getDaysName().isEmpty() && !alarmRec.getScheduleDate().isEmpty()) {
                alarmRec.setAlarmIsOn("false");
                alarmRec.setScheduleDate("");
            }
            long result = db.updateRecord(alarmRec);
            if (result > 0) {


                // An alarm missing from the loaded list is cancelled as when no list is loaded.
                boolean listed = false;
                // Same insertId lookup as in snooze, refreshing the row with the stopped record.
                if (AlarmFragment.recordAdapter != null && AlarmFragment.records != null) {
                    for (int i = 0; i < AlarmFragment.records.size(); i++) {
                        if (AlarmFragment.records.get(i).getInsertId() == insertId) {
                            listed = true;
                            AlarmFragment.records.set(i, alarmRec);
                            AlarmFragment.recordAdapter.notifyItemChanged(i, alarmRec);

                            CustomAlarmManager customAlarmManager = new CustomAlarmManager(this);
                            // Uses the launch-time flag. A snooze ring cancels only its snooze
                            // alarm, and a regular ring with no day names removes its alarm. An
                            // alarm with day names is not cancelled here.
                            if (snoozed) {
                                customAlarmManager.cancelSnoozeAlarm(alarmRec);
                            } else {
                                if (alarmRec.getDaysName().isEmpty()) {
                                    customAlarmManager.removeExistingAlarm(alarmRec, "FromAlramPlay Stop 11");
                                }
                            }
                        }

                    }
                }
                if (!listed) {
                    CustomAlarmManager customAlarmManager = new CustomAlarmManager(this);
                    if (snoozed) {
                        customAlarmManager.cancelSnoozeAlarm(alarmRec);
                    } else {
                        if (alarmRec.getDaysName().isEmpty()) {
                            customAlarmManager.removeExistingAlarm(alarmRec, "FromAlramPlay Stop");
                        }
                    }
                }
            }

        }
        finishScreen();
    }
}
