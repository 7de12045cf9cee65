package com.rensalia.clock.Fragments;

import android.view.View;

import com.alarm.app.tools.R;
import com.rensalia.clock.Utility.ConstantVal;

class BedTimeFragment$7 implements View.OnClickListener {
    public final BedTimeFragment bedTimeFragment;

    public BedTimeFragment$7(BedTimeFragment bedTimeFragment) {
        this.bedTimeFragment = bedTimeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BedTimeFragment bedTimeFragment = this.bedTimeFragment;
        // Wednesday chip: the text view's look is toggled first, then the stored bedtime day list,
        // keyed by the localized "wed" string.
        BedTimeFragment.toggleDaySelection(bedTimeFragment, bedTimeFragment.bedtimeDialogBinding.daysNameBinding.wednesdayText, ConstantVal.BEDTIME_DAY_SELECTION);
        BedTimeFragment.toggleDayPreference(bedTimeFragment, bedTimeFragment.getResources().getString(R.string.wed), ConstantVal.BEDTIME_DAYS);
    }
}
