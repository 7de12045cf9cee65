/*
 * Click listener for the options in a settings popup. Each click dismisses the popup, saves the
 * chosen option through AppPreference, and shows its label in the matching row of the activity's
 * binding. Kinds 0 and 1 store the clock type as 0 or 1, while kinds 2 to 4 and the default store
 * the volume-button action as a string. The popup is dismissed first, so it closes even if a later
 * step throws.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.alarm.app.tools.R;
import com.rensalia.clock.Activity.SettingActivity;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.ConstantVal;

public final class SettingOptionClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingActivity activity;
    public final PopupWindow popupWindow;

    public SettingOptionClickListener(SettingActivity settingActivity, PopupWindow popupWindow, int kind) {
        this.kind = kind;
        this.activity = settingActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        // The fields are copied to locals once; each case's activity.getClass() throws
        // NullPointerException early if the activity is null.
        PopupWindow popupWindow = this.popupWindow;
        SettingActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                activity.getClass();
                popupWindow.dismiss();
                // The clock type is stored as an int; this putInt call takes the value first and
                // the key second.
                AppPreference.putInt(0, ConstantVal.CLOCK_TYPE);
                activity.binding.clockTypeValue.setText(activity.getResources().getString(R.string.digital));
                return;
            }
            case 1: {
                activity.getClass();
                popupWindow.dismiss();
                AppPreference.putInt(1, ConstantVal.CLOCK_TYPE);
                activity.binding.clockTypeValue.setText(activity.getResources().getString(R.string.analog));
                return;
            }
            case 2: {
                activity.getClass();
                popupWindow.dismiss();
                // The volume action is saved as the resolved string text rather than a resource
                // id, so the stored value is in whatever locale was active when the option was
                // chosen.
                AppPreference.putString(ConstantVal.VOLUME_BUTTON_ACTION, activity.getResources().getString(R.string.control_volume));
                activity.binding.volumeButtonValue.setText(activity.getResources().getString(R.string.control_volume));
                return;
            }
            case 3: {
                activity.getClass();
                popupWindow.dismiss();
                // Kinds 3 and 4 and the default follow the same pattern with snoozeLow, stopLow
                // and doNothing; the same string is both saved and displayed.
                AppPreference.putString(ConstantVal.VOLUME_BUTTON_ACTION, activity.getResources().getString(R.string.snoozeLow));
                activity.binding.volumeButtonValue.setText(activity.getResources().getString(R.string.snoozeLow));
                return;
            }
            case 4: {
                activity.getClass();
                popupWindow.dismiss();
                AppPreference.putString(ConstantVal.VOLUME_BUTTON_ACTION, activity.getResources().getString(R.string.stopLow));
                activity.binding.volumeButtonValue.setText(activity.getResources().getString(R.string.stopLow));
                return;
            }
            // Any kind other than 0 to 4, such as 5 or -1, selects doNothing.
            default: {
                activity.getClass();
                popupWindow.dismiss();
                AppPreference.putString(ConstantVal.VOLUME_BUTTON_ACTION, activity.getResources().getString(R.string.doNothing));
                activity.binding.volumeButtonValue.setText(activity.getResources().getString(R.string.doNothing));
                return;
            }
        }
    }
}
