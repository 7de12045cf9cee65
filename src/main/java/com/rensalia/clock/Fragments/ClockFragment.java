/*
 * Shows a clock screen with the current local time, the date, the next stored alarm and a list of
 * chosen city clocks. A main-looper Handler runs two self-rescheduling Runnables: one redraws the
 * header every second or at each minute boundary, the other reloads the city list at each minute
 * boundary. Both start in onResume and are removed in onPause. The city list comes from DataModel;
 * "New York" is moved to the front, and the home city from preferences is then put at index 0.
 * Cities are added or removed through SearchCityActivity, whose result arrives with request code
 * 201 and the shared ConstantVal.pendingCity.
 */
package com.rensalia.clock.Fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rensalia.clock.Activity.SearchCityActivity;
import com.rensalia.clock.Adapter.CityCockAdapter;
import com.rensalia.clock.Database.City.City;
import com.rensalia.clock.Database.City.DataModel;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Model.AllAlarmMilliModel;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;
import com.rensalia.clock.databinding.FragmentClockBinding;
import com.rensalia.clock.interfaces.ItemClickInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Keep
public class ClockFragment extends BaseFragment {

    /**
     * Null until onCreateView inflates it, which is why manageDateAndNextAlarm checks it first.
     */
    FragmentClockBinding binding;
    private CityCockAdapter cityCockAdapter;
    /**
     * The adapter and its click handler hold this same list object. updateTime refills it in place
     * rather than replacing it, so those references stay valid.
     */
    private List<City> selectedCity;
    /**
     * Bound to the main looper so both Runnables can touch views directly.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable updateCityTime = new Runnable() {
        @Override
        public void run() {
            // Refresh only the city times
            updateTime();
            // Waits until the next whole minute. Example: at 45,300 ms into a minute, 60000 -
            // 45300 = 14,700 ms.
            long delay = 60000 - (System.currentTimeMillis() % 60000); // sync with next minute
            handler.postDelayed(this, delay); // launch again after wait
        }
    };
    private final Runnable updateHeaderTime = new Runnable() {
        @Override
        public void run() {
            manageTimeHeader();

            // The preference is read on every tick, so switching seconds on or off takes effect
            // from the next run.
            if (AppPreference.getBoolean(ConstantVal.SHOW_SECONDS)) {
                handler.postDelayed(this, 1000); // update each second
            } else {
                long delay = 60000 - (System.currentTimeMillis() % 60000); // sync to next minute
                handler.postDelayed(this, delay);
            }
        }
    };

    private void manageTimeHeader() {

        String currentTime = "";

        if (AppPreference.getBoolean(ConstantVal.SHOW_SECONDS)) {
            // hh is the 12-hour field; AM/PM is shown separately in tvTimeType.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss", Locale.getDefault());
            currentTime = sdf.format(new Date(System.currentTimeMillis()));
        } else {
            currentTime = CommonMethod.getCurrentTime();
        }
        binding.tvTime.setText(currentTime);

        String currAmPm = CommonMethod.getCurrentAmPm();
        binding.tvTimeType.setText(currAmPm);

    }

    /**
     * Loads the saved cities and uses an empty list if none are stored. When the reset flag is
     * set, it seeds the list with the "New York" entries from all cities, clears the flag so this
     * runs once, and saves the result.
     */
    private void getSelectedClocks() {
        selectedCity = DataModel.instance.getSelectedCities(getActivity());
        if (selectedCity == null) {
            selectedCity = new ArrayList<>();
        }

        if (AppPreference.getBoolean(ConstantVal.RESET_SELECTED_CITIES)) {
            selectedCity = new ArrayList<>();
            List<City> allCities = DataModel.instance.getAllCities(getActivity());
            for (int i = 0; i < allCities.size(); i++) {
                if (allCities.get(i).getName().equals("New York")) {
                    selectedCity.add(allCities.get(i));
                }
            }
            AppPreference.putBoolean(ConstantVal.RESET_SELECTED_CITIES, false);
            DataModel.instance.saveSelectedCities(selectedCity);
        }

        // Removing at i and re-inserting at 0 moves New York to the front and keeps the others in
        // order. Example: [Paris, Tokyo, New York] becomes [New York, Paris, Tokyo].
        if (selectedCity.size() > 1) {
            for (int i = 0; i < selectedCity.size(); i++) {
                if (selectedCity.get(i).getName().equals("New York")) {
                    City newyorkCity = selectedCity.remove(i);
                    selectedCity.add(0, newyorkCity);
                }
            }
        }
    }

