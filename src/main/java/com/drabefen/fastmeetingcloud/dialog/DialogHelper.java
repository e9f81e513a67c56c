package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;

import com.drabefen.fastmeetingcloud.R;

public class DialogHelper {

    /**
     * Tells that the server needs the older app; the right button gets it.
     */
    public static void showLowVersionApkDialog(Activity activity, DoubleButtonDialog.IOnClickListener listener) {
        DoubleButtonDialog dialog = new DoubleButtonDialog(activity, R.string.hst_login_tip,
                R.string.hst_use_low_version_app, R.string.hst_cancel, R.string.hst_open_low_version_app);
        dialog.setOnClickListener(listener);
        dialog.show();
    }
}
