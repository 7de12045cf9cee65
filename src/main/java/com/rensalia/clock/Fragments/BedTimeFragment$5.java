package com.rensalia.clock.Fragments;

import android.view.View;

import com.alarm.app.tools.R;
import com.rensalia.clock.Utility.ConstantVal;

class BedTimeFragment$5 implements View.OnClickListener {
    public final BedTimeFragment bedTimeFragment;

    public BedTimeFragment$5(BedTimeFragment bedTimeFragment) {
        this.bedTimeFragment = bedTimeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BedTimeFragment bedTimeFragment = this.bedTimeFragment;
        // Monday chip: the text view's look is toggled first, then the stored bedtime day list,
        // keyed by the localized "mon" string.
        BedTimeFragment.toggleDaySelection(bedTimeFragment, bedTimeFragment.bedtimeDialogBinding.daysNameBinding.mondayText, ConstantVal.BEDTIME_DAY_SELECTION);
        BedTimeFragment.toggleDayPreference(bedTimeFragment, bedTimeFragment.getResources().getString(R.string.mon), ConstantVal.BEDTIME_DAYS);
    }
}
