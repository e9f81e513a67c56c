package com.drabefen.manager.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /** What a meeting needs: storage for logs and files, the camera and the microphone. */
    private static final String[] BEFORE_MEETING_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /** The request code the permission answers come back with. */
    public static final int REQUEST_CODE = 1;

    /**
     * True when every one of the permissions is granted.
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The permissions a meeting needs that are not granted yet.
     */
    public static List<String> requestBeforeMeetingPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : BEFORE_MEETING_PERMISSIONS) {
            if (!checkPermissions(activity, permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public static void requestPermission(Activity activity, List<String> permissions) {
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), REQUEST_CODE);
    }
}
