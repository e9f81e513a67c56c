package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.util.ShareUtil;

/**
 * Asks for consent to the privacy terms: agreeing stores it, disagreeing leaves the screen.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Activity activity) {
        super(activity, R.style.inputRoomPasswordDialog);
        setContentView(R.layout.dialog_privacy);
        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            ShareUtil.setShare(activity, "privacy_protocol", true);
            dismiss();
        });
        findViewById(R.id.btn_disagree).setOnClickListener(v -> {
            setOnDismissListener(null);
            dismiss();
            activity.finish();
        });
    }
}
