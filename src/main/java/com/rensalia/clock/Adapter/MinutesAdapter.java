/*
 * Lists minute options as radio-button rows, reusing the home-city row layout and its radio
 * button. The selected minute value is fixed at construction, and the row whose minutes equal it
 * is checked. A tap only reports the tapped option's minutes and label to the ItemClickInterface
 * and does not move the check.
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
import com.rensalia.clock.Model.MinutesModel;
import com.rensalia.clock.interfaces.ItemClickInterface;

import java.util.ArrayList;

public class MinutesAdapter extends RecyclerView.Adapter<MinutesAdapter.ViewData> {
    public final ArrayList<MinutesModel> items;
    public final ItemClickInterface listener;
    public final Activity context;
    /**
     * Compared with each item's minutes, not with a row index. If no item matches, no row is
     * checked; if several match, all of them are checked.
     */
    public final int selectedValue;

    public MinutesAdapter(Activity context, int selectedValue, ArrayList<MinutesModel> items, ItemClickInterface listener) {
        this.context = context;
        this.selectedValue = selectedValue;
        this.items = items;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewData holder, @SuppressLint("RecyclerView") final int position) {
        ViewData viewData = holder;

        if (selectedValue == items.get(position).minutes) {
            viewData.radioButton.setChecked(true);
        } else {
            viewData.radioButton.setChecked(false);
        }


        viewData.radioButton.setText(items.get(position).label);
        // Unlike the city list, the first argument here is the minutes value rather than the row
        // position.
        viewData.radioButton.setOnClickListener(view -> {
            listener.onItemClicked(items.get(position).minutes, items.get(position).label);
        });


    }

    @NonNull
    @Override
    public ViewData onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Uses the same layout and radio id as HomeCityAdapter, so ViewData finds its button under
        // rbCity.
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