    /**
     * Runs after the New York move, so the home city ends up at index 0 ahead of New York.
     * updateTime re-reads the saved list before calling this, so an unsaved home city is not added
     * twice.
     */
    private void manageHomeClock() {
        Log.d("Sdada", "manageHomeClock: " + AppPreference.getString(ConstantVal.HOME_CITY_KEY));

        if(!AppPreference.getString(ConstantVal.HOME_CITY_KEY).isEmpty()){
            List<City> allCities = DataModel.instance.getAllCities(getActivity());
            City cityObj = getHomeCityObj(AppPreference.getString(ConstantVal.HOME_CITY_KEY), allCities);
            if(cityObj != null){
                Log.v("checkSelectedCity", "onCreateView: ceck here selcted city : " + checkIsAlreadyHas(cityObj, selectedCity));
                if(checkIsAlreadyHas(cityObj, selectedCity)){
                    selectedCity = moveCityToTop(selectedCity, cityObj.getName());
                    for(int i = 0; i < selectedCity.size(); i++){
                        Log.d("checkSelectedCity", "onCreateView: check here after sort :" + selectedCity.get(i).getName());
                    }
                }
                else{
                    // Reverse, append, reverse inserts at the front and keeps the others in order:
                    // [A, B] becomes [B, A], then [B, A, H], then [H, A, B].
                    Collections.reverse(selectedCity);
                    selectedCity.add(cityObj);
                    Collections.reverse(selectedCity);
                }
            }
        }
    }

    /**
     * Case-sensitive exact name match; returns the first match, or null when no city has that
     * name.
     */
    private City getHomeCityObj(String homeCityName, List<City> allCities) {
        for(City cityObj : allCities){
            if(cityObj.getName().equals(homeCityName)){
                return cityObj;
            }
        }
        return null;
    }

    /**
     * Matches by name, not by id, so a different City object with the same name counts as present.
     */
    private boolean checkIsAlreadyHas(City cityObj, List<City> selectedCity) {

        for(City selCityObj : selectedCity){
            if(selCityObj.getName().equals(cityObj.getName())){
                return true;
            }
        }
        return false;

    }

    /**
     * Matches names ignoring case and reorders the list it is given, returning that same list.
     */
    public static List<City> moveCityToTop(List<City> cities, String targetCityName) {
        // Find the city object by name
        City targetCity = null;
        for (City city : cities) {
            if (city.getName().equalsIgnoreCase(targetCityName)) {
                targetCity = city;
                break;
            }
        }

        // If found, remove it and add it at index 0
        if (targetCity != null) {
            cities.remove(targetCity);
            cities.add(0, targetCity);
        }

        return cities;
    }

    private void setClockAdapter(List<City> selectedCity) {

        cityCockAdapter =
                new CityCockAdapter(getActivity(), selectedCity, new ItemClickInterface() {
                    @Override
                    public void onItemClicked(int pos, String action) {
                        AlarmRecModel alarmRecModel = ConstantVal.ALARM_REC_MODEL;
                        if (action.equals("clickMenu")) {
                            // pos is an adapter position into this list, which is the same object
                            // as the field. The range change that follows makes later rows rebind.
                            selectedCity.remove(pos);
                            DataModel.instance.saveSelectedCities(selectedCity);
                            cityCockAdapter.notifyItemRemoved(pos);
                            cityCockAdapter.notifyItemRangeChanged(pos, selectedCity.size());
                        }
                    }
                });

        binding.rvCityClock.setAdapter(cityCockAdapter);
        binding.rvCityClock.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

    }

