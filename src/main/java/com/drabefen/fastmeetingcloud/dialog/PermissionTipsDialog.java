package com.drabefen.fastmeetingcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;

import java.util.List;

/**
 * Lists the permissions that are missing; its button asks for them.
 */
public class PermissionTipsDialog extends Dialog {

    public enum DialogType {NEED_PMS_TIP}

    public interface DialogClickListener {
        void onClick();
    }

    private final LinearLayout llPermissions;

    public PermissionTipsDialog(Context context, DialogType type) {
        super(context, R.style.inputRoomPasswordDialog);
        setContentView(R.layout.dialog_permission_tips);
        llPermissions = findViewById(R.id.ll_permissions);
    }

    /**
     * One line a permission, by its short name ("CAMERA" for android.permission.CAMERA).
     */
    public void addTextViewByList(List<String> permissions) {
        for (String permission : permissions) {
            TextView textView = new TextView(getContext());
            textView.setText(permission.substring(permission.lastIndexOf('.') + 1));
            llPermissions.addView(textView);
        }
    }

    public void setDialogClickListener(DialogClickListener listener) {
        findViewById(R.id.btn_request).setOnClickListener(v -> {
            dismiss();
            listener.onClick();
        });
    }
}
