/*
 * Arms and clears one exact, device-waking bedtime broadcast per weekday, told apart by request
 * code 50 plus the day's number. scheduleSleepAlarm finds the next date for the given day at the
 * model's clock time. It then cancels any alarm under that code through cancelSleepAlarm and arms
 * a one-shot alarm whose intent carries the model as JSON for SleepTimeReceiver. Both methods
 * build the same action, receiver and code, which is what lets the cancel reach the armed alarm.
 */
package com.rensalia.clock.BedTimeManager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.gson.Gson;
import com.rensalia.clock.Model.SleepTimeModel;
import com.rensalia.clock.Utility.CommonMethod;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SleepTimeManager {

    public final Context context;
    public final AlarmManager alarmManager;

    public SleepTimeManager(Context context) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Cancels the sleep alarm for a specific day.
     *
     * @param day The day of the week to cancel the alarm for.
     */
    public final void cancelSleepAlarm(String day) {
        int dayNumber = CommonMethod.getDayOfWeekNumber(day);

        if ((dayNumber == -1)) {
            return;
        }
        int requestCode = dayNumber + 50;

        // Extras are left out, yet this still finds the alarm armed with the JSON, because
        // PendingIntent matching compares action, component and request code but not extras.
        Intent alarmIntent = new Intent(context, SleepTimeReceiver.class);
        alarmIntent.setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.SLEEP_ACTION");

        PendingIntent pendingIntent;

        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // only on those versions.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

        pendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent, flags);

        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }


    /**
     * Schedules the sleep alarm for a specific day based on the SleepTimeModel.
     *
     * @param sleepTimeModel The model containing the sleep time details.
     * @param day            The day of the week to set the schedule for.
     */
    public final void scheduleSleepAlarm(SleepTimeModel sleepTimeModel, String day) {
        // Only a value of "false", in any case, turns scheduling off; any other value, null
        // included, goes on.
        if (sleepTimeModel == null || "false".equalsIgnoreCase(sleepTimeModel.getSleepTimeIsOn()))
            return;

        Calendar calendar = Calendar.getInstance();
        // Weeks run Sunday to Saturday whatever the locale, so setting the day below stays in the
        // intended week.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);

        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
        int targetDay = CommonMethod.getDayOfWeekNumber(day);



        // targetDay is used as a Calendar day value, Sunday 1 to Saturday 7; e.g. on Wednesday (4)
        // a Monday (2) target first moves a week ahead, so setting Monday lands on the coming
        // Monday.
        if (targetDay < currentDay) {
            calendar.add(Calendar.WEEK_OF_YEAR, 1); // Set the calendar to the next week
        }

        calendar.set(Calendar.DAY_OF_WEEK, targetDay);


        String sleepTime = sleepTimeModel.getSleepTime();
        // Parses 12-hour text such as "10:30 PM" into hour 22 and minute 30, copied onto today's
        // date with seconds and milliseconds zeroed.
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

        // Stays null when the text does not parse, since the exception is only printed.
        Date convertedTime = null;
        try {
            Date parsedTime = timeFormat.parse(sleepTime);

            Calendar currentCalendar = Calendar.getInstance();

            Calendar parsedCalendar = Calendar.getInstance();
            parsedCalendar.setTime(parsedTime);

            currentCalendar.set(Calendar.HOUR_OF_DAY, parsedCalendar.get(Calendar.HOUR_OF_DAY));
            currentCalendar.set(Calendar.MINUTE, parsedCalendar.get(Calendar.MINUTE));
            currentCalendar.set(Calendar.SECOND, 0);
            currentCalendar.set(Calendar.MILLISECOND, 0);

            convertedTime = currentCalendar.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date newDate = convertedTime;

        calendar.set(Calendar.HOUR_OF_DAY, newDate.getHours());
        calendar.set(Calendar.MINUTE, newDate.getMinutes());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar currentTime = Calendar.getInstance();

        cancelSleepAlarm(day);

        // A time that is not after now moves a week on; e.g. Monday 22:00 computed on Monday at
        // 22:05 becomes next Monday 22:00.
        if (calendar.getTimeInMillis() <= currentTime.getTimeInMillis()) {
            calendar.add(Calendar.WEEK_OF_YEAR, 1); // Set to next week
        }

        Gson gson = new Gson();
        String json = gson.toJson(sleepTimeModel);


        Intent sleepIntent = new Intent(context, SleepTimeReceiver.class);
        sleepIntent.setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.SLEEP_ACTION");
        sleepIntent.putExtra("SleepTime", (Serializable) json);

        int code = 50 + targetDay;

        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, code, sleepIntent, flags);

        long triggerTime = calendar.getTimeInMillis();


        // Fires once, even in idle mode; repeating depends on the receiver arming it again.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);

    }

}
