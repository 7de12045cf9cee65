/*
 * Key listener for a dialog shown by the permission check activity; the back key closes the dialog
 * and then updates and notifies the activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.calldorado.permissions.PermissionCheckActivity;

public final class PermissionDialogKeyListener implements DialogInterface.OnKeyListener {
    public final PermissionCheckActivity activity;
    public final Dialog dialog;

    public PermissionDialogKeyListener(PermissionCheckActivity permissionCheckActivity, Dialog dialog) {
        this.activity = permissionCheckActivity;
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        PermissionCheckActivity permissionCheckActivity = this.activity;
        // 4 is the back key
        if (keyCode == 4) {
            this.dialog.dismiss();
            // The flag is cleared before j() is called, so j() already sees it false.
            permissionCheckActivity.x = false;
            permissionCheckActivity.j();
        }
        // Every key, back or not, is reported as consumed, so no key event reaches the dialog's
        // own key handling.
        return true;
    }
}