    /**
     * Repeats the New York move from getSelectedClocks on a freshly read list, without the size
     * check.
     */
    private List<City> readSelectedCities(){

        List<City> cityList = DataModel.instance.getSelectedCities(getActivity());

        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).getName().equals("New York")) {
                City newyorkCity = cityList.remove(i);
                cityList.add(0, newyorkCity);
            }
        }

        return cityList;
    }

    /**
     * Clears and refills the field list, re-applies the home city, re-initialises the adapter's
     * time formats, and points the adapter at the list before a full redraw.
     */
    private void updateTime() {
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);

        selectedCity.clear();
        List<City> cities = readSelectedCities();
        selectedCity.addAll(cities);

        manageHomeClock();

        if (cityCockAdapter != null) {
            cityCockAdapter.initTimeFormats((FragmentActivity) cityCockAdapter.activity);
            cityCockAdapter.cities = selectedCity;
            cityCockAdapter.notifyDataSetChanged();
        }
    }

    public static ClockFragment newInstance() {
        ClockFragment fragment = new ClockFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * May be called before the view exists, through setUserVisibleHint; the checks return early in
     * that case.
     */
    public void manageDateAndNextAlarm() {

        if (binding == null) {
            Log.e("ClockFragment", "Binding is null; view might not be created yet.");
            return;
        }

        if (binding.ivAlarm == null || binding.tvAlarmTime == null) {
            return;
        }

        new NextAlarmGetAsync().execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AlarmRecModel alarmRecModel = ConstantVal.ALARM_REC_MODEL;
        // 201 is the request code used by the add-city button.
        if (requestCode == 201 && data != null) {
            if (data.getStringExtra("ClockOprType").equals("AddClock")) {
                selectedCity.add(ConstantVal.pendingCity);
                ConstantVal.pendingCity = null;
            } else {
                // Removing inside the for-each is followed at once by break, so iteration does not
                // continue over the changed list. pendingCity is cleared only when a city with a
                // matching id is found.
                for (City city : selectedCity) {
                    if (city.getId().equals(ConstantVal.pendingCity.getId())) {
                        selectedCity.remove(city);
                        ConstantVal.pendingCity = null;
                        break;
                    }
                }
            }
            if (cityCockAdapter != null) {
                cityCockAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The order matters: the city list is loaded and the home city placed before the adapter is
     * built on that list.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentClockBinding.inflate(inflater, container, false);

        manageTimeHeader();

        getSelectedClocks();

        manageHomeClock();

        setClockAdapter(selectedCity);

        String currDate = CommonMethod.getCurrentDateLong();
        binding.tvCurrDate.setText(currDate);

        binding.fabAddCity.setOnClickListener(v -> {
            Intent i = new Intent(getActivity(), SearchCityActivity.class);
            AlarmRecModel alarmRecModel = ConstantVal.ALARM_REC_MODEL;
            startActivityForResult(i, 201);
        });

        return binding.getRoot();
    }

    /**
     * Reads the stored alarm list off the main thread and sorts it ascending by time. It formats
     * the smallest stored time, e.g. "Mon, 07:30 AM", and returns null when the list is empty.
     */
    public class NextAlarmGetAsync extends AsyncTask<Void, Void, String> {

        protected String doInBackground(Void... params) {
            String nextAlarm = null;
            ArrayList<AllAlarmMilliModel> alarmList = AppPreference.getTypedList(ConstantVal.ALARM_LIST_KEY);
            if (alarmList.size() > 0) {
                alarmList.sort((lhs, rhs) -> Long.compare(lhs.getAlarmTimeMilli(), rhs.getAlarmTimeMilli()));
                long nextAlarmTime = alarmList.get(0).getAlarmTimeMilli();
                nextAlarm = new SimpleDateFormat("EEE, hh:mm a", Locale.getDefault()).format(new Date(nextAlarmTime));
            }
            return nextAlarm;
        }

        /**
         * Runs on the main thread. A null result hides both the alarm icon and its text.
         */
        protected void onPostExecute(String nextAlarm) {
            super.onPostExecute(nextAlarm);
            if (nextAlarm == null) {
                binding.ivAlarm.setVisibility(View.GONE);
                binding.tvAlarmTime.setVisibility(View.GONE);
            } else {
                binding.ivAlarm.setVisibility(View.VISIBLE);
                binding.tvAlarmTime.setVisibility(View.VISIBLE);
                binding.tvAlarmTime.setText(nextAlarm);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

        // post runs each Runnable right away; each then reschedules itself. onPause removes them,
        // so that resuming again does not start a second loop of each.
        handler.post(updateCityTime);
        handler.post(updateHeaderTime);
        manageDateAndNextAlarm();
    }

    /**
     * The pager resumes this page beside the Alarm tab before it is shown, so the next-alarm line
     * is read again each time the page is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only when the page becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            manageDateAndNextAlarm();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes pending runs of both Runnables so they stop updating views while the fragment is
        // paused.
        handler.removeCallbacks(updateCityTime);
        handler.removeCallbacks(updateHeaderTime);
    }

}
