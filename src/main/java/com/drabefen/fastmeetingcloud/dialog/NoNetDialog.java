package com.drabefen.fastmeetingcloud.dialog;

import android.app.Dialog;
import android.content.Context;

import com.drabefen.fastmeetingcloud.R;

/**
 * Tells that there is no network.
 */
public class NoNetDialog extends Dialog {

    public NoNetDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_no_net);
        findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
    }
}
