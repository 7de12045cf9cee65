/*
 * Lists languages as rows showing country name, language name, flag and a check icon, and tracks
 * one selected row. There is no constructor, so the caller must set languageActivity, models and
 * itemClickListener before the list is shown, because inflation, resources, binding and the item
 * count all read them. A tap stores the new selectedPosition, redraws every row so the old
 * selection loses its check, and then passes the tapped model and position to the
 * LanguageItemClick listener.
 */
package com.rensalia.clock.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alarm.app.tools.R;
import com.rensalia.clock.Activity.LanguageActivity;
import com.rensalia.clock.Model.LanguageModel;
import com.rensalia.clock.interfaces.LanguageItemClick;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyViewHolder> {
    /**
     * Index of the checked row. As an int field it starts at 0, so the first row shows as selected
     * until the caller sets another value or the user taps.
     */
    public int selectedPosition;
    public LanguageItemClick itemClickListener;
    public ArrayList<LanguageModel> models;
    public LanguageActivity languageActivity;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every child view is looked up once here and stored in the holder, so binding only sets
        // content and does not search the view tree.
        View inflate = LayoutInflater.from(this.languageActivity).inflate(R.layout.item_language, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(inflate);
        myViewHolder.countryName = (TextView) inflate.findViewById(R.id.txt_country_name);
        myViewHolder.languageName = (TextView) inflate.findViewById(R.id.txt_language_name);
        myViewHolder.checkIcon = (ImageView) inflate.findViewById(R.id.img_check);
        myViewHolder.root = (LinearLayout) inflate.findViewById(R.id.liner);
        myViewHolder.flagImage = (ImageView) inflate.findViewById(R.id.imgFlag);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        LanguageAdapter.MyViewHolder myViewHolder = holder;
        // models must hold an entry for every index below getItemCount, which is read from the
        // same list.
        LanguageModel model = this.models.get(position);

        myViewHolder.countryName.setText(model.countryName);
        myViewHolder.languageName.setText(model.languageName);
        myViewHolder.flagImage.setImageResource(model.flagResId);
        myViewHolder.root.setBackground(this.languageActivity.getResources().getDrawable(R.drawable.rounded_corners_white));

        // Only the selected language gets the checked icon and the opaque background
        if (this.selectedPosition == position) {
            myViewHolder.checkIcon.setBackground(this.languageActivity.getResources().getDrawable(R.drawable.ic_component));
            myViewHolder.root.setBackground(this.languageActivity.getResources().getDrawable(R.drawable.rounded_corners_white));

        } else {
            myViewHolder.checkIcon.setBackground(this.languageActivity.getResources().getDrawable(R.drawable.ic_radio));
            myViewHolder.root.setBackground(this.languageActivity.getResources().getDrawable(R.drawable.rounded_corners_white_trans));

        }
        myViewHolder.root.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The field is updated before notifyDataSetChanged so the rebind draws the tapped
                // row as selected and every other row as unselected. For example, moving from row
                // 0 to row 3 unchecks 0 and checks 3.
                selectedPosition = position;
                notifyDataSetChanged();
                // The listener receives the same index that was just stored in selectedPosition.
                itemClickListener.onLanguageClicked(model, selectedPosition);

            }
        });
    }

    public int getItemCount() {
        return this.models.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkIcon;
        public TextView countryName;
        public TextView languageName;
        public LinearLayout root;
        public ImageView flagImage;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
