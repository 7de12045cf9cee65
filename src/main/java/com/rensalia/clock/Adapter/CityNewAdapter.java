/*
 * Lists cities to pick from, each with its local time, and marks those already in selectedCities
 * with an icon and a highlight. The constructor fixes one Calendar instant and the locale's time
 * patterns, and each bind switches the Calendar's zone to the row's city before formatting that
 * instant. Taps check membership with CommonMethod.containsCity at the moment of the tap and
 * report "AddClock" or "RemoveClock" with the position. The adapter never changes the lists
 * itself; the listener does that.
 */
package com.rensalia.clock.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alarm.app.tools.R;
import com.rensalia.clock.Database.City.City;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.interfaces.ItemClickInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CityNewAdapter extends RecyclerView.Adapter<CityNewAdapter.ViewData> {
    public final Activity activity;
    /**
     * Both lists are raw: entries of cities are cast to City, and selectedCities is only read
     * here, through containsCity.
     */
    public List cities, selectedCities;
    public final ItemClickInterface listener;
    public final Calendar calendar;
    public final boolean is24Hour;
    public final String hourMinutePattern, hourAmPmPattern;

    public CityNewAdapter(Activity activity, ArrayList<City> cities, List selectedCities, ItemClickInterface listener) {
        this.activity = activity;
        this.cities = cities;
        this.selectedCities = selectedCities;
        this.listener = listener;
        // get the current time in millis
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // check if you are using 12 or 24 hour
        is24Hour = android.text.format.DateFormat.is24HourFormat(activity);
        // use the locale to build the 12 or 24 hour patterns
        Locale locale = Locale.getDefault();
        // create apppropriate time patterns
        final String hourMinutePattern = "Hm", hourAmPmPattern = "hma";
        this.hourMinutePattern = DateFormat.getBestDateTimePattern(locale, hourMinutePattern);
        String best = DateFormat.getBestDateTimePattern(locale, hourAmPmPattern);
        if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
            // In right-to-left locales each h is doubled, padding the 12-hour hour to two digits,
            // so "h:mm a" becomes "hh:mm a".
            best = best.replaceAll("h", "hh");
        }
        this.hourAmPmPattern = best;
    }

    @NonNull
    @Override
    public CityNewAdapter.ViewData onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(activity).inflate(R.layout.item_clock_citys, parent, false);
        return new CityNewAdapter.ViewData(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CityNewAdapter.ViewData holder, final int position) {

        holder.cityName.setText(((City) cities.get(position)).getName(), TextView.BufferType.SPANNABLE);
        String cityTime;
        // Only the zone changes per bind, and the instant stays the one set in the constructor, so
        // every row shows the same moment.
        calendar.setTimeZone(((City) cities.get(position)).getTimeZone());
        boolean is24hr = is24Hour;
        {
            String pattern;
            if (is24Hour){
                pattern = hourMinutePattern;
            }else{
                pattern = hourAmPmPattern;
            }

            cityTime = DateFormat.format(pattern, calendar).toString();
            cityTime = CommonMethod.normalizeTimeFormat(cityTime, is24hr);
        }

        holder.cityTime.setText(cityTime);

        Log.d("poooo", "onBindViewHolder: "+((City) cities.get(position)).getmTimeZone());

        // Both branches set the icon and the background, so a recycled holder shows only this
        // row's state.
        if (CommonMethod.containsCity(((City) cities.get(position)), selectedCities)) {
            holder.onOffIcon.setVisibility(View.VISIBLE);
            holder.itemBackground.setBackgroundColor(activity.getResources().getColor(R.color.selectedColor));
        } else {
            holder.onOffIcon.setVisibility(View.GONE);
            holder.itemBackground.setBackground(null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Membership is checked again when tapped rather than taken from the bind, so the
                // report matches selectedCities as it is at that moment.
                boolean isAction = CommonMethod.containsCity(((City) cities.get(position)), selectedCities);
                if (isAction) {
                    holder.onOffIcon.setVisibility(View.GONE);
                    listener.onItemClicked(position, "RemoveClock");
                    holder.itemBackground.setBackground(null);
                } else {
                    holder.onOffIcon.setVisibility(View.VISIBLE);
                    // On add, only the icon is shown here; the highlight colour is set only by
                    // onBindViewHolder, so it appears once the row is bound again.
                    listener.onItemClicked(position, "AddClock");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }


    /**
     * Caches the row's views, found once per inflated row.
     */
    public class ViewData extends RecyclerView.ViewHolder {
        public final TextView cityName, cityTime;
        public final ImageView onOffIcon;
        public final LinearLayout itemBackground;

        public ViewData(@NonNull View itemView) {
            super(itemView);
            cityName = itemView.findViewById(R.id.city_name);
            onOffIcon = itemView.findViewById(R.id.city_onoff);
            cityTime = itemView.findViewById(R.id.city_time);
            itemBackground = itemView.findViewById(R.id.llItemBg);
        }
    }
}
