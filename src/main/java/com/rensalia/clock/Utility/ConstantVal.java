/*
 * Gathers the preference keys and intent extras used across the app as compile-time String
 * constants, plus mutable statics through which one screen or service leaves a result for another
 * to read. A constant declared as another constant is the same String, so either name reaches one
 * stored value. The two list aliases work differently: they share a single ArrayList object. Every
 * mutable static lasts as long as the class stays loaded in the process. Each starts at its
 * initializer: false for booleans, null for models, and the shown value for the rest.
 */
package com.rensalia.clock.Utility;

import com.rensalia.clock.Database.City.City;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Model.AllAlarmMilliModel;
import com.rensalia.clock.Model.TimerRecModel;

import java.util.ArrayList;

/**
 * Preference keys, intent extras and their values, and the statics that screens use to hand
 * results to each other. Names that callers use for one key or value resolve to the same string
 * (or the same list).
 */
public class ConstantVal {

    // Intent extra naming the kind of alarm that rings, and its two values.
    public static final String ALARM_TYPE = "alarmType";
    /**
     * ALARM_TYPE_KEY is only a second name for ALARM_TYPE, so code that writes the extra under one
     * name and reads it under the other still finds it.
     */
    public static final String ALARM_TYPE_KEY = ALARM_TYPE;
    public static final String IS_UPDATED_KEY = ALARM_TYPE;
    public static final String OTHER_ALARM = "customAlarm";
    /**
     * FROM_ALARM_RECEIVER equals OTHER_ALARM, so comparing the alarmType extra against either name
     * gives the same result.
     */
    public static final String FROM_ALARM_RECEIVER = OTHER_ALARM;
    public static final String WAKEUP_ALARM = "wakeupAlarm";
    public static final String WAKEUP_ALARM_TYPE = WAKEUP_ALARM;

    // Intent extra naming the tab the main screen opens.
    public static final String SELECTED_MENU = "selectedMenu";
    /**
     * Three names share one extra, so changing the literal on SELECTED_MENU changes all three.
     */
    public static final String SelectedMenu = SELECTED_MENU;
    public static final String selectedMenuKey = SELECTED_MENU;

    // Times of every scheduled alarm (JSON list of AllAlarmMilliModel).
    public static final String ALL_ALARM_MILLI_KEY = "allAlarmMilliList";
    public static final String ALARM_LIST_KEY = ALL_ALARM_MILLI_KEY;
    public static final String allAlarmsKey = ALL_ALARM_MILLI_KEY;
    public static ArrayList<AllAlarmMilliModel> allAlarmMilliList = new ArrayList<>();
    /**
     * allAlarms points at the very ArrayList created above, so adds and clears through either name
     * show through both. Assigning a new list to allAlarmMilliList would leave allAlarms on the
     * old one.
     */
    public static ArrayList<AllAlarmMilliModel> allAlarms = allAlarmMilliList;

    // Wake-up alarm (Bedtime tab, Alarm tab header).
    public static final String WAKEUP_ALARM_JSON = "wakeupAlarmJson";
    public static final String WAKEUP_ALARM_DATA = WAKEUP_ALARM_JSON;
    public static final String wakeupAlarmKey = WAKEUP_ALARM_JSON;
    /**
     * wakeupEnabledKey is the same as WAKEUP_ALARM_STARTED, while WAKEUP_ENABLED and
     * WAKEUP_ALARM_ON are separate keys; a value saved under one of these three is not read back
     * under another.
     */
    public static final String WAKEUP_ALARM_STARTED = "wakeupAlarmStarted";
    public static final String wakeupEnabledKey = WAKEUP_ALARM_STARTED;
    public static final String WAKEUP_ENABLED = "wakeupEnabled";
    public static final String WAKEUP_ALARM_ON = "wakeupAlarmOn";
    public static final String WAKEUP_TIME = "wakeupTime";
    public static final String WAKEUP_DAYS = "wakeupDays";
    public static final String WAKEUP_VIBRATION_ON = "wakeupVibrationOn";
    public static final String WAKEUP_SOUND_NAME = "wakeupSoundName";
    public static final String WAKEUP_RINGTONE_PATH = "wakeupRingtonePath";
    public static final String WAKEUP_RADIO_SELECTED = "wakeupRadioSelected";
    public static final String selectedDaysKey = "selectedDays";
    public static final String musicKey = "musicKey";
    public static final String fromWakeup = "fromWakeup";
    public static final String fromRecord = "fromRecord";

