/*
 * Shows a list of cities as radio-button rows for picking a home city. Each bound row reads the
 * saved home-city name from AppPreference and checks the row whose city name equals it. A tap
 * reports the row's position and city name to the ItemClickInterface. The adapter never changes
 * its own checked state, so a new choice shows only after the caller saves it and the rows are
 * bound again.
 */
package com.rensalia.clock.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alarm.app.tools.R;
import com.rensalia.clock.Database.City.City;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.ConstantVal;
import com.rensalia.clock.interfaces.ItemClickInterface;

import java.util.List;

public class HomeCityAdapter extends RecyclerView.Adapter<HomeCityAdapter.ViewData> {
    /**
     * Read on every bind and in getItemCount; it is public and not final, so a caller can replace
     * the list, and RecyclerView then needs a notify call to redraw.
     */
    public List<City> cities;
    public final ItemClickInterface listener;
    public final Activity context;

    public HomeCityAdapter(Activity context, List<City> cities, ItemClickInterface listener) {
        this.context = context;
        this.cities = cities;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewData holder, @SuppressLint("RecyclerView") int position) {
        ViewData viewData = holder;
        // The stored home city is shown as checked
        if (cities.get(position).getName().equals(AppPreference.getString(ConstantVal.HOME_CITY))) {
            viewData.radioButton.setChecked(true);
        } else {
            viewData.radioButton.setChecked(false);
        }


        viewData.radioButton.setText(cities.get(position).getName());
        // The position is captured when the row is bound, so the listener gets that bind-time
        // index together with the city name.
        viewData.radioButton.setOnClickListener(view -> {
            listener.onItemClicked(position, cities.get(position).getName());
        });


    }

    @NonNull
    @Override
    public ViewData onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot set to false because RecyclerView attaches each row view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_cities, parent, false);
        return new ViewData(view);
    }

    public class ViewData extends RecyclerView.ViewHolder {

        public final RadioButton radioButton;

        public ViewData(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.rbCity);
        }
    }
}
