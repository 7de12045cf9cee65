package com.rensalia.clock.Utility;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alarm.app.tools.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rensalia.clock.AlarmManager.AlarmReceiver;
import com.rensalia.clock.AlarmManager.CustomAlarmManager;
import com.rensalia.clock.AlarmManager.WakeupAlarmManager;
import com.rensalia.clock.AlarmManager.receivers.StopReceiver;
import com.rensalia.clock.Database.City.City;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Model.MinutesModel;
import com.rensalia.clock.Model.StrStrModel;
import com.rensalia.clock.Model.TimerRecModel;
import com.rensalia.clock.Model.WakeupAlarmModel;
import com.rensalia.clock.interfaces.TimerPickerInterface;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.CurrentTimeExtractor;
import unnamed.StringHelper;

public class CommonMethod {
    /**
     * The number is formatted with the default locale's grouping, e.g. 1500 becomes "1,500" in
     * English. The raw quantity still picks the plural form.
     */
    public static String formatQuantityString(Context context, int pluralResId, int quantity) {
        // Format the quantity with locale-specific separators
        String formattedQuantity = NumberFormat.getInstance().format(quantity);

        // Get the plural string resource
        return context.getResources().getQuantityString(pluralResId, quantity, formattedQuantity);
    }
    /**
     * Gives English "Mon" style names whatever the locale, as the day tables in expandDayName,
     * getDayOfWeekNumber, containsDay and findNextDayInList compare against English abbreviations.
     */
    public static String getCurrentDayName(){
        // Create a date object
        Date date = new Date();

        // Define the desired date format
        SimpleDateFormat formatter = new SimpleDateFormat("EEE", Locale.ENGLISH);

        // Format the date to a string
        return formatter.format(date);
    }
    /**
     * Throws on a null or empty list instead of returning null.
     */
    public static TimerRecModel findEarliestTimer(ArrayList<TimerRecModel> timerList) {
        if (timerList == null || timerList.isEmpty()) {
            throw new IllegalArgumentException("The timer list is empty or null");
        }

        // Use Collections.min() to find the timer with the smallest timestamp
        return Collections.min(timerList, Comparator.comparingLong(new CurrentTimeExtractor()));
    }
    /**
     * Values run from 1 to 30 inclusive, each paired with its label.
     */
    public static ArrayList<MinutesModel> buildMinutesList(Activity activity) {
        ArrayList<MinutesModel> minuteList = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            minuteList.add(new MinutesModel(i, StringHelper.INSTANCE.newBuilderJoined("  ", String.valueOf(i), " ")
                    .append(activity.getResources().getString(R.string.minutes)).toString()));
        }
        return minuteList;
    }
    /**
     * The three sentinel labels are returned as they are. An empty string, the text "null" or a
     * string without a scheme maps to the default label. A null ringtoneUri throws at the first
     * equals.
     */
    public static String getRingtoneDisplayName(Activity requireActivity, String ringtoneUri) {
        if (ringtoneUri.equals(requireActivity.getResources().getString(R.string.addNew))) {
            return ringtoneUri;
        }
        if (ringtoneUri.equals(requireActivity.getResources().getString(R.string.silent))) {
            return ringtoneUri;
        }
        if (ringtoneUri.equals(requireActivity.getResources().getString(R.string.default_fireflies))) {
            return ringtoneUri;
        }

        if(ringtoneUri.equals("") || ringtoneUri.equals("null")) {
            return requireActivity.getResources().getString(R.string.default_fireflies);
        }

        Uri uri = Uri.parse(ringtoneUri);
        String scheme = uri.getScheme();
        if (scheme == null)
            return requireActivity.getResources().getString(R.string.default_fireflies);

        if (scheme.equals("android.resource")) {
            // For app resources, the file name is shown with the first matching sleep_N_ prefix
            // removed.
            String fileName = uri.getLastPathSegment();
            // It's an embedded resource (e.g., android.resource://package/raw/ringtone)
            if (fileName.contains("sleep_0_")) {
                fileName = fileName.replace("sleep_0_","");
            } else if (fileName.contains("sleep_1_")) {
                fileName = fileName.replace("sleep_1_","");
            } else if (fileName.contains("sleep_2_")) {
                fileName = fileName.replace("sleep_2_","");
            } else if (fileName.contains("sleep_3_")) {
                fileName = fileName.replace("sleep_3_","");
            }
            return fileName;
        } else {
            // It's an external file (content:// URI)
            try {
                // For other URIs the name comes from DISPLAY_NAME. The result is null when the
                // resolver returns no cursor or no row, and any exception, such as missing read
                // permission, gives "Sound".
                ContentResolver cr = requireActivity.getContentResolver();
                String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME};
                Uri uriToCheck = Uri.parse(ringtoneUri);

                Cursor cursor = cr.query(uriToCheck, projection, null, null, null);

                String fileName = null;
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
                            fileName = cursor.getString(columnIndex);
                        }
                    } finally {
                        // The cursor is closed in finally, so a failing getColumnIndexOrThrow does
                        // not leak it.
                        cursor.close();
                    }
                }
                return fileName;
            } catch (Exception e) {
                return "Sound";
            }
        }
    }
    public static String getCurrentDateText() {
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
        return sdf.format(new Date());
    }
    public static boolean isDateRangeExpired(String dateRange) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        String[] dates = dateRange.split("-");
        try {
            Date currentDate = dateFormat.parse(dateFormat.format(new Date()));
            Date startDate = dateFormat.parse(dates[0].trim());
            Date endDate = dateFormat.parse(dates[1].trim());

            return currentDate.before(startDate);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * The month and year roll back as needed, so the first of a month gives the last day of the
     * previous month. A parse failure throws RuntimeException.
     */
    public static String getPreviousDayDate(String inputDate) {
        // Define the input date format
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);

        // Parse the input date
        try {
            Date date = sdf.parse(inputDate);
            // Use Calendar to subtract one day
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, -1); // Subtract one day

            // Format the previous day in the desired format
            SimpleDateFormat outputFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
            String previousDay = outputFormat.format(calendar.getTime());
            Log.d("Previous Day Date", previousDay);
            return previousDay;
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * For example, "5 Mar" plus a year becomes "5 March". A parse failure throws RuntimeException.
     */
    public static String formatDayMonth(String inputDate) {
        if (inputDate.equals("")) {
            return "";
        }
        // Append the year only if it's not already present
        if (inputDate.trim().split(" ").length < 3) {
            inputDate += " 2025";  // Add the year if not present
        }
        // Define the input and output date formats
        SimpleDateFormat inputFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("d MMMM", Locale.ENGLISH);
        try {
            // Parse the input date
            Date date = inputFormat.parse(inputDate);
            // Format the date to the desired format
            return outputFormat.format(date);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * On recent Android, getRunningServices reports only this app's own services, which is enough
     * for checking its own classes. The match is on the fully qualified class name.
     */
    public static boolean isServiceRunning(Context context,Class aClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            for (ActivityManager.RunningServiceInfo service :
                    activityManager.getRunningServices(Integer.MAX_VALUE)) {
                if (aClass.getName().equals(service.service.getClassName())) {
                    return true; // Service is running
                }
            }
        }
        return false; // Service is not running
    }
    /**
     * The layout is set before the window is adjusted. The current window attributes are copied
     * first, so only width and height change.
     */
    public static Dialog createWrappedDialog(Activity activity, int layoutResId) {
        // Create the dialog
        Dialog dialog = new Dialog(activity);

        // Set the dialog layout
        dialog.setContentView(layoutResId);

        // Make the dialog window background transparent
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Full width, height wraps the content
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        return dialog;
    }
    /**
     * Only English abbreviations are expanded; anything else is returned unchanged.
     */
    public static String expandDayName(String abbreviatedDay) {
        HashMap<String, String> days = new HashMap<>();
        days.put("Sun", "Sunday");
        days.put("Mon", "Monday");
        days.put("Tue", "Tuesday");
        days.put("Wed", "Wednesday");
        days.put("Thu", "Thursday");
        days.put("Fri", "Friday");
        days.put("Sat", "Saturday");

        // Return full day name or the original if not found
        return days.getOrDefault(abbreviatedDay, abbreviatedDay);
    }
    /**
     * The range is split on every '-', so the two dates must contain no hyphen. A date that cannot
     * be parsed throws RuntimeException.
     */
    public static String formatShortDateRange(String inputDateRange) {
        if(inputDateRange.equals("")){
            return "";
        }
        // Define the input and output date formats
        SimpleDateFormat inputFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);

        // Split the input date range into start and end dates
        String[] dates = inputDateRange.split("-");

        try {
            // Parse the start and end dates
            Date startDate = inputFormat.parse(dates[0]);
            Date endDate = inputFormat.parse(dates[1]);

            // Create the output format for the shortened date range
            SimpleDateFormat shortDateFormat = new SimpleDateFormat("d MMM", Locale.ENGLISH);

            // Format the start and end dates
            String formattedStartDate = shortDateFormat.format(startDate);
            String formattedEndDate = shortDateFormat.format(endDate);

            // Combine the formatted dates into the output date range
            String shortDateRange = formattedStartDate + " - " + formattedEndDate;

            Log.d("Short Date Range", shortDateRange);
            return compactDateRange(shortDateRange);

        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Expects "d MMM - d MMM", with " - " as the separator that formatShortDateRange produces. A
     * range within one month, such as "3 Mar - 9 Mar", becomes "3-9 Mar". Ranges spanning two
     * months and any other shape are returned unchanged.
     */
    public static String compactDateRange(String inputDateRange) {
        // Check if the input contains a date range
        if (inputDateRange == null || inputDateRange.isEmpty()) {
            return inputDateRange;
        }

        // Split the input date range into start and end dates
        String[] datesSplit = inputDateRange.split(" - ");
        if (datesSplit.length != 2) {
            return inputDateRange; // Return original if not in expected format
        }

        String startDate = datesSplit[0].trim();
        String endDate = datesSplit[1].trim();

        // Parse the start and end day and month
        String[] startParts = startDate.split(" ");
        if (startParts.length != 2) {
            return inputDateRange; // Return original if not in expected format
        }

        String startDay = startParts[0];
        String startMonth = startParts[1];

        String[] endParts = endDate.split(" ");
        if (endParts.length != 2) {
            return inputDateRange; // Return original if not in expected format
        }

        String endDay = endParts[0];
        String endMonth = endParts[1];

        // Check if start and end are in the same month
        if (startMonth.equals(endMonth)) {
            return startDay + "-" + endDay + " " + startMonth; // Compressed format
        }

        return inputDateRange; // Return original if in different months
    }
    @SuppressLint("DefaultLocale")
    public static String formatDuration(long milliseconds) {
        boolean isNegative = milliseconds < 0;
        long absoluteMillis = Math.abs(milliseconds);

        long seconds = absoluteMillis / 1000;
        long hours = seconds / 3600;

        seconds %= 3600;
        long minutes = seconds / 60;
        seconds %= 60;
        // Hours are not capped at 24. For example, -3,723,000 ms gives "-01:02:03" and 360,000,000
        // ms gives "100:00:00".
        return String.format("%s%02d:%02d:%02d", isNegative ? "-" : "", hours, minutes, seconds);
    }
    /**
     * An empty string falls back to the default policy page. A null policyUrl throws here.
     */
    public static void openPrivacyPolicy(Activity mContext,String policyUrl) {
        if (policyUrl.equals("")) {
            policyUrl = "https://policy.example/privacy-policy.html";
        }
        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(policyUrl));

        try {
            mContext.startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "No application can handle this request."
                    + " Please install a web Browser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
    public static void showTimePicker(FragmentActivity requireActivity, String time, TimerPickerInterface anInterface) {
        // Parse the time string
        String[] timeParts = time.split(":");
        // The input must hold a colon, and the minutes must be followed by a space or the end of
        // the string, or parseInt throws.
        int hour = Integer.parseInt(timeParts[0]); // Hour is in 12-hour format
        int minute = Integer.parseInt(timeParts[1].split(" ")[0]);
        boolean isPM = time.endsWith("pm"); // Check if time is PM

        TimePickerDialog timePickerDialog = new TimePickerDialog(requireActivity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
                anInterface.onTimerPicked(String.format(Locale.ENGLISH, "%02d:%02d", hourOfDay, minutes), "HH:mm");
            }
        }, hour, minute, false); // false for 12-hour format

        timePickerDialog.show();

        // Set the time correctly for 24-hour picker
        if (isPM && hour != 12) {
            timePickerDialog.updateTime(hour + 12, minute); // Convert PM to 24-hour format
        } else if (!isPM && hour == 12) {
            timePickerDialog.updateTime(0, minute); // Convert 12 AM to 00 (0 hours)
        } else {
            timePickerDialog.updateTime(hour, minute); // Normal case
        }
    }
    public static String removeDayFromList(String dayName, String daysList) {
        // Remove the dayName from the string
        String updatedDaysList = daysList.replace(dayName, "").replace(",,", ",");
        // Clean up any leading or trailing commas
        if (updatedDaysList.endsWith(",")) {
            updatedDaysList = updatedDaysList.substring(0, updatedDaysList.length() - 1);
        }
        if (updatedDaysList.startsWith(",")) {
            updatedDaysList = updatedDaysList.substring(1);
        }
        return updatedDaysList;
    }
    /**
     * The request code 5010 must match the one checked in the result callback. Android 13 replaced
     * READ_EXTERNAL_STORAGE with READ_MEDIA_AUDIO for audio files, and hasAudioPermission must
     * check the same pair.
     */
    public static void requestAudioPermission(FragmentActivity requireActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(requireActivity, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // Permission not granted, request it
                ActivityCompat.requestPermissions(
                        requireActivity,
                        new String[]{Manifest.permission.READ_MEDIA_AUDIO},
                        5010
                );
            }
        } else {
            // For devices below Android 13
            if (ContextCompat.checkSelfPermission(requireActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permission not granted, request it
                ActivityCompat.requestPermissions(
                        requireActivity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        5010
                );
            }
        }
    }
    /**
     * Returns ("hh:mm", "am"/"pm"). For example, "12:05 pm" gives "12:05" and "pm". If the input
     * is not English "hh:mm a", it returns ("00", "00").
     */
    public static StrStrModel splitTimeAndPeriod(String input) {
        String minutes = "00", schedulePeriod = "00";
        String time = input;

        SimpleDateFormat inputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

        try {
            // Parsing the input string
            Date date = inputFormat.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // Get AM/PM
            schedulePeriod = calendar.get(Calendar.AM_PM) == Calendar.AM ? "am" : "pm";

            // Get hours and minutes
            int hour = calendar.get(Calendar.HOUR);
            // Show 12 PM as 12 instead of 0
            if (hour == 0 && schedulePeriod.equals("pm")) {
                hour = 12;
            }
            minutes = String.format("%02d:%02d", hour, calendar.get(Calendar.MINUTE));

        } catch (ParseException e) {
            Log.e("ForReuseCode", "separateTimeAndType: "+e.getMessage() );
        }

        return new StrStrModel(minutes,schedulePeriod);
    }
    /**
     * An empty day list leaves the alarm untouched. The alarm is re-armed only when today's
     * abbreviation appears in the comma list, so the stored names must match getCurrentDayName's
     * locale.
     */
    public static void refreshCustomAlarm(Context context, @NonNull AlarmRecModel customAlarmModel) {
        if (!customAlarmModel.getDaysName().isEmpty()) {
            String[] daysList = customAlarmModel.getDaysName().split(",");
            String currentDay = CommonMethod.getCurrentDayName();
            boolean isTodayAlarmIncluded = CommonMethod.containsDay(daysList, currentDay);
            if (isTodayAlarmIncluded) {
                CustomAlarmManager customAlarmManager = new CustomAlarmManager(context);
                customAlarmManager.removeExistingAlarm(customAlarmModel, "RemoveForNewRepeating");
                customAlarmManager.scheduleRepeatingAlarm(customAlarmModel, currentDay);
            }
        }
    }
    public static void refreshWakeupAlarm(Context context, @NonNull WakeupAlarmModel wakeupAlarmModel) {
        if (!wakeupAlarmModel.getDaysName().isEmpty()) {
            String[] daysList = wakeupAlarmModel.getDaysName().split(",");
            String currentDay = CommonMethod.getCurrentDayName();
            boolean isTodayAlarmIncluded = CommonMethod.containsDay(daysList, currentDay);
            if (isTodayAlarmIncluded) {
                WakeupAlarmManager wakeupAlarmManager = new WakeupAlarmManager(context);
                wakeupAlarmManager.cancelDayAlarm(wakeupAlarmModel, currentDay);
                wakeupAlarmManager.scheduleDayAlarm(wakeupAlarmModel, currentDay);
            }
        }
    }
    /**
     * The store link uses the running package name, so it follows the build's application id.
     */
    public static void shareApp(Activity mContext) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Insert Subject here");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, " https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
        mContext.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
    /**
     * tvTitle, tvDesc, tvYes and tvNo must exist in dlg_exitapp, or the setText calls throw
     * NullPointerException. Yes finishes the Activity, and No only dismisses the sheet.
     */
    public static void showExitConfirmDialog(Activity mContext, String title, String desc) {
        BottomSheetDialog dlgExitConfirm = new BottomSheetDialog(mContext);
        dlgExitConfirm.setContentView(R.layout.dlg_exitapp);
        dlgExitConfirm.show();
        TextView tvTitle = (TextView) dlgExitConfirm.findViewById(R.id.tvTitle);
        TextView tvDesc = (TextView) dlgExitConfirm.findViewById(R.id.tvDesc);
        TextView tvYes = (TextView) dlgExitConfirm.findViewById(R.id.tvYes);
        TextView tvNo = (TextView) dlgExitConfirm.findViewById(R.id.tvNo);
        tvTitle.setText(title);
        tvDesc.setText(desc);
        tvNo.setOnClickListener(v -> dlgExitConfirm.dismiss());
        tvYes.setOnClickListener(v -> mContext.finish());
    }
    /**
     * The hour part appears only from one hour up. For example, 3,723,456 ms gives "01 02 03.45"
     * and 65,430 ms gives "01 05.43". The last two digits are hundredths, truncated, not rounded.
     */
    public static String formatStopwatchTime(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        long remainingMillis = millis % 1000;

        // Build the formatted string parts
        StringBuilder stringBuilder = new StringBuilder();

        if (hours > 0) {
            stringBuilder.append(String.format("%02d ", hours)); // hours
        }

        stringBuilder.append(String.format("%02d ", minutes)); // minutes
        stringBuilder.append(String.format("%02d.", seconds)); // seconds
        stringBuilder.append(String.format("%02d", remainingMillis / 10)); // milliseconds (first two digits)

        return stringBuilder.toString();
    }
    /**
     * Returns "" when newDay is already in the list, so callers must read "" as "no change" and
     * not as an empty list. With an empty daysList, split yields one "" entry. That entry sorts
     * first with week number -1, and the leading comma is stripped after the join: "" plus "Tue"
     * gives "Tue".
     */
    public static String addDayToDaysList(String newDay, String daysList) {
        // Split the daysList string by commas to get existing days
        String[] daysArray = daysList.split(",");
        ArrayList<String> daysListArrayList = new ArrayList<>(Arrays.asList(daysArray));

        // Check if the newDay is already in the list
        if (!daysListArrayList.contains(newDay)) {
            daysListArrayList.add(newDay);  // Add the day if not already present
        } else {
            return "";
        }
        // Sort the days in week order
        Collections.sort(daysListArrayList, new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                return Integer.compare(getDayOfWeekNumber(first), getDayOfWeekNumber(second));
            }
        });

        // Join the ArrayList back to a single string
        String updatedDaysList = String.join(",", daysListArrayList);

        // Remove the leading comma if present
        if (updatedDaysList.startsWith(",")) {
            updatedDaysList = updatedDaysList.substring(1);
        }
        Log.d("addNewDayInDaysList", "addNewDayInDaysList: check daysNameList 02 :" + updatedDaysList);

        // Return the updated string
        return updatedDaysList;
    }
    /**
     * The time is parsed onto a fixed day, so the result wraps around midnight: "11:50 pm" plus 20
     * gives "12:10 am". A negative value subtracts. The AM/PM marker follows the default locale,
     * and on a parse failure the input is returned unchanged.
     */
    public static String addMinutesToTime(int minutesToAdd, String time) {
        // Parse the time string into Date
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date date = sdf.parse(time);

            // Create Calendar instance
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // Add the minutes
            calendar.add(Calendar.MINUTE, minutesToAdd);

            // Format to 12-hour format with AM/PM
            return sdf.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time; // return original if parsing fails
    }
    public static void cancelAlarmIntent(Context context) {

        // Use FLAG_IMMUTABLE for Android 12 and above
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // From Android 12 (API 31) a PendingIntent must declare mutability, so FLAG_IMMUTABLE is
        // added there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        Intent intent = new Intent(context, StopReceiver.class);

        // Cancel the alarm using the intent and request code
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling works only if this PendingIntent matches the auto-silence one the alarm
        // receivers schedule: StopReceiver, no action, request code 10001. Changing any of them
        // here alone leaves the scheduled alarm in place.
        alarmManager.cancel(PendingIntent.getBroadcast(context, 10001,
                intent, flags));
    }
    /**
     * Matches the status string "TimesUp" exactly, case included.
     */
    public static boolean hasTimesUpTimer(ArrayList<TimerRecModel> timerList) {
        for (int i = 0; i < timerList.size(); i++) {
            if (timerList.get(i).getStatus().equals("TimesUp")) {
                return true;
            }
        }
        return false;
    }
    /**
     * The comparison is exact and case-sensitive, unlike getDayOfWeekNumber.
     */
    public static boolean containsDay(String[] daysList, String currentDay) {
        for (String day : daysList) {
            if (currentDay.equals(day)) {
                return true;  // currentDay found in daysList
            }
        }
        return false;  // currentDay not found in daysList
    }
    /**
     * Matches by id through equals. Every element must be a City with a non-null id.
     */
    public static boolean containsCity(City objCity, List listCity) {
        for (int i = 0; i < listCity.size(); i++) {
            if (((City) listCity.get(i)).getId().equals(objCity.getId())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Both ends are inclusive whole days in the default time zone, from the start day's midnight
     * through 23:59:59.999 of the end day. A null range, a range without exactly two parts, or an
     * unparseable date gives false.
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isWithinDateRange(long dateMillis, String dateRange) {
        if (dateRange == null) return false;

        // Split the date range string into start and end dates
        String[] dates = dateRange.split("-");
        if (dates.length == 2) {
            String startDateStr = dates[0];
            String endDateStr = dates[1];

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            Date startDate = null;
            Date endDate = null;

            try {
                // Set start date to the beginning of the day
                startDate = dateFormat.parse(startDateStr);
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(startDate);
                startCalendar.set(Calendar.HOUR_OF_DAY, 0);
                startCalendar.set(Calendar.MINUTE, 0);
                startCalendar.set(Calendar.SECOND, 0);
                startCalendar.set(Calendar.MILLISECOND, 0);
                long startDateMillis = startCalendar.getTimeInMillis();

                // Set end date to the end of the day
                endDate = dateFormat.parse(endDateStr);
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTime(endDate);
                endCalendar.set(Calendar.HOUR_OF_DAY, 23);
                endCalendar.set(Calendar.MINUTE, 59);
                endCalendar.set(Calendar.SECOND, 59);
                endCalendar.set(Calendar.MILLISECOND, 999);
                long endDateMillis = endCalendar.getTimeInMillis();

                return dateMillis >= startDateMillis && dateMillis <= endDateMillis;
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }
    public static boolean hasAudioPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Check for Android 13 (API level 33) and above
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            // Check for below Android 13
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }
    public static boolean hasPlayingTimer(ArrayList<TimerRecModel> timerList) {
        for (int i = 0; i < timerList.size(); i++) {
            if (timerList.get(i).isPlaying()) {
                return true;
            }
        }
        return false;
    }
    public static String getAlarmDayLabel(Context mContext, String hoursMin) {
        Calendar currentCal = Calendar.getInstance();
        Calendar alarmCal = Calendar.getInstance();

        // Assume hoursMin is in the format "hh:mm a", e.g., "10:00 AM" or "10:00 PM"
        String[] timeParts = hoursMin.split(":");
        // The input must look like "h:mm am", with one space before the marker; without it the
        // split below throws ArrayIndexOutOfBoundsException. Only "pm" and "PM" count as
        // afternoon, and any other marker is treated as morning. For example, "12:30 am" becomes
        // 0:30 and "1:05 pm" becomes 13:05.
        int hours = Integer.parseInt(timeParts[0]);
        String amPm = timeParts[1].split(" ")[1]; // Extract "AM" or "PM"
        int minutes = Integer.parseInt(timeParts[1].split(" ")[0]); // Extract minutes

        // Adjust hours for 24-hour format based on AM/PM
        if (amPm.equals("pm") || amPm.equals("PM")) {
            // Convert 12 PM to 12, and 1-11 PM to 13-23
            hours = (hours == 12) ? 12 : hours + 12;  // for PM, keep 12 as 12, otherwise add 12
        } else {
            // Convert 12 AM to 0, and 1-11 AM stays the same
            hours = (hours == 12) ? 0 : hours;  // for AM, 12 becomes 0 (midnight)
        }

        // Set the alarm calendar to the adjusted time
        alarmCal.set(Calendar.HOUR_OF_DAY, hours);
        alarmCal.set(Calendar.MINUTE, minutes);
        alarmCal.set(Calendar.SECOND, 0);
        alarmCal.set(Calendar.SECOND, 0);

        // Compare the alarm time with the current time
        if (alarmCal.compareTo(currentCal) <= 0) {
            // If the alarm time is earlier today, set it for tomorrow
            alarmCal.add(Calendar.DATE, 1);
            return mContext.getResources().getString(R.string.tommorrow);
        } else if (alarmCal.equals(currentCal)) {
            return mContext.getResources().getString(R.string.today);
        }
        return mContext.getResources().getString(R.string.today);
    }
    /**
     * At the last frame the view becomes GONE, but its layout height keeps the last interpolated
     * value, so re-showing needs an explicit height. This is why expandView resets it. A view
     * never measured has height 0 and simply disappears at the end.
     */
    public static void animateCollapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setInterpolator(new AccelerateDecelerateInterpolator());
        a.setDuration(250L);
        view.startAnimation(a);
    }
    public static void collapseIfVisible(final LinearLayout llDateRange) {
        if (llDateRange.getVisibility() == View.VISIBLE) {
            final int initialHeight = llDateRange.getMeasuredHeight();

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    if (interpolatedTime == 1) {
                        llDateRange.setVisibility(View.GONE);
                    } else {
                        llDateRange.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                        llDateRange.requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            a.setDuration(300L);
            llDateRange.startAnimation(a);
        }
    }
    public static void expandView(final View mView) {
        // The view is measured at the parent's exact width with unbounded height to get its full
        // content height while still hidden. The parent must already be laid out, or the width is
        // 0.
        mView.measure(View.MeasureSpec.makeMeasureSpec(((View) mView.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = mView.getMeasuredHeight();

        // Start from a height of 1 so the animation is not cancelled
        mView.getLayoutParams().height = 1;
        mView.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Ending on WRAP_CONTENT lets the view resize if its content changes later.
                // expandIfHidden ends on the fixed measured height instead.
                mView.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                mView.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setInterpolator(new AccelerateDecelerateInterpolator());
        a.setDuration(250L);
        mView.startAnimation(a);
    }
    public static void expandIfHidden(final LinearLayout llDateRange) {
        if (llDateRange.getVisibility() != View.VISIBLE) {
            llDateRange.measure(View.MeasureSpec.makeMeasureSpec(((View) llDateRange.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int targetHeight = llDateRange.getMeasuredHeight();

            llDateRange.getLayoutParams().height = 1;
            llDateRange.setVisibility(View.VISIBLE);

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    llDateRange.getLayoutParams().height = interpolatedTime == 1
                            ? targetHeight
                            : (int) (targetHeight * interpolatedTime);
                    llDateRange.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            a.setDuration(300L);
            llDateRange.startAnimation(a);
        }
    }
    /**
     * Expects something like "Mon, 07:30 PM" in US English and gives "07:30 pm". A parse failure
     * gives "".
     */
    public static String formatTimeText(String alarmTime) {
        // Define the input format (how the time is in alarmTime)
        SimpleDateFormat inputFormat = new SimpleDateFormat("EEE, hh:mm a", Locale.US);
        // Define the output format (desired format with lowercase am/pm)
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.US);

        // Parse the time from the string
        try {
            Date date = inputFormat.parse(alarmTime);

            // Format the time in the desired output format
            String formattedTime = outputFormat.format(date);
            formattedTime = formattedTime.replace("AM","am");
            formattedTime = formattedTime.replace("PM","pm");

            // Return the formatted time
            return formattedTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";  // Return an empty string in case of a parsing error
    }
    public static String findNextDayInList(FragmentActivity requireActivity, String daysList, String alarmTimeText) {
        String currentDay = getCurrentDayName();
        // Split the list of days into a list
        List<String> daysArray = Arrays.asList(daysList.split(","));
        String nextDay;

        // When the alarm time has already passed today, the search starts from tomorrow's weekday
        // instead of today's.
        if(getAlarmDayLabel(requireActivity,alarmTimeText).equals(requireActivity.getResources().getString(R.string.tommorrow))) {
            Calendar calendar = Calendar.getInstance();
            calendar.get(getDayOfWeekNumber(currentDay));

            // Find the next day (tomorrow)
            String[] daysOfWeek = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
            // Moves to the next weekday with wrap-around, so Sat becomes Sun. If currentDay is not
            // one of these English abbreviations, indexOf gives -1 and the result is Sun.
            nextDay = daysOfWeek[((Arrays.asList(daysOfWeek).indexOf(currentDay) + 1) % 7)];

            System.out.println("Next day: " + nextDay);
            currentDay = nextDay;
        }

        String[] daysOfWeek = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        int currentDayIndex = Arrays.asList(daysOfWeek).indexOf(currentDay);

        // Iterate through the daysList to find the next day
        for (String day : daysArray) {
            int dayIndex = Arrays.asList(daysOfWeek).indexOf(day);
            if (dayIndex >= currentDayIndex) {
                return day;
            }
        }

        // If no day after currentDay is found, return the first day in the list
        return daysArray.get(0);
    }
    /**
     * If time2 is earlier than time1, it is taken as the next day. For example, "10:30 pm" to
     * "06:15 am" gives "7 hr 45 min". Equal times give "0 hours".
     */
    public static String calculateTimeDifference(String time1, String time2) {
        try {
            // Define the time format
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());

            // Parse the times
            Date date1 = sdf.parse(time1);
            Date date2 = sdf.parse(time2);

            // Handle case when time2 is before time1 (e.g., next day)
            if (date2.before(date1)) {
                date2 = new Date(date2.getTime() + TimeUnit.DAYS.toMillis(1)); // Add 24 hours
            }

            // Calculate the difference in milliseconds
            long diffMillis = date2.getTime() - date1.getTime();

            // Convert milliseconds to hours and minutes
            long hours = TimeUnit.MILLISECONDS.toHours(diffMillis);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(diffMillis) - TimeUnit.HOURS.toMinutes(hours);

            // Format the output
            if (minutes == 0) {
                return hours + " hours";
            } else {
                return hours + " hr " + minutes + " min";
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "Error parsing time";
        }
    }
    public static String formatTimeUntilAlarm(long alarmInMillis, Context context) {
        long currentTime = System.currentTimeMillis();
        long timeToAlarm = alarmInMillis - currentTime;

        // Alarm is set for less than 1 minute from now
        String[] timeFormat = context.getResources().getStringArray(R.array.alarm_set);
        // This also covers alarm times already in the past, where timeToAlarm is negative.
        if (timeToAlarm < 60000) {
            return timeFormat[0];
        }

        // Round up the timeToAlarm to the next full minute
        long remainderMillis = timeToAlarm % 60000;
        // Rounds up to a whole minute, so the text never understates the wait. For example, 90,500
        // ms has a remainder of 30,500, so 29,500 is added to give 120,000, shown as 2 minutes.
        // The int cast holds only while the distance stays below Integer.MAX_VALUE ms, about 24.8
        // days.
        int currTime = (int) (timeToAlarm + (remainderMillis != 0 ? 60000 - remainderMillis : 0));

        // Convert the time difference into days, hours and minutes
        int totalHours = currTime / 3600000;
        int minutes = currTime / 60000 % 60;
        int day = totalHours / 24;
        int hours = totalHours % 24;

        String dayStr = formatQuantityString(context, R.plurals.days, day);
        String minuteStr = formatQuantityString(context, R.plurals.minutes, minutes);
        String hourStr = formatQuantityString(context, R.plurals.hours, hours);

        // Pick the format by which components are present: days = 1, hours = 2, minutes = 4
        int formatIndex = (hours > 0 ? 2 : 0) | (day > 0 ? 1 : 0) | (minutes > 0 ? 4 : 0);
        // The index is a bit set of the parts present: days add 1, hours 2 and minutes 4. For
        // example, 1 day 3 h 0 min gives 1|2 = 3, and 2 h 5 min gives 2|4 = 6. alarm_set therefore
        // needs format entries up to index 7. Index 0 is never reached here, because anything
        // under a minute returned earlier.
        return String.format(timeFormat[formatIndex], dayStr, hourStr, minuteStr);
    }
    /**
     * For example, "19:05" with is24HourFormat true gives "07:05 PM", with an uppercase US marker.
     * A parse failure gives "".
     */
    public static String normalizeTimeFormat(String time, boolean is24HourFormat) {
        // Set up input and output formats
        String inputFormat = is24HourFormat ? "HH:mm" : "hh:mm a";
        SimpleDateFormat inputSdf = is24HourFormat ? new SimpleDateFormat(inputFormat, Locale.US) :
                new SimpleDateFormat(inputFormat, Locale.US);
        SimpleDateFormat outputSdf = new SimpleDateFormat("hh:mm a", Locale.US);

        // Convert time to 12-hour format with AM/PM
        try {
            Date date = inputSdf.parse(time);
            return outputSdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * The marker text follows the default locale, for example "AM" in English. It does not match
     * the lowercase "am"/"pm" used elsewhere in this class.
     */
    public static String getCurrentAmPm() {
        // Get current time
        Date date = new Date();

        // Format the date to only show AM/PM
        SimpleDateFormat sdf = new SimpleDateFormat("a", Locale.getDefault());
        return sdf.format(date);
    }
    /**
     * The result is today's date at the parsed hour and minute, with seconds and milliseconds
     * zeroed, so it may lie in the past.
     */
    public static Calendar parseTimeToCalendar(String innerTime) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);  // for parsing "hh:mm a"
        Date timeDate = null;
        try {
            timeDate = timeFormat.parse(innerTime);

            // Create Calendar with the time (start time, or initial time)
            Calendar calendar = Calendar.getInstance();
            Calendar tempCalendar = Calendar.getInstance();
            tempCalendar.setTime(timeDate);

            // Set the hour and minute from the parsed time (start time)
            calendar.set(Calendar.HOUR_OF_DAY, tempCalendar.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, tempCalendar.get(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            timeDate = calendar.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Now create a Calendar object for the current day
        Calendar finalCalendar = Calendar.getInstance();
        finalCalendar.setTime(timeDate);

        // Clear the seconds and milliseconds
        finalCalendar.set(Calendar.SECOND, 0); // Seconds
        finalCalendar.set(Calendar.MILLISECOND, 0); // Milliseconds

        return finalCalendar;
    }
    public static String getCurrentDateLong() {
        // Format the date as "Day, Date Month"
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM", Locale.getDefault());
        return sdf.format(new Date());
    }
    /**
     * 12-hour clock without a marker, so 1 pm and 1 am both give "01:00".
     */
    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm", Locale.getDefault());
        return sdf.format(new Date());
    }
    /**
     * Matching ignores case, and the numbers equal Calendar.SUNDAY..Calendar.SATURDAY (1..7). An
     * unknown name gives -1, which sorts ahead of every real day in addDayToDaysList.
     */
    public static int getDayOfWeekNumber(String dayAbbreviation) {
        switch (dayAbbreviation.toLowerCase()) {
            case "sun":
                return 1;  // Sunday
            case "mon":
                return 2;  // Monday
            case "tue":
                return 3;  // Tuesday
            case "wed":
                return 4;  // Wednesday
            case "thu":
                return 5;  // Thursday
            case "fri":
                return 6;  // Friday
            case "sat":
                return 7;  // Saturday
            default:
                return -1; // Invalid input
        }
    }
    /**
     * The start date is parsed too, so an unparseable start also throws. The end date is parsed
     * and re-formatted with the same pattern, which normalises single-digit days, e.g. "5" becomes
     * "05".
     */
    public static String getRangeEndDate(String dateRange) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        String[] dates = dateRange.split("-");
        try {
            Date startDate = dateFormat.parse(dates[0].trim());
            Date endDate = dateFormat.parse(dates[1].trim());

            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            return outputFormat.format(endDate);


        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Returns null for the silent choice, so callers must check for null before use. Other players
     * come back unprepared from prepareAsync, so start must wait for the prepared callback. Only
     * IOException falls back to alarm_music; other exceptions from setDataSource reach the caller.
     */
    public static MediaPlayer createRingtonePlayer(Context context, String ringtoneUri) {
        try {
            if (ringtoneUri.equals(context.getResources().getString(R.string.silent))) {
                // For silent, return null
                return null;
            }

            if (ringtoneUri.equals(context.getResources().getString(R.string.default_fireflies))) {
                Uri uri;
                if(hasAudioPermission(context)) {
                    uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                }else{
                    // Without audio permission, a sound packaged in this app is used instead of
                    // the system alarm tone.
                    uri = Uri.parse("android.resource"
                            +"://" + context.getPackageName() + "/2131886080");
                }
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(context, uri,null);
                // The stream type is set before prepareAsync because it only takes effect before
                // preparation. This way the sound follows the alarm volume, not the media volume.
                player.setAudioStreamType(AudioManager.STREAM_ALARM);
                player.prepareAsync(); // Async to avoid main thread blocking

                return player;
            }
            // For custom ringtone
            Uri uri = Uri.parse(ringtoneUri);
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(context, uri,null);
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            player.prepareAsync();

            return player;


        } catch (IOException e) {
            // Default to the alarm_music if there's an issue
            MediaPlayer player = MediaPlayer.create(context, R.raw.alarm_music);
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            // MediaPlayer.create returns a prepared player, which never calls a prepared
            // listener, so it starts here and loops like the others.
            player.setLooping(true);
            player.start();
            return player;
        }
    }
}
