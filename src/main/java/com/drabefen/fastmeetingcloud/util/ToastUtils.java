/*
 * Shows short toasts with the application context, so callers need no activity; the resource
 * overload resolves the string and passes it to the text overload.
 */
package com.drabefen.fastmeetingcloud.util;

import android.widget.Toast;

import com.drabefen.manager.application.ApplicationInstance;

public class ToastUtils {

    public static void shortToast(int resId) {
        shortToast(ApplicationInstance.getInstance().getApplicationContext().getString(resId));
    }

    public static void shortToast(String text) {
        Toast.makeText(ApplicationInstance.getInstance().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
