/*
 * Looks up the city search screen's three views by id in bind and keeps them as final fields;
 * inflate builds the layout without a parent and passes it to bind. Lookups run in field order and
 * stop at the first miss, which is reported through an exception rather than a null field.
 */
package com.rensalia.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;

/**
 * The city search screen: close icon, search field and the city list.
 */
public final class ActivitySearchCityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText etSearch;
    public final ImageView ivClose;
    public final RecyclerView rvCities;

    public ActivitySearchCityBinding(LinearLayout rootView, EditText etSearch, ImageView ivClose, RecyclerView rvCities) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivClose = ivClose;
        this.rvCities = rvCities;
    }

    public static ActivitySearchCityBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_search_city, null, false));
    }

    /**
     * id always holds the current lookup, so the exception names the first missing view.
     */
    public static ActivitySearchCityBinding bind(View root) {
        int id;
        missingId:
        {
            id = R.id.etSearch;
            // findChildViewById searches below root, so an id set on root itself is not found
            // here.
            EditText etSearch = ViewBindings.findChildViewById(root, id);
            if (etSearch == null) break missingId;
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(root, id);
            if (ivClose == null) break missingId;
            id = R.id.rvCities;
            RecyclerView rvCities = ViewBindings.findChildViewById(root, id);
            if (rvCities == null) break missingId;
            // Reached only when all three lookups succeeded, so every field of the result is
            // non-null.
            return new ActivitySearchCityBinding((LinearLayout) root, etSearch, ivClose, rvCities);
        }
        // getResourceName turns the int id into a readable package:id/name form; for an id that is
        // not a known resource it throws Resources.NotFoundException instead.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
