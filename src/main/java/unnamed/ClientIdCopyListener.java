/*
 * Long-press handler that copies the stored client ID string to the system clipboard as plain text
 * with the label ClientID, then shows a toast confirming the copy.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.calldorado.ui.settings.SettingsActivity;

public final class ClientIdCopyListener implements View.OnLongClickListener {
    public final SettingsActivity activity;
    public final String clientId;

    public ClientIdCopyListener(SettingsActivity settingsActivity, String clientId) {
        this.activity = settingsActivity;
        this.clientId = clientId;
    }

    @Override
    public final boolean onLongClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        ((ClipboardManager) settingsActivity.q.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("ClientID", this.clientId));
        // Duration 0 is Toast.LENGTH_SHORT. Returning true marks the long click as consumed, so no
        // regular click follows it.
        Toast.makeText(settingsActivity.q, "Client ID is copied to clipboard", 0).show();
        return true;
    }
}
