package com.rensalia.clock.Fragments;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alarm.app.tools.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rensalia.clock.Model.StrStrModel;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;

/**
 * Click handler that opens the wake-up bottom sheet and fills it from the saved wake-up
 * preferences each time it opens.
 */
class BedTimeFragment$3 implements View.OnClickListener {
    public final BedTimeFragment bedTimeFragment;

    public BedTimeFragment$3(BedTimeFragment bedTimeFragment) {
        this.bedTimeFragment = bedTimeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BedTimeFragment bedTimeFragment = this.bedTimeFragment;
        FragmentActivity activity = bedTimeFragment.getActivity();
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.layout_wakeup_bottom_dlg, null));
        // The fragment's own wake-up binding becomes the sheet content, so the fields set below
        // land in the visible dialog.
        bottomSheetDialog.setContentView(bedTimeFragment.wakeupDialogBinding.getRoot());
        bottomSheetDialog.show();
        // The enabled flag decides the whole enabled or disabled look. Disabled shows the other
        // layout, regular font and 50% alpha on both texts.
        if (AppPreference.getBoolean(ConstantVal.WAKEUP_ENABLED)) {
            bedTimeFragment.wakeupDialogBinding.toggle.setChecked(true);
            bedTimeFragment.wakeupDialogBinding.enabledLayout.setVisibility(View.VISIBLE);
            bedTimeFragment.wakeupDialogBinding.disabledLayout.setVisibility(View.GONE);
            bedTimeFragment.wakeupDialogBinding.nameText.setTypeface(bedTimeFragment.mediumFont);
            bedTimeFragment.wakeupDialogBinding.valueText.setTypeface(bedTimeFragment.mediumFont);
            bedTimeFragment.wakeupDialogBinding.nameText.setAlpha(1.0f);
            bedTimeFragment.wakeupDialogBinding.valueText.setAlpha(1.0f);
        } else {
            bedTimeFragment.wakeupDialogBinding.toggle.setChecked(false);
            bedTimeFragment.wakeupDialogBinding.enabledLayout.setVisibility(View.GONE);
            bedTimeFragment.wakeupDialogBinding.disabledLayout.setVisibility(View.VISIBLE);
            bedTimeFragment.wakeupDialogBinding.nameText.setTypeface(bedTimeFragment.regularFont);
            bedTimeFragment.wakeupDialogBinding.valueText.setTypeface(bedTimeFragment.regularFont);
            bedTimeFragment.wakeupDialogBinding.nameText.setAlpha(0.5f);
            bedTimeFragment.wakeupDialogBinding.valueText.setAlpha(0.5f);
        }
        // Day labels are styled from the stored day string and the same enabled flag, so they
        // match the toggle state set above.
        bedTimeFragment.toggleDayWithTheme(bedTimeFragment.wakeupDialogBinding.daysNameBinding.sundayText, bedTimeFragment.wakeupDialogBinding.daysNameBinding.mondayText, bedTimeFragment.wakeupDialogBinding.daysNameBinding.tuesdayText, bedTimeFragment.wakeupDialogBinding.daysNameBinding.wednesdayText, bedTimeFragment.wakeupDialogBinding.daysNameBinding.thursdayText, bedTimeFragment.wakeupDialogBinding.daysNameBinding.fridayText, bedTimeFragment.wakeupDialogBinding.daysNameBinding.saturdayText, AppPreference.getString(ConstantVal.WAKEUP_DAYS), AppPreference.getBoolean(ConstantVal.WAKEUP_ENABLED));
        // In the parsed pair, second goes to the name text and first to the value text.
        StrStrModel timeModel = CommonMethod.parseTime(AppPreference.getString(ConstantVal.WAKEUP_TIME));
        bedTimeFragment.wakeupDialogBinding.nameText.setText(timeModel.second);
        bedTimeFragment.wakeupDialogBinding.valueText.setText(timeModel.first);
        bedTimeFragment.wakeupDialogBinding.ringtoneText.setText(CommonMethod.getRingtoneTitle(bedTimeFragment.getActivity(), AppPreference.getString(ConstantVal.WAKEUP_RINGTONE_PATH)));
        // Only the radio icon reflects the stored radio choice. Nothing else in the sheet depends
        // on it.
        if (AppPreference.getBoolean(ConstantVal.WAKEUP_RADIO_SELECTED)) {
            bedTimeFragment.wakeupDialogBinding.radioIcon.setImageDrawable(bedTimeFragment.getResources().getDrawable(R.drawable.img_radio_check));
        } else {
            bedTimeFragment.wakeupDialogBinding.radioIcon.setImageDrawable(bedTimeFragment.getResources().getDrawable(R.drawable.img_radio_unselected));
        }
        // Attached after the state is applied. setChecked above does not fire click listeners, so
        // setup causes no toggle handling.
        bedTimeFragment.wakeupDialogBinding.toggle.setOnClickListener(new BedTimeFragment$27(bedTimeFragment));
    }
}
