package com.drabefen.manager.util;

import android.os.Looper;

public class UiHelper {

    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
