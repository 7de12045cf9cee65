/*
 * Schedules, replaces and cancels exact wake-up alarms for AlarmRecModel records through the
 * system AlarmManager. Each alarm fires a broadcast to AlarmReceiver that carries the model as
 * Gson JSON under the extra "alarm". An alarm repeats on named weekdays, is pinned to a calendar
 * date, is a one-shot at the next occurrence of its time, or is a snooze. Each PendingIntent is
 * keyed by a request code of insertId*100 plus a weekday number (1 to 7), or for snoozes the
 * weekday times ten, and cancelling rebuilds the same code with an intent that has no extras.
 * Non-snooze schedules and cancels also mirror codes and trigger times in the static
 * ConstantVal.allAlarmMilliList, which the methods that change it save to preferences as JSON.
 */
package com.rensalia.clock.AlarmManager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alarm.app.tools.R;
import com.google.gson.Gson;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Model.AllAlarmMilliModel;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CustomAlarmManager {

    /**
     * Used to look up system services and string resources, and to own every PendingIntent built
     * here.
     */
    public final Context context;
    /**
     * Fetched once in the constructor; scheduling and cancelling go through it, except in the
     * weekday loop of cancelAllAlarms, which fetches its own.
     */
    public final AlarmManager alarmManager;

    public CustomAlarmManager(Context context) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Turns an English "hh:mm a" string into today's date at that hour and minute, with seconds
     * and milliseconds zeroed; "07:30 PM" becomes today at 19:30:00.000. Only hour and minute are
     * copied, because the parsed value alone lies in 1970. On a ParseException it prints the trace
     * and returns null, so callers that use the result directly need a parseable time.
     */
    public static Date parseTime(String timeStr) {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        Date parsedTime = null;

        try {
            parsedTime = format.parse(timeStr);

            Calendar calendar = Calendar.getInstance();
            Calendar timeCalendar = Calendar.getInstance();
            timeCalendar.setTime(parsedTime);
            // HOUR_OF_DAY already folds in the AM/PM marker, so "12:15 AM" gives hour 0 and "12:15
            // PM" gives 12.
            calendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            parsedTime = calendar.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return parsedTime;
    }


    /**
     * Maps a three-letter English weekday in any letter case to its Calendar constant, from SUNDAY
     * = 1 up to SATURDAY = 7. Full names such as "Monday", or text with spaces around it, return
     * -1. scheduleAlarmForModel, removeExistingAlarm and cancelAllAlarms skip a day that gives -1.
     */
    public static int getDayNumber(String dayAbbreviation) {
        return switch (dayAbbreviation.toLowerCase()) {
            case "mon" -> Calendar.MONDAY;
            case "tue" -> Calendar.TUESDAY;
            case "wed" -> Calendar.WEDNESDAY;
            case "thu" -> Calendar.THURSDAY;
            case "fri" -> Calendar.FRIDAY;
            case "sat" -> Calendar.SATURDAY;
            case "sun" -> Calendar.SUNDAY;
            default -> -1;
        };
    }


    /**
     * Replaces the whole stored list with its current JSON under ALL_ALARM_MILLI_KEY. apply()
     * updates the preferences in memory at once and writes to disk in the background without
     * reporting a result.
     */
    public static void saveAlarmList(ArrayList<AllAlarmMilliModel> list) {
        String key = ConstantVal.ALL_ALARM_MILLI_KEY;
        String json = new Gson().toJson(list);
        AppPreference.getPreferences().edit().putString(key, json).apply();
    }


    /**
     * Chooses the case by which field is filled. A non-empty daysName gives one repeating alarm
     * per valid weekday; otherwise a non-empty scheduleDate gives one alarm at that date and time;
     * otherwise a one-shot is set at the next occurrence of the time. A null model, or alarmIsOn
     * equal to "false" in any case, schedules nothing; any other alarmIsOn value, null included,
     * counts as on.
     */
    public final void scheduleAlarmForModel(AlarmRecModel model) {
        if (model == null) return;
        if ("false".equalsIgnoreCase(model.getAlarmIsOn())) {
            return;
        }
        // Handle repeat-based alarms
        Calendar calendar = Calendar.getInstance();
        // "Mon,Wed" splits into two names, and each valid one goes to scheduleRepeatingAlarm. That
        // method trims again, so " Wed" with a leading space still works.
        if (!model.getDaysName().isEmpty()) {
            for (String dayName : model.getDaysName().split(",")) {
                int dayNumber = getDayNumber(dayName.trim());
                if (dayNumber != -1) {
                    scheduleRepeatingAlarm(model, dayName);
                }
            }
        }
        // Handle date-based alarms
        else if (!model.getScheduleDate().isEmpty()) {
            // Stored dates and times are English text, whatever the device locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            // The date is read as day, short English month and four-digit year, and only its
            // calendar day is kept; hour and minute come from the separately parsed time. A
            // ParseException in either skips this alarm after printing the trace.
            try {
                Date scheduleDate = dateFormat.parse(model.getScheduleDate());
                Date scheduleTime = timeFormat.parse(model.getTime());

                if (scheduleDate != null && scheduleTime != null) {
                    calendar.setTime(scheduleDate);
                    // getHours and getMinutes read the time in the default zone, the same zone it
                    // was parsed in, so "06:45 PM" sets 18:45 on the chosen date.
                    calendar.set(Calendar.HOUR_OF_DAY, scheduleTime.getHours());
                    calendar.set(Calendar.MINUTE, scheduleTime.getMinutes());
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    scheduleDateAlarm(model, calendar);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Handle one-time alarms
        else {
            // Before a one-shot is set, all seven weekday codes and any scheduleDate code of this
            // model are cancelled and dropped from the shared list. No earlier repeating or dated
            // alarm of the same model stays armed beside it.
            cancelAllAlarms(model);


            // FOR SINGLE ALARM_MILISECOND
            Date parsedTime = parseTime(model.getTime());
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(parsedTime);
            calendar1.set(Calendar.SECOND, 0);
            calendar1.set(Calendar.MILLISECOND, 0);
            // The date moves one day ahead only when getAlarmDayLabel returns exactly the text of
            // R.string.tommorrow for this time; any other label keeps today.
            String daysType = CommonMethod.getAlarmDayLabel(context, model.getTime());
            if (daysType.equals(context.getResources().getString(R.string.tommorrow))) {
                calendar1.add(Calendar.DAY_OF_MONTH, 1);
            }
            int dayOfWeek = calendar1.get(Calendar.DAY_OF_WEEK);
            String alarmData = new Gson().toJson(model);
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.ALARM_ACTION");
            intent.putExtra("alarm", alarmData);
            // The code is insertId*100 plus the weekday the alarm lands on: insertId 12 firing on
            // a Wednesday (4) gives 1204. A repeating Wednesday alarm of the same model uses that
            // same code, so the two replace each other in AlarmManager.
            int requestCode = (int) (model.getInsertId() * 100) + dayOfWeek;;
            // With FLAG_UPDATE_CURRENT, a matching PendingIntent keeps its identity but takes this
            // intent's "alarm" extra, so the receiver gets the latest model JSON. From API 31 a
            // mutability flag must be given, hence FLAG_IMMUTABLE.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                flags |= PendingIntent.FLAG_IMMUTABLE; // Add FLAG_IMMUTABLE for API 31+
            }
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
            // RTC_WAKEUP with setExactAndAllowWhileIdle fires at the wall-clock time even in Doze
            // and wakes the device. Setting it again with an equal PendingIntent replaces the
            // earlier trigger rather than adding a second.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), pendingIntent);

            // Add the alarm data to ArrayList
            AllAlarmMilliModel alarmModel = new AllAlarmMilliModel(model.getInsertId(), requestCode, calendar1.getTimeInMillis());
            // The list is changed in memory, where removeExistingAlarm looks codes up, and is then
            // saved whole to preferences.
            ConstantVal.allAlarmMilliList.add(alarmModel);
            saveAlarmList(ConstantVal.allAlarmMilliList);

        }

    }

    /**
     * Arms the next occurrence of one weekday for the model after clearing what could collide with
     * it. removeExistingAlarm drops a dated alarm or a today/tomorrow one-shot when daysName has
     * at most one entry, and rescheduleDayAlarm cancels this weekday's old code.
     */
    public final void scheduleRepeatingAlarm(AlarmRecModel model, String dayName) {

        // This hint is not "RemoveForNewRepeating", so removeExistingAlarm acts here only when
        // daysName splits into a single element, and an empty daysName counts as one.
        removeExistingAlarm(model, "IF alarm is actiove of Scheduled or Current days then remove before add a daywise alarm");

        // rescheduleDayAlarm calls scheduleAlarm only for an empty daysName, and scheduleAlarm
        // calls back here only for a non-empty one, so the two cannot recurse into each other
        // without end.
        rescheduleDayAlarm(model, dayName);

        if (model == null) return;
        if ("false".equalsIgnoreCase(model.getAlarmIsOn())) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // With weeks starting on Sunday, setting DAY_OF_WEEK below stays inside the
        // Sunday-to-Saturday week being computed.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
        int dayNumber = getDayNumber(dayName.trim());

        // When today is Wednesday (4) and the target is Monday (2), the week moves ahead first and
        // then Monday of that week is chosen, giving the coming Monday. A target later in the week
        // stays in the current week.
        if (dayNumber < currentDay) {
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
        }

        calendar.set(Calendar.DAY_OF_WEEK, dayNumber);
        Date parsedTime = parseTime(model.getTime());
        calendar.set(Calendar.HOUR_OF_DAY, parsedTime.getHours());
        calendar.set(Calendar.MINUTE, parsedTime.getMinutes());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar now = Calendar.getInstance();
        // A target that falls today at or before the present moment moves to next week. At 09:00
        // on a Wednesday, a Wednesday 07:00 alarm goes to the following Wednesday.
        if (calendar.getTimeInMillis() <= now.getTimeInMillis()) {
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
        }

        String alarmData = new Gson().toJson(model);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.ALARM_ACTION");
        // String is Serializable, so this cast only selects the putExtra(String, Serializable)
        // overload; the stored value is the same JSON string.
        intent.putExtra("alarm", (Serializable) alarmData);

        // the request code is unique for each alarm.
        int requestCode = (int) (model.getInsertId() * 100) + dayNumber;

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE; // Add FLAG_IMMUTABLE for API 31+
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);


        // Add the alarm data to ArrayList
        AllAlarmMilliModel alarmModel = new AllAlarmMilliModel(model.getInsertId(), requestCode, calendar.getTimeInMillis());
        ConstantVal.allAlarmMilliList.add(alarmModel);
        saveAlarmList(ConstantVal.allAlarmMilliList);
    }

    /**
     * The calendar must already hold the full date and time. Its weekday picks the request code,
     * and its instant is both the trigger and the value recorded in the shared list.
     */
    public final void scheduleDateAlarm(AlarmRecModel model, Calendar calendar) {
        String alarmData = new Gson().toJson(model);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.ALARM_ACTION");
        intent.putExtra("alarm", alarmData);

        //the request code is unique for each alarm
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // insertId 12 with a date that falls on a Sunday (1) gives 1201, the same code as the
        // model's Sunday repeating alarm.
        int requestCode = (int) (model.getInsertId() * 100) + dayOfWeek;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE; // Add FLAG_IMMUTABLE for API 31+
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);

        long triggerAtMillis = calendar.getTimeInMillis();

        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);

        // save millisecond into arraylist
        // Add the alarm data to ArrayList
        AllAlarmMilliModel alarmModel = new AllAlarmMilliModel(model.getInsertId(), requestCode, calendar.getTimeInMillis());
        ConstantVal.allAlarmMilliList.add(alarmModel);
        saveAlarmList(ConstantVal.allAlarmMilliList);

    }

    /**
     * Uses the same three cases as scheduleAlarmForModel, with two differences in the one-shot
     * case. A model whose isSnooz reads "true" is armed at its snooze time rather than its own
     * time. The non-snooze one-shot replaces its own list entry instead of first cancelling every
     * weekday code.
     */
    public final void scheduleAlarm(AlarmRecModel model) {
        if (model == null) return;
        if ("false".equalsIgnoreCase(model.getAlarmIsOn())) {
            return;
        }

        Calendar calendar = Calendar.getInstance();

        // Any exception that parseTime does not catch, such as the NullPointerException that
        // parsing a null time throws, ends the call here, and nothing is scheduled.
        try {
            Date parsedTime = parseTime(model.getTime());
            if (parsedTime != null) {
                Calendar parsedCalendar = Calendar.getInstance();
                parsedCalendar.setTime(parsedTime);
                calendar.set(Calendar.HOUR_OF_DAY, parsedCalendar.get(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, parsedCalendar.get(Calendar.MINUTE));
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.DATE, parsedCalendar.get(Calendar.DATE));
                calendar.set(Calendar.MILLISECOND, 0);
            }
        } catch (Exception e) {
            Log.d("asdaawwww", "setAlarm:1:- " + e.getMessage());
            e.printStackTrace();
            return;
        }

        // Handle repeat-based alarms
        if (!model.getDaysName().isEmpty()) {
            // Each comma-separated name is armed in turn. scheduleRepeatingAlarm first cancels
            // that day's earlier code, so calling this again for the same days replaces alarms
            // rather than doubling them.
            for (String dayName : model.getDaysName().split(",")) {
                scheduleRepeatingAlarm(model, dayName);
            }
        }

        // Handle date-based alarms
        else if (!model.getScheduleDate().isEmpty()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            try {
                Date scheduleDate = dateFormat.parse(model.getScheduleDate());
                Date scheduleTime = timeFormat.parse(model.getTime());

                if (scheduleDate != null && scheduleTime != null) {
                    calendar.setTime(scheduleDate);
                    calendar.set(Calendar.HOUR_OF_DAY, scheduleTime.getHours());
                    calendar.set(Calendar.MINUTE, scheduleTime.getMinutes());
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    scheduleDateAlarm(model, calendar);
                }
            } catch (ParseException e) {
                Log.d("asdaawwww", "setAlarm:2:- " + e.getMessage());
                e.printStackTrace();
            }
        }
        // Handle one-time alarms
        else {
            Log.d("asdaawwww", "setAlarm:3:- " + model.getIsSnooz() );
            // Boolean.parseBoolean is true only for "true" in any case; null or any other text
            // takes the normal one-shot path below.
            if (Boolean.parseBoolean(model.getIsSnooz())) {
                Log.d("asdaawwww", "setAlarm:inside:- " + model.getIsSnooz() );
                // The snooze time is the second piece of snoozTime split on ", ", trimmed.
                // snoozTime must contain that separator, or the [1] index throws, and anything
                // after a second separator is ignored.
                String desireTime = (model.getSnoozTime().split(", ")[1]).trim();;
                Date parsedTime = parseTime(desireTime);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(parsedTime);
                calendar1.set(Calendar.SECOND, 0);
                calendar1.set(Calendar.MILLISECOND, 0);
                String daysType = CommonMethod.getAlarmDayLabel(context, desireTime);
                Log.d("asdaawwww", "setAlarm:daysType:- " + daysType);
                if (daysType.equals(context.getResources().getString(R.string.tommorrow))) {
                    calendar1.add(Calendar.DAY_OF_MONTH, 1);
                }
                int dayOfWeek = calendar1.get(Calendar.DAY_OF_WEEK);
                Log.d("asdaawwww", "setAlarm:dayOfWeek:- " + dayOfWeek);
                String alarmData = new Gson().toJson(model);
                Intent intent = new Intent(context, AlarmReceiver.class);
                intent.setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.ALARM_ACTION");
                intent.putExtra("alarm", alarmData);
                Log.d("asdaawwww", "setAlarm:alarmData:- " + alarmData);
                // The snooze takes the model's ordinary one-shot code, insertId*100 plus weekday,
                // so it replaces a one-shot for the same day. It is not added to the shared list,
                // and its code lies outside the tens range used by scheduleSnoozeAlarm.
                int requestCode = (int) (model.getInsertId() * 100) + dayOfWeek;
                int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    flags |= PendingIntent.FLAG_IMMUTABLE; // Add FLAG_IMMUTABLE for API 31+
                }
                Log.d("asdaawwww", "setAlarm:alarmData:- " + alarmData);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
                Log.d("asdaawwww", "setAlarm: " + "PendingIntent");
                Log.v("CheckScheduleAlarm", "setAlarm: check time is smaller Snooze milisecods : " + calendar1.getTimeInMillis());
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), pendingIntent);
                Log.d("asdaawwww", "setAlarm: "  + "4");
            } else {

                // FOR SINGLE ALARM_MILISECOND
                Date parsedTime = parseTime(model.getTime());
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(parsedTime);
                calendar1.set(Calendar.SECOND, 0);
                calendar1.set(Calendar.MILLISECOND, 0);
                String daysType = CommonMethod.getAlarmDayLabel(context, model.getTime());
                if (daysType.equals(context.getResources().getString(R.string.tommorrow))) {
                    calendar1.add(Calendar.DAY_OF_MONTH, 1);
                }
                int dayOfWeek = calendar1.get(Calendar.DAY_OF_WEEK);
                String alarmData = new Gson().toJson(model);
                Intent intent = new Intent(context, AlarmReceiver.class);
                intent.setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.ALARM_ACTION");
                intent.putExtra("alarm", alarmData);
                int requestCode = (int) (model.getInsertId() * 100) + dayOfWeek;
                int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    flags |= PendingIntent.FLAG_IMMUTABLE; // Add FLAG_IMMUTABLE for API 31+
                }
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), pendingIntent);

                // Add the alarm data to ArrayList, in place of an older entry for the same code
                AllAlarmMilliModel alarmModel = new AllAlarmMilliModel(model.getInsertId(), requestCode, calendar1.getTimeInMillis());
                // Dropping entries with this code before adding leaves one entry per code, even
                // when the same one-shot is scheduled again and again.
                ConstantVal.allAlarmMilliList.removeIf(item -> item.getAlarmId() == requestCode);
                ConstantVal.allAlarmMilliList.add(alarmModel);
                saveAlarmList(ConstantVal.allAlarmMilliList);

            }

        }
    }


    /**
     * Arms only a snooze: nothing is set unless isSnooz reads "true". snoozTime is split before
     * that test, so it needs a ", " separator even then. The time comes from
     * CommonMethod.parseTimeToCalendar and moves one day on when the label is tomorrow; the alarm
     * is not written to the shared list.
     */
    public final void scheduleSnoozeAlarm(AlarmRecModel model) {
        if (model == null) return;
        if ("false".equalsIgnoreCase(model.getAlarmIsOn())) {
            return;
        }

        String desireTime = (model.getSnoozTime().split(", ")[1]).trim();
        Calendar calendar1 = CommonMethod.parseTimeToCalendar(desireTime);
        if (Boolean.parseBoolean(model.getIsSnooz())) {
            String daysType = CommonMethod.getAlarmDayLabel(context, desireTime);
            if (daysType.equals(context.getResources().getString(R.string.tommorrow))) {
                calendar1.add(Calendar.DAY_OF_MONTH, 1);
            }

            int dayOfWeek = calendar1.get(Calendar.DAY_OF_WEEK);
            String alarmData = new Gson().toJson(model);
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.ALARM_ACTION");
            intent.putExtra("alarm", alarmData);
            // Snooze codes put the weekday in the tens place, so insertId 12 on Tuesday (3) gives
            // 1230. That keeps snoozes apart from the day codes 1201 to 1207, so regular alarms
            // stay armed, and the largest, 1270, stays below the next id's 1300.
            int requestCode = (int) (model.getInsertId() * 100) + dayOfWeek * 10;
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                flags |= PendingIntent.FLAG_IMMUTABLE; // Add FLAG_IMMUTABLE for API 31+
            }
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), pendingIntent);

        }
    }

    /**
     * Cancels the alarm stored under one weekday's code and drops that code from the shared list.
     * A model with no days is then set again through scheduleAlarm. A null model, or one switched
     * off, returns before anything is cancelled.
     */
    public final void rescheduleDayAlarm(AlarmRecModel model, String dayName) {
        if (model == null) return;
        if ("false".equalsIgnoreCase(model.getAlarmIsOn())) {
            return;
        }
        int dayNumber = getDayNumber(dayName.trim());
        // the request code is unique for each alarm.
        int requestCode = (int) (model.getInsertId() * 100) + dayNumber;
        // This intent has no extras. PendingIntent matching ignores extras and compares the
        // intent's action and component together with the request code, so it reaches the
        // PendingIntent built with the "alarm" extra.
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.ALARM_ACTION");
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE; // Add FLAG_IMMUTABLE for API 31+
        }
        PendingIntent existingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
        if (existingIntent != null) {
            // Both calls are needed: AlarmManager.cancel removes the pending trigger, and
            // PendingIntent.cancel voids the token so a later getBroadcast builds a fresh one.
            alarmManager.cancel(existingIntent);
            existingIntent.cancel();

            ConstantVal.allAlarmMilliList.removeIf(item -> item.getAlarmId() == requestCode);
            saveAlarmList(ConstantVal.allAlarmMilliList);
        }

        if (model.getDaysName().isEmpty()) {
            scheduleAlarm(model);
        }
    }

    /**
     * Cancels the alarms that could clash with a new repeating one: first the one for the
     * scheduleDate weekday, then the one for today or, in one case, tomorrow. It acts only when
     * hint is exactly "RemoveForNewRepeating" or daysName splits into one element; any other hint
     * text is only a label.
     */
    public final void removeExistingAlarm(AlarmRecModel model, String hint) {
        if (model == null) return;


        //remove if Scheduled or Current days alarm is active then it's required remove it .
        if (hint.equals("RemoveForNewRepeating") || model.getDaysName().split(",").length == 1) {

            if (!model.getScheduleDate().isEmpty()) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                try {
                    Date scheduleDate = dateFormat.parse(model.getScheduleDate());
                    Date scheduleTime = timeFormat.parse(model.getTime());
                    if (scheduleDate != null && scheduleTime != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(scheduleDate);
                        calendar.set(Calendar.HOUR_OF_DAY, scheduleTime.getHours());
                        calendar.set(Calendar.MINUTE, scheduleTime.getMinutes());
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        // The weekday name is formatted in English, the only abbreviations
                        // getDayNumber maps.
                        SimpleDateFormat sdf = new SimpleDateFormat("EEE", Locale.ENGLISH);
                        // A scheduleDate that falls on a Friday formats as "Fri", giving code
                        // insertId*100 + 6.
                        String dayName = sdf.format(calendar.getTime());
                        int dayNumber = getDayNumber(dayName);
                        if (dayNumber != -1) {
                            int requestCode = (int) (model.getInsertId() * 100) + dayNumber;
                            Intent intent = new Intent(context, AlarmReceiver.class);
                            intent.setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.ALARM_ACTION");
                            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                                flags |= PendingIntent.FLAG_IMMUTABLE; // Add FLAG_IMMUTABLE for API 31+
                            }
                            PendingIntent existingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
                            if (existingIntent != null) {
                                alarmManager.cancel(existingIntent);
                                existingIntent.cancel();

                                ConstantVal.allAlarmMilliList.removeIf(item -> item.getAlarmId() == requestCode);
                                saveAlarmList(ConstantVal.allAlarmMilliList);
                            }
                        }
                    }
                } catch (ParseException e) {
                    // A malformed scheduleDate or time is rethrown unchecked, so it reaches the
                    // caller of this method instead of only being printed.
                    throw new RuntimeException(e);
                }
            }
            // dayType starts as the name CommonMethod.getCurrentDayName returns. Only a name that
            // getDayNumber accepts leads to a cancel below.
            String dayType = CommonMethod.getCurrentDayName();
            if (!model.getDaysName().isEmpty() && model.getDaysName().split(",").length == 1) {
                if (model.getScheduleDate().isEmpty()) {
                    if (CommonMethod.getAlarmDayLabel(context, model.getTime()).equals(context.getResources().getString(R.string.tommorrow))) {
                        // Tomorrow's weekday wraps with modulo: Saturday (7) gives 7 % 7 + 1 = 1,
                        // which is Sunday, and Wednesday (4) gives 5, which is Thursday. The name
                        // array starts at index zero, so 1 selects "Sun".
                        int dayOfWeek = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7) + 1;
                        if (dayOfWeek > 7) dayOfWeek = Calendar.SUNDAY;
                        String tomorrowDayName = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"}[dayOfWeek - 1];
                        int requestCode = (int) (model.getInsertId() * 100) + getDayNumber(tomorrowDayName);
                        // use tomorrow's day only when an alarm for it is already stored
                        for (int i = 0; i < ConstantVal.allAlarmMilliList.size(); i++) {
                            if (ConstantVal.allAlarmMilliList.get(i).getAlarmId() == requestCode) {
                                dayType = tomorrowDayName;
                                break;
                            }
                        }
                    }
                }
            }

            // The code is computed before the -1 check but used only when the day name is valid.
            int requestCode = (int) (model.getInsertId() * 100) + getDayNumber(dayType);
            if (getDayNumber(dayType) != -1) {
                Intent intent = new Intent(context, AlarmReceiver.class);
                intent.setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.ALARM_ACTION");
                int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    flags |= PendingIntent.FLAG_IMMUTABLE; // Add FLAG_IMMUTABLE for API 31+
                }
                PendingIntent existingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
                if (existingIntent != null) {
                    alarmManager.cancel(existingIntent);
                    existingIntent.cancel();
                    ConstantVal.allAlarmMilliList.removeIf(item -> item.getAlarmId() == requestCode);
                    saveAlarmList(ConstantVal.allAlarmMilliList);
                }
                return;
            }
        }

    }

    /**
     * Cancels all seven weekday codes of the model and removes them from the shared list, does the
     * same for the weekday of scheduleDate when one is set, then saves the list once. Snooze
     * codes, the weekday times ten, are left alone; cancelSnoozeAlarm clears those.
     */
    public final void cancelAllAlarms(AlarmRecModel model) {
        String[] dayNames = "Sun,Mon,Tue,Wed,Thu,Fri,Sat".split(",");
        for (String dayName : dayNames) {
            int dayNumber = getDayNumber(dayName.trim());
            if (dayNumber == -1) continue; // Skip invalid days
            // Generate the request code for the alarm
            int requestCode = (int) (model.getInsertId() * 100) + dayNumber;
            // Prepare the intent
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.ALARM_ACTION");
            // This local AlarmManager shadows the field; both come from the same system service.
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Use PendingIntent flags
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                flags |= PendingIntent.FLAG_IMMUTABLE; // Add FLAG_IMMUTABLE for API 31+
            }
            // Create or retrieve the PendingIntent
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
            if (pendingIntent != null) {
                alarmManager.cancel(pendingIntent); // Cancel the alarm
                pendingIntent.cancel();
                ConstantVal.allAlarmMilliList.removeIf(item -> item.getAlarmId() == requestCode);
            }
        }

        if (!model.getScheduleDate().isEmpty()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);

            try {
                Date scheduleDate = dateFormat.parse(model.getScheduleDate());
                if (scheduleDate != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(scheduleDate);

                    // Get the day of the week
                    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                    // Generate the request code for the alarm
                    int requestCode = (int) (model.getInsertId() * 100) + dayOfWeek;

                    // Prepare the intent
                    Intent intent = new Intent(context, AlarmReceiver.class);
                    intent.setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.ALARM_ACTION");
                    // Use PendingIntent flags
                    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        flags |= PendingIntent.FLAG_IMMUTABLE; // Add FLAG_IMMUTABLE for API 31+
                    }
                    // Create or retrieve the PendingIntent
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
                    alarmManager.cancel(pendingIntent); // Cancel the alarm
                    pendingIntent.cancel();
                    ConstantVal.allAlarmMilliList.removeIf(item -> item.getAlarmId() == requestCode);
                }
            } catch (Exception e) {
                // Any failure in this block, including a malformed scheduleDate, is only logged,
                // so the list is still saved below.
                Log.d("CustomAlarmManager", "cancelAlarm: cehck exception : " + e.getMessage());
            }
        }


        // One save after all removals writes the list a single time for up to eight removed codes.
        saveAlarmList(ConstantVal.allAlarmMilliList);
    }

    /**
     * Every day's snooze slot is cleared, as a snooze moved to the next day sits under that day's
     * code.
     */
    public final void cancelSnoozeAlarm(AlarmRecModel model) {
            for (int dayOfWeek = Calendar.SUNDAY; dayOfWeek <= Calendar.SATURDAY; dayOfWeek++) {
                // For insertId 12 this clears 1210, 1220 and so on up to 1270, every code
                // scheduleSnoozeAlarm can produce for that id.
                int requestCode = (int) (model.getInsertId() * 100) + (dayOfWeek * 10);
                Intent intent = new Intent(context, AlarmReceiver.class);
                intent.setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.ALARM_ACTION");
                int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    flags |= PendingIntent.FLAG_IMMUTABLE; // Add FLAG_IMMUTABLE for API 31+
                }
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
                // Neither the shared list nor the preferences change here, because no snooze path
                // in this class records to them.
                alarmManager.cancel(pendingIntent);
                pendingIntent.cancel();


            }
    }





}
