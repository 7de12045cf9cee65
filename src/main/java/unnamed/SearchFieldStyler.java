/*
 * Runnable that applies one of three changes, chosen by caseIndex, to the TextView in f of a
 * CdoSearchView. Case 0 styles the field fully, case 1 clears it and shows an invalid-number hint,
 * and any other index disables it. Case 0 sets layout and input behaviour first, then picks one of
 * two colour schemes from a boolean setting.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;

import com.alarm.app.tools.R;
import com.calldorado.CalldoradoApplication;
import com.calldorado.translations.cUu;
import com.calldorado.ui.views.custom.CdoSearchView;
import com.calldorado.util.CustomizationUtil;

public final class SearchFieldStyler implements Runnable {
    public final int caseIndex;
    public final CdoSearchView searchView;

    public SearchFieldStyler(CdoSearchView view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.searchView = view;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                CdoSearchView searchView = this.searchView;
                // Gravity 17 is Gravity.CENTER, which centres the text both horizontally and
                // vertically.
                searchView.f.setGravity(17);
                TextView editText = this.searchView.f;
                Context context = searchView.b;
                editText.setHint(cUu.a(context).Q);
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is 12sp and follows the user's
                // font scale.
                this.searchView.f.setTextSize(2, 12.0F);
                // IME option 6 is EditorInfo.IME_ACTION_DONE, and input type 3 is
                // InputType.TYPE_CLASS_PHONE, so the keyboard shows a phone pad with a Done key.
                this.searchView.f.setImeOptions(6);
                this.searchView.f.setInputType(3);
                this.searchView.f.setHorizontallyScrolling(true);
                // Padding is 0 on the left, 4 on top, 8 on the right and 4 at the bottom, each
                // value passed through CustomizationUtil.b with the context.
                this.searchView.f.setPadding(0, CustomizationUtil.b(context, 4), CustomizationUtil.b(context, 8), CustomizationUtil.b(context, 4));
                // The clear-text icon goes in the right compound slot; a 0 in the other three
                // slots means no drawable there.
                this.searchView.f.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cdo_ic_clear_text, 0);
                // When this check is true, stroke, fill and text colours come from three different
                // k() colours. Otherwise every colour is derived from k().i().
                if (CalldoradoApplication.s(context).b.a().l()) {
                    // Both branches cast the drawable to GradientDrawable, so
                    // cdo_round_et_background must inflate to one; the stroke is 3 pixels wide.
                    GradientDrawable drawable = (GradientDrawable) AppCompatResources.getDrawable(context, R.drawable.cdo_round_et_background);
                    drawable.setStroke(3, CalldoradoApplication.s(context).k().d());
                    drawable.setColor(CalldoradoApplication.s(context).k().q(false));

                    this.searchView.f.setBackground(drawable);
                    this.searchView.f.setTextColor(CalldoradoApplication.s(context).k().n());
                    return;
                }
                GradientDrawable drawable2 = (GradientDrawable) AppCompatResources.getDrawable(context, R.drawable.cdo_round_et_background);
                // In this branch the base colour passed through ColorUtils.e with 25 serves as
                // both stroke and fill, and passed with 95 it serves as the hint colour.
                drawable2.setStroke(3, ColorUtils.e(CalldoradoApplication.s(context).k().i(), 25));
                drawable2.setColor(ColorUtils.e(CalldoradoApplication.s(context).k().i(), 25));
                this.searchView.f.setBackground(drawable2);
                this.searchView.f.setTextColor(CalldoradoApplication.s(context).k().i());
                this.searchView.f.setHintTextColor(ColorUtils.e(CalldoradoApplication.s(context).k().i(), 95));
                return;
            case 1:
                // Case 1 empties the field so the "Invalid number" hint is visible in its place.
                this.searchView.f.setText("");
                this.searchView.f.setHint("Invalid number");
                return;
            default:
                // Any index other than 0 or 1 disables the field.
                this.searchView.f.setEnabled(false);
                return;
        }
    }
}
