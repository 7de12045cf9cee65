/*
 * Wraps the header menu layout and finds its four menu text views by id when constructed.
 */
package com.rensalia.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.alarm.app.tools.R;

/**
 * The main screen's header menu.
 */
public final class HeaderPopupmenuLayBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvSettings;
    public final TextView tvShare;
    public final TextView tvPrivacyPolicy;
    public final TextView tvPrivacyOptions;

    /**
     * Unlike the bind methods in this package, the constructor uses plain findViewById and checks
     * nothing, so a missing id leaves its field null instead of throwing.
     */
    public HeaderPopupmenuLayBinding(View rootView) {
        this.rootView = rootView;
        this.tvSettings = rootView.findViewById(R.id.tvSettings);
        this.tvShare = rootView.findViewById(R.id.tvShare);
        this.tvPrivacyPolicy = rootView.findViewById(R.id.tvPrivacyPolicy);
        this.tvPrivacyOptions = rootView.findViewById(R.id.tvPrivacyOptions);
    }

    public static HeaderPopupmenuLayBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent; the caller attaches the returned root itself.
        return new HeaderPopupmenuLayBinding(inflater.inflate(R.layout.header_popupmenu_lay, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
