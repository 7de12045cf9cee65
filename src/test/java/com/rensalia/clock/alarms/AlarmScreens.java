package com.rensalia.clock.alarms;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.alarm.app.tools.R;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.rensalia.clock.Activity.MainActivityNew;
import com.rensalia.clock.Fragments.AlarmFragment;
import com.rensalia.clock.Fragments.ClockFragment;
import com.rensalia.clock.Utility.ConstantVal;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

/** Drives the Alarm tab the way the user reaches it, and reads what the app scheduled. */
final class AlarmScreens {
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private AlarmScreens() {
    }

    /** State a new process starts with; the app keeps the list and its adapter in statics. */
    static void freshProcess() {
        ShadowChoreographer.setPaused(true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AlarmFragment.records = null;
        AlarmFragment.recordAdapter = null;
        ConstantVal.allAlarmMilliList = new ArrayList<>();
        ConstantVal.selectedRecord = null;
        EventBus.getDefault().removeAllStickyEvents();
    }

    static void closeAll() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    static <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The main screen as a notification or the launcher opens it on the Alarm tab. */
    static AlarmFragment openAlarmTab() {
        Application app = RuntimeEnvironment.getApplication();
        return openAlarmTab(new Intent(app, MainActivityNew.class).putExtra(ConstantVal.SELECTED_MENU, app.getString(R.string.menu_alarm)));
    }

    static AlarmFragment openAlarmTab(Intent intent) {
        MainActivityNew main = start(MainActivityNew.class, intent);
        // The Clock tab beside it refreshes every minute from a city store that is not part of
        // these jobs; it is kept from resuming so that only the Alarm tab runs.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof ClockFragment) {
                main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(page, Lifecycle.State.STARTED).commitNow();
            }
        }
        idle();
        return (AlarmFragment) fragment(main, AlarmFragment.class);
    }

    static Fragment fragment(FragmentActivity activity, Class<?> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static View row(AlarmFragment fragment, int position) {
        fragment.recyclerView.scrollToPosition(position);
        idle();
        View row = fragment.recyclerView.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            throw new AssertionError("row " + position + " not shown");
        }
        return row;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    /** Scheduled alarms by request code. */
    static TreeMap<Integer, Long> scheduled() {
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        TreeMap<Integer, Long> byCode = new TreeMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            byCode.put(shadowOf(alarm.operation).getRequestCode(), alarm.getTriggerAtMs());
        }
        return byCode;
    }

    /** The alarm JSON that the scheduled alarm with this request code hands to AlarmReceiver. */
    static String scheduledJson(int code) {
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == code) {
                return shadowOf(alarm.operation).getSavedIntent().getStringExtra("alarm");
            }
        }
        throw new AssertionError("no alarm " + code);
    }

    /** The next time of day h:m strictly after now. */
    static Calendar next(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        if (!at.after(Calendar.getInstance())) {
            at.add(Calendar.DATE, 1);
        }
        return at;
    }

    /** The next day of the week (Calendar.SUNDAY..) at h:m strictly after now. */
    static Calendar nextOn(int dayOfWeek, int hour, int minute) {
        Calendar at = next(hour, minute);
        while (at.get(Calendar.DAY_OF_WEEK) != dayOfWeek) {
            at.add(Calendar.DATE, 1);
        }
        return at;
    }

    /**
     * The latest toast announces an alarm at trigger in the words of the English alarm_set texts.
     * The minute may have turned since it was shown, which makes it one minute longer.
     */
    static void assertNextAlarmToast(long trigger) {
        String toast = String.valueOf(ShadowToast.getTextOfLatestToast());
        long left = trigger - System.currentTimeMillis();
        if (!toast.equals(untilText(left)) && !toast.equals(untilText(left + 60000))) {
            throw new AssertionError("toast \"" + toast + "\" for " + untilText(left));
        }
    }

    private static String untilText(long left) {
        long minutes = (left + 59999) / 60000;
        List<String> parts = new ArrayList<>();
        String[] units = {"day", "hour", "minute"};
        long[] counts = {minutes / 1440, minutes / 60 % 24, minutes % 60};
        for (int i = 0; i < 3; i++) {
            if (counts[i] > 0) {
                parts.add(counts[i] + " " + units[i] + (counts[i] == 1 ? "" : "s"));
            }
        }
        String last = parts.remove(parts.size() - 1);
        return "Alarm set for " + (parts.isEmpty() ? "" : String.join(", ", parts) + " and ") + last + " from now.";
    }

    /** UTC midnight of the local day that is days from today, as the date pickers select. */
    static long utcDay(int days) {
        Calendar local = Calendar.getInstance();
        local.add(Calendar.DATE, days);
        Calendar utc = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DATE));
        return utc.getTimeInMillis();
    }

    /** Picks the given days in the shown Material date picker and confirms. */
    static void pickDates(FragmentActivity activity, String tag, long... utcDays) throws Exception {
        idle();
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) activity.getSupportFragmentManager().findFragmentByTag(tag);
        Field selector = MaterialDatePicker.class.getDeclaredField("dateSelector");
        selector.setAccessible(true);
        Object dateSelector = selector.get(picker);
        for (long day : utcDays) {
            dateSelector.getClass().getMethod("select", long.class).invoke(dateSelector, day);
        }
        picker.requireDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        idle();
    }
}