    // Bedtime reminder and the Bedtime tab.
    public static final String BEDTIME_ENABLED = "bedtimeEnabled";
    public static final String BEDTIME_ALARM_ON = "bedtimeAlarmOn";
    public static final String BEDTIME_TIME = "bedtimeTime";
    public static final String BEDTIME_DAYS = "bedtimeDays";
    public static final String BEDTIME_DAY_SELECTION = "bedtimeDaySelection";
    public static final String UPCOMING_EVENT_DISMISSED = "upcomingEventDismissed";

    // Sleep sounds.
    public static final String SLEEP_SOUND_NAME = "sleepSoundName";
    /**
     * SLEEP_SOUND_PATH uses the same key as SLEEP_SOUND_NAME, so whichever is saved last is what
     * both names read.
     */
    public static final String SLEEP_SOUND_PATH = SLEEP_SOUND_NAME;
    public static final String SLEEP_SOUND_DISMISSED = "sleepSoundDismissed";
    public static final String SLEEP_STOP_MINUTES = "sleepStopMinutes";
    public static final String SLEEP_STOP_TIME_TEXT = "sleepStopTimeText";
    public static final String SLEEP_SOUND_PLAY_MODE = "sleepSoundPlayMode";
    public static final String SLEEP_SOUND_PLAYING = "sleepSoundPlaying";
    public static final String SLEEP_SOUND_PAUSED = "sleepSoundPaused";

    // Settings.
    public static final String AUTO_SILENCE_KEY = "autoSilenceMinutes";
    public static final String AUTO_STOP_MINUTES_KEY = AUTO_SILENCE_KEY;
    public static final String VOLUME_BUTTON_ACTION = "volumeButtonAction";
    public static final String CLOCK_TYPE = "clockType";
    public static final String SHOW_SECONDS = "showSeconds";
    public static final String IS_DARK_MODE = "isDarkMode";
    public static final String HOME_CITY = "homeCity";
    /**
     * HOME_CITY_KEY and homeTimeZoneKey both read and write the homeCity preference.
     */
    public static final String HOME_CITY_KEY = HOME_CITY;
    public static final String homeTimeZoneKey = HOME_CITY;
    public static final String RESET_SELECTED_CITIES = "resetSelectedCities";
    public static final String TimerCompleteSelection = "TimerCompleteSelection";
    public static final String TimerCompleteVibration = "TimerCompleteVibration";
    public static final String ringtoneKey = "ringtoneKey";
    public static final String IS_APP_OPEN = "isAppOpen";

    // Sound chooser: how it is opened and what it hands back.
    public static final String MUSIC_SELECT_FROM = "musicSelectFrom";
    public static final String FROM_SLEEP_SOUND = "fromSleepSound";
    public static final String extraKey = "soundFor";
    public static final String extraValue = "alarmRecord";
    public static final String sleepSoundMode = "sleepSoundMode";
    /**
     * Results of the sound chooser stay here until a screen reads them. Nothing in this class
     * resets them, so a reader sees the last value written, even one left over from an earlier
     * pick.
     */
    public static boolean isUpdated;
    public static String ringtonePath = "";
    public static boolean isChanged;
    public static String selectedMusic = "";
    public static AlarmRecModel selectedRecord;
    public static boolean isMusicSelected;
    public static String selectedMusicPath = "";
    public static boolean isSoundPicked;
    public static String pickedSoundName = "";

    // Models handed between screens; the alarm being edited.
    public static AlarmRecModel editAlarmModel;
    public static AlarmRecModel currentAlarm;
    public static AlarmRecModel alarmRecModel;
    public static AlarmRecModel ALARM_REC_MODEL;

    // Countdown timers handed from the countdown service to the ringing service.
    public static ArrayList<TimerRecModel> remindTimerList = new ArrayList<>();
    /**
     * timerList is the same ArrayList as remindTimerList, so the countdown side and the ringing
     * side see one list as long as neither name is reassigned.
     */
    public static ArrayList<TimerRecModel> timerList = remindTimerList;

    // World clock and stopwatch.
    public static City pendingCity;
    public static boolean skipStopwatchService;
}
