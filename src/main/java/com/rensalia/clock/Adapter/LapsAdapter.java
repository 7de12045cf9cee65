/*
 * Shows stopwatch laps as rows of lap number, lap time and running total. Each row reads a
 * LapsHistoryModel from the list passed in and formats its stop time and total time with
 * CommonMethod.formatStopwatchTime. Rows are coloured by position so they alternate between a gray
 * cell colour and white. The list is held by reference, so laps the caller adds appear once the
 * adapter is notified.
 */
package com.rensalia.clock.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alarm.app.tools.R;
import com.rensalia.clock.Model.LapsHistoryModel;
import com.rensalia.clock.Utility.CommonMethod;

import java.util.ArrayList;

public class LapsAdapter extends RecyclerView.Adapter<LapsAdapter.ViewData> {
    public final Activity context;
    public final ArrayList<LapsHistoryModel> laps;

    /**
     * Takes a FragmentActivity but stores it as Activity; it is used only to inflate rows and to
     * read the gray colour.
     */
    public LapsAdapter(FragmentActivity context, ArrayList<LapsHistoryModel> laps) {
        this.context = context;
        this.laps = laps;
    }


    @Override
    public int getItemCount() {
        return laps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewData holder, @SuppressLint("RecyclerView") int position) {
        ViewData viewData = holder;
        // Shows the lap's own item id, not the row position, so numbering follows the model.
        viewData.itemNo.setText("# " + laps.get(position).getItemId());
        // The per-lap value comes from getStopTime and the cumulative one below comes from
        // getTotalTime; both go through the same formatter.
        String FormatCurrentTime = CommonMethod.formatStopwatchTime(laps.get(position).getStopTime());
        viewData.currTime.setText(FormatCurrentTime);

        String FormatTotal = CommonMethod.formatStopwatchTime(laps.get(position).getTotalTime());
        viewData.totalTime.setText(FormatTotal);
        // Alternate row background colours
        if (position % 2 == 0) {
            // Even positions get gray and odd positions get white, so rows 0, 1, 2 are gray,
            // white, gray. Both branches set a colour, so a recycled row never keeps its previous
            // colour.
            viewData.root.setBackgroundColor(context.getResources().getColor(R.color.gray_cell_bg));
        } else {
            viewData.root.setBackgroundColor(Color.WHITE);

        }
    }

    @NonNull
    @Override
    public ViewData onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_laps_rec, parent, false);
        return new ViewData(view);
    }

    public class ViewData extends RecyclerView.ViewHolder {
        public final LinearLayout root;
        public final TextView itemNo;
        public final TextView currTime;
        public final TextView totalTime;

        public ViewData(@NonNull View itemView) {
            super(itemView);
            itemNo = itemView.findViewById(R.id.tvItemNo);
            currTime = itemView.findViewById(R.id.tvCurrTime);
            totalTime = itemView.findViewById(R.id.tvTotalTime);
            root = itemView.findViewById(R.id.linRoot);

        }
    }
}
