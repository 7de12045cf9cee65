// Stand-in for the caller-ID SDK activity com.calldorado.ui.settings.LicensesActivity: the app only
// names the class (the app-open ad manager leaves it out); it shows nothing.
package com.calldorado.ui.settings;

import android.app.Activity;

public class LicensesActivity extends Activity {
}
