/*
 * Lists the chosen world cities with each one's current time, AM/PM part and offset from the
 * device's zone, plus a popup to remove a city. initTimeFormats builds the locale's 12- and
 * 24-hour patterns and fixes the instant of one shared Calendar. Each bind only switches that
 * Calendar's zone to the row's city before formatting, so all rows show the same instant. Row 0
 * may stand for the home zone stored in preferences. Removal goes through ItemClickInterface as
 * "clickMenu" with the row's position.
 */
package com.rensalia.clock.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alarm.app.tools.R;
import com.rensalia.clock.Database.City.City;
import com.rensalia.clock.Model.StrStrModel;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;
import com.rensalia.clock.interfaces.ItemClickInterface;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CityCockAdapter extends RecyclerView.Adapter<CityCockAdapter.ViewData> {
    public final Activity activity;
    /**
     * A raw list whose entries are cast to City in every bind, so it must hold only City objects.
     */
    public List cities;
    public final ItemClickInterface listener;
    public Locale locale;
    public boolean is24Hour;
    public Calendar calendar;
    public String hourMinutePattern, hourAmPmPattern;

    public CityCockAdapter(FragmentActivity activity, List cities, ItemClickInterface listener) {
        this.activity = activity;
        this.cities = cities;
        this.listener = listener;
        initTimeFormats(activity);
    }


    /**
     * This must run before the first bind, because it sets the calendar, the 24-hour flag and both
     * patterns that onBindViewHolder reads. Calling it again also moves the shown instant to now.
     */
    public void initTimeFormats(FragmentActivity activity) {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        is24Hour = android.text.format.DateFormat.is24HourFormat(activity);
        locale = Locale.getDefault();
        // The skeletons "Hm" and "hma" let the platform choose the locale's order and separators
        // for 24-hour and 12-hour time.
        hourMinutePattern = DateFormat.getBestDateTimePattern(locale, "Hm");
        String best = DateFormat.getBestDateTimePattern(locale, "hma");
        // In right-to-left locales each h is doubled, which pads the 12-hour hour to two digits,
        // so "h:mm a" becomes "hh:mm a".
        if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
            best = best.replaceAll("h", "hh");
        }
        hourAmPmPattern = best;
    }

    @NonNull
    @Override
    public CityCockAdapter.ViewData onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(activity).inflate(R.layout.item_city_clock, parent, false);
        return new CityCockAdapter.ViewData(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final CityCockAdapter.ViewData holder, final int position) {
        // When a home time zone is set (its preference is neither empty nor the "none" string),
        // row 0 is labelled Home and offers no remove menu.
        if (position == 0) {
            String homeCity = AppPreference.getString(ConstantVal.homeTimeZoneKey);
            // The preference value must not be null, because isEmpty is called on it directly.
            if (!homeCity.isEmpty() && !homeCity.equals(activity.getResources().getString(R.string.none))) {
                holder.cityName.setText(activity.getResources().getString(R.string.Home));
                holder.menuIcon.setVisibility(View.GONE);
            } else {
                holder.cityName.setText(((City) cities.get(position)).getName(), TextView.BufferType.SPANNABLE);
                holder.menuIcon.setVisibility(View.VISIBLE);
            }
        } else {
            holder.cityName.setText(((City) cities.get(position)).getName(), TextView.BufferType.SPANNABLE);
            holder.menuIcon.setVisibility(View.VISIBLE);
        }

        // get time of each city
        String cityTime;
        // The zone must be set before formatting because every row shares one calendar; its
        // instant stays the one set in initTimeFormats.
        calendar.setTimeZone(((City) cities.get(position)).getTimeZone());
        boolean is24hr = is24Hour;
        {
            // Picks one of the two patterns built in initTimeFormats, depending on the system's
            // 24-hour setting.
            cityTime = DateFormat.format(is24Hour ? hourMinutePattern : hourAmPmPattern, calendar).toString();
            cityTime = CommonMethod.normalizeTimeFormat(cityTime, is24hr);
        }
        // split into time and AM/PM part
        StrStrModel model = CommonMethod.splitTimeAndPeriod(cityTime);
        // The split result's name fills the main time view, and its value fills the period view
        // beside it.
        holder.time.setText(model.name);
        holder.timeType.setText(model.value);

        // The city's zone offset less the device's at the shown instant, so a city on another
        // date still gets its true difference. For example, +210 min shows as "+03h 30m" and
        // -90 min as "-01h 30m".
        long now = calendar.getTimeInMillis();
        long difference = ((City) cities.get(position)).getTimeZone().getOffset(now) - TimeZone.getDefault().getOffset(now);
        long diff = TimeUnit.MINUTES.convert(difference, TimeUnit.MILLISECONDS);

        // A zone with the same time has no label.
        if (diff == 0) {
            holder.timeDiff.setVisibility(View.GONE);
        } else {
            // toHours truncates toward zero, so hours and minutes share the sign of diff: -90
            // gives -1 and -30. Math.abs then prints both under one leading sign.
            long hours = TimeUnit.MINUTES.toHours(diff);
            long minutes = diff - TimeUnit.HOURS.toMinutes(hours);
            String timeText = diff >= 0 ? "+" : "-";
            // %02d pads each part to two digits, so a +5 minute offset shows as "+00h 05m".
            timeText = timeText.concat(String.format("%02dh %02dm", Math.abs(hours), Math.abs(minutes)));
            holder.timeDiff.setText(timeText);
            holder.timeDiff.setVisibility(View.VISIBLE);
        }

        // Only the last row shows the bottom spacer; other rows hide it so recycled views don't
        // keep it.
        if (cities.size() - 1 == position) {
            holder.bottomSpace.setVisibility(View.VISIBLE);
        } else {
            holder.bottomSpace.setVisibility(View.GONE);
        }
        holder.menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                View popupView = inflater.inflate(R.layout.lay_popup_dictionary, null);

                int width = ViewGroup.LayoutParams.WRAP_CONTENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                boolean focusable = true; // lets taps outside the popup also dismiss it

                final PopupWindow popupWindow = new PopupWindow(popupView, width, height);
                popupWindow.setFocusable(focusable);
                LinearLayout llRemove = popupView.findViewById(R.id.llRemove);

                llRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // Reports "clickMenu" with the position captured when this row was bound.
                        listener.onItemClicked(position, "clickMenu");
                    }
                });
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(holder.menuIcon);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    /**
     * A static holder that caches the row's views once per inflated layout.
     */
    public static class ViewData extends RecyclerView.ViewHolder {
        public final TextView timeDiff, timeType, time, cityName;
        public final ImageView menuIcon;
        public final View bottomSpace;

        public ViewData(@NonNull View itemView) {
            super(itemView);
            cityName = itemView.findViewById(R.id.tvCity);
            timeDiff = itemView.findViewById(R.id.tvTimeDiff);
            time = itemView.findViewById(R.id.tvTime);
            timeType = itemView.findViewById(R.id.tvTimeType);
            bottomSpace = itemView.findViewById(R.id.vBottomSpace);
            menuIcon = itemView.findViewById(R.id.ivMenu);
        }
    }
}
