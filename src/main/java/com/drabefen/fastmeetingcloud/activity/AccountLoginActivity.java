package com.drabefen.fastmeetingcloud.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.sdk.CloudMeetingOpenApiManager;
import com.drabefen.fastmeetingcloud.util.ToastUtils;

/**
 * Logs in with an account and enters a room.
 */
public class AccountLoginActivity extends BaseActivity {
    private static final int REQUEST_LOGIN = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        EditText etUser = findViewById(R.id.et_user);
        EditText etPassword = findViewById(R.id.et_password);
        EditText etRoomId = findViewById(R.id.et_room_id);
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            String roomId = etRoomId.getText().toString().trim();
            if (TextUtils.isEmpty(roomId)) {
                ToastUtils.shortToast(R.string.hst_room_number_empty);
                return;
            }
            CloudMeetingOpenApiManager.getOpenApi().joinMeeting(this, roomId,
                    etUser.getText().toString().trim(), etPassword.getText().toString(), REQUEST_LOGIN);
        });
    }
}
