/*
 * Builds the list of runtime permissions the app asks for, checks whether they are all granted,
 * and requests them through the Dexter library. Results come back through the nested OnListener
 * callbacks. getRequiredPermissions produces a String array, while requestPermissions takes its
 * own ArrayList, so callers convert between the two. The class also keeps a lazily created shared
 * instance.
 */
package com.rensalia.clock.UtilityPermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class PermissionHandler {

    public static PermissionHandler instance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test under the class lock stops two threads that both saw null from each creating one.
     */
    public static PermissionHandler getInstance() {
        if (instance == null) {
            synchronized (PermissionHandler.class) {
                if (instance == null) {
                    instance = new PermissionHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new array on each call. It holds 3 entries below API 33, and 4 from API 33 on,
     * with POST_NOTIFICATIONS first.
     */
    public static String[] getRequiredPermissions() {
        ArrayList<String> permissions = new ArrayList<>();

        // Only request POST_NOTIFICATIONS for Android 13+ (API level 33+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(android.Manifest.permission.POST_NOTIFICATIONS);
        }

        permissions.add(android.Manifest.permission.CALL_PHONE);
        permissions.add(android.Manifest.permission.READ_PHONE_STATE);
        permissions.add(android.Manifest.permission.ANSWER_PHONE_CALLS);

        // Copying into an array sized to the list gives exactly the collected permissions, with no
        // trailing nulls.
        String[] permissionArray = new String[permissions.size()];
        permissions.toArray(permissionArray);
        return permissionArray;
    }

    /**
     * Returns false at the first permission not granted and true only when every entry is granted;
     * an empty array yields true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks Dexter to check and, where needed, request the given permissions, then reports to
     * listener, which may be null.
     */
    public static void requestPermissions(final Context context, ArrayList<String> permissions, final OnListener listener) {
        Dexter.withContext(context)
                .withPermissions(
                        permissions
                ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        // Exactly one of granted or denied is called per report. Permanent denial
                        // is tested separately afterwards, so a permanently denied request calls
                        // onPermissionDenied and then onPermissionPermanentlyDenied.
                        if (report.areAllPermissionsGranted()) {
                            if (listener != null) {
                                listener.onPermissionGranted();
                            }
                        } else {
                            if (listener != null) {
                                listener.onPermissionDenied();
                            }
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            if (listener != null) {
                                listener.onPermissionPermanentlyDenied();
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                        // Continues the request without showing anything first, so the system
                        // prompt follows directly.
                        token.continuePermissionRequest();
                    }

                }).withErrorListener(new PermissionRequestErrorListener() {
                    // Errors reach no listener callback, so a failed request calls none of the
                    // three OnListener methods.
                    @Override
                    public void onError(DexterError error) {
                        // Request errors are ignored
                    }
                }).check();


    }


    /**
     * Implemented by callers of requestPermissions; onPermissionPermanentlyDenied can follow
     * onPermissionDenied for the same request.
     */
    public interface OnListener {
        void onPermissionGranted();

        void onPermissionDenied();

        void onPermissionPermanentlyDenied();
    }


}
