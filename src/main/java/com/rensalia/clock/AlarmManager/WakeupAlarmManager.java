/*
 * Schedules a weekly wake-up alarm as exact one-shot system alarms, one per chosen weekday, plus
 * its snooze. Each alarm is sent as a broadcast to WakeupAlarmReceiver and carries the alarm as
 * JSON. Each weekday has a fixed PendingIntent slot whose request code is its day number plus 110,
 * and snoozes use the day number plus 10100. The cancel methods rebuild an intent with the same
 * receiver, action and request code, so the system finds the registered PendingIntent. Weekday
 * trigger times are mirrored in the shared ConstantVal.allAlarmMilliList, which is written to
 * preferences as JSON after each change.
 */
package com.rensalia.clock.AlarmManager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.alarm.app.tools.R;
import com.google.gson.Gson;
import com.rensalia.clock.Model.AllAlarmMilliModel;
import com.rensalia.clock.Model.WakeupAlarmModel;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WakeupAlarmManager {
    public final Context context;
    public final AlarmManager alarmManager;

    public WakeupAlarmManager(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Serializes the whole list with Gson and stores it under ALL_ALARM_MILLI_KEY, replacing the
     * previous value; apply() writes it asynchronously.
     */
    public static void saveAlarmMilliList(ArrayList<AllAlarmMilliModel> alramList) {
        String json = new Gson().toJson(alramList);
        AppPreference.getPreferences().edit().putString(ConstantVal.ALL_ALARM_MILLI_KEY, json).apply();
        for (AllAlarmMilliModel wake : alramList) {
            Log.i("saveAlarmMilliPref", "saveAlarmMilliPref: WakeUpItem : " + wake.getAlarmId());
        }
    }

    /**
     * Cancels all seven weekday slots, whatever days the alarm had. Extras are ignored when the
     * system matches PendingIntents, so an intent with only the receiver class and action finds
     * the one that scheduleDayAlarm registered with its JSON extra. The shared list is saved once,
     * after the loop.
     */
    public final void cancelWeekdayAlarms() {
        String[] daysOfWeek = "Sun,Mon,Tue,Wed,Thu,Fri,Sat".split(",");
        for (String day : daysOfWeek) {
            int dayOfWeek = CommonMethod.getDayOfWeekNumber(day.trim()); // Trim to remove extra spaces
            // A day number of -1 is skipped, so no slot or list entry is touched for it.
            if (dayOfWeek != -1) { // Ensure dayOfWeek is valid
                // Same formula as scheduleDayAlarm: a day number of 2 gives request code 112.
                int requestCode = dayOfWeek + 110;
                Intent intent = new Intent(context, WakeupAlarmReceiver.class);
                intent.setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.ALARM_ACTION");
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S  ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
                if (pendingIntent != null) {
                    alarmManager.cancel(pendingIntent);
                    pendingIntent.cancel();
                    // List entries carry the request code as their alarm id, so this drops just
                    // this slot's record.
                    ConstantVal.allAlarmMilliList.removeIf(element -> element.getAlarmId()==requestCode);
                }
            }
        }
        saveAlarmMilliList(ConstantVal.allAlarmMilliList);

    }

    /**
     * Cancelling comes first, so days removed from the alarm stop firing. A null alarm, a
     * switched-off one ("false" in any case) or one with no days leaves every weekday slot empty.
     */
    public final void scheduleAlarm(WakeupAlarmModel alarm) {
        cancelWeekdayAlarms();

        if (alarm == null || "false".equalsIgnoreCase(alarm.getAlarmIsOn())) {
            return;
        }
        if (alarm.getDaysName().isEmpty()) {
            return; // No days to schedule
        }
        // Days are comma-separated, so "Mon,Wed" gives two calls; the pieces are passed on
        // untrimmed.
        String[] daysArray = alarm.getDaysName().split(",");
        for (String day : daysArray) {
            scheduleDayAlarm(alarm, day);
        }
    }

    public final void scheduleDayAlarm(WakeupAlarmModel alarm, String day) {
        if (alarm == null || "false".equalsIgnoreCase(alarm.getAlarmIsOn())) {
            return;
        }

        Calendar alarmDateTime = Calendar.getInstance();
        alarmDateTime.setFirstDayOfWeek(Calendar.SUNDAY);
        int currentDayOfWeek = alarmDateTime.get(Calendar.DAY_OF_WEEK);
        int dayOfWeek = CommonMethod.getDayOfWeekNumber(day); // Convert day name to Calendar constant

        // With Sunday as the first day, a weekday earlier than today is moved into next week
        // before the day is set. For example, today 4 and target 2 give the coming day 2, not the
        // one already past.
        if (dayOfWeek < currentDayOfWeek) {
            alarmDateTime.add(Calendar.WEEK_OF_YEAR, 1);
        }
        alarmDateTime.set(Calendar.DAY_OF_WEEK, dayOfWeek);

        // Convert string time to Date object
        String timeText = alarm.getTime();
        // The time is in 12-hour form with an English AM/PM marker, so "07:30 PM" yields hour 19
        // and minute 30.
        DateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        Date date = null;
        try {
            date = timeFormat.parse(timeText);
            // The parsed Date lies on the format's base date, so only its hour and minute are
            // copied onto today's calendar, with seconds and milliseconds cleared.
            Calendar calFormate = Calendar.getInstance();
            Calendar parsedTime = Calendar.getInstance();
            parsedTime.setTime(date);
            calFormate.set(Calendar.HOUR_OF_DAY, parsedTime.get(Calendar.HOUR_OF_DAY));
            calFormate.set(Calendar.MINUTE, parsedTime.get(Calendar.MINUTE));
            calFormate.set(Calendar.SECOND, 0);
            calFormate.set(Calendar.MILLISECOND, 0);

             date = calFormate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        alarmDateTime.set(Calendar.HOUR_OF_DAY, date.getHours());
        alarmDateTime.set(Calendar.MINUTE, date.getMinutes());
        alarmDateTime.set(Calendar.SECOND, 0);
        alarmDateTime.set(Calendar.MILLISECOND, 0);

        Calendar now = Calendar.getInstance();
        // A moment that is not after now, such as today's weekday with its time already passed,
        // moves one week ahead.
        if (alarmDateTime.getTimeInMillis() <= now.getTimeInMillis()) {
            alarmDateTime.add(Calendar.WEEK_OF_YEAR, 1); // Schedule for the next week
        }

        String alarmJson = new Gson().toJson(alarm);
        Intent intent = new Intent(context, WakeupAlarmReceiver.class);
        intent.setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.ALARM_ACTION");
        intent.putExtra("alarm", (Serializable) alarmJson);

        // FLAG_UPDATE_CURRENT replaces the extras of an existing slot, so rescheduling a day swaps
        // in the new JSON. Android 12 and later require a mutability flag, which is why
        // FLAG_IMMUTABLE is added there.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                dayOfWeek + 110, // Unique request code for each alarm
                intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT
        );

        long triggerTime = alarmDateTime.getTimeInMillis();


        // Fires at the exact time even while the device is idle; it fires once and does not repeat
        // by itself.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        ConstantVal.allAlarmMilliList.add(new AllAlarmMilliModel(0, dayOfWeek + 110, alarmDateTime.getTimeInMillis()));
        saveAlarmMilliList(ConstantVal.allAlarmMilliList);
    }

    /**
     * Only the time after ", " is used, so "Mon, 07:40 AM" gives "07:40 AM". Nothing is scheduled
     * unless the snooze flag parses as true.
     */
    public final void scheduleSnooze(WakeupAlarmModel alarm) {
        if (alarm == null || "false".equalsIgnoreCase(alarm.getAlarmIsOn())) {
            return;
        }

        String[] dateTime = alarm.getSnoozTime().split(", ");
        String day = dateTime[0];
        String time = dateTime[1].trim();

        Calendar alarmDateTime = CommonMethod.parseTimeToCalendar(time);

        boolean isSnooze = Boolean.parseBoolean(alarm.getIsSnooz());
        if (isSnooze) {
            // When the day label for this time is the "tomorrow" string, the snooze moves to the
            // next day.
            if (CommonMethod.getAlarmDayLabel(context, time).equals(context.getResources().getString(R.string.tommorrow))) {
                alarmDateTime.add(Calendar.DATE, 1);
            }
            // The request code comes from the snooze's own weekday, for example day 3 gives 10103.
            // cancelSnoozeAlarm clears the slots of all seven days.
            int dayOfWeek = alarmDateTime.get(Calendar.DAY_OF_WEEK);

            String alarmJson = new Gson().toJson(alarm);
            Intent intent = new Intent(context, WakeupAlarmReceiver.class);
            intent.setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.ALARM_ACTION");
            intent.putExtra("alarm", alarmJson);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    dayOfWeek + 10100, // Unique request code
                    intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT
            );

            // Unlike weekday alarms, the snooze is not added to the shared millis list.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmDateTime.getTimeInMillis(), pendingIntent);
            Log.d("CheckScheduleAlarm", ":WAKE UP SNOOZE ADD :" + alarmDateTime.getTimeInMillis());
        }
    }

    /**
     * Nothing is cancelled when the alarm is null or switched off.
     */
    public final void cancelDayAlarm(WakeupAlarmModel alarm, String day) {
        if (alarm == null || "false".equalsIgnoreCase(alarm.getAlarmIsOn())) {
            return;
        }

        int dayOfWeek = CommonMethod.getDayOfWeekNumber(day.trim()); // Trim to remove extra spaces
        int requestCode = dayOfWeek + 110;
        Intent intent = new Intent(context, WakeupAlarmReceiver.class);
        intent.setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.ALARM_ACTION");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S  ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
            ConstantVal.allAlarmMilliList.removeIf(element -> element.getAlarmId()==requestCode);
        }
        // The list is saved even when no entry was removed.
        saveAlarmMilliList(ConstantVal.allAlarmMilliList);
    }



    /**
     * Cancels the snooze slot of every weekday, as a snooze may fall on the next day.
     */
    public final void cancelSnoozeAlarm() {
        // Request codes 10101 to 10107 cover every value that scheduleSnooze can derive from
        // Calendar.DAY_OF_WEEK.
        for (int dayOfWeek = Calendar.SUNDAY; dayOfWeek <= Calendar.SATURDAY; dayOfWeek++) {
            Intent intent = new Intent(context, WakeupAlarmReceiver.class);
            intent.setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.ALARM_ACTION");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, dayOfWeek + 10100, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S  ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

}
