package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.sdk.CloudMeetingOpenApiManager;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.view.LoginSettingLayout;

/**
 * Logs in with an account and enters a room; the settings panel sits below the form.
 */
public class AccountLoginActivity extends BaseActivity {
    private static final int REQUEST_LOGIN = 2;
    private LoginSettingLayout settingLayout;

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
        settingLayout = new LoginSettingLayout(this);
        ((LinearLayout) findViewById(R.id.ll_account_login)).addView(settingLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        settingLayout.updateSettingState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            LoadingActivity.showFailure(this, resultCode, data);
        }
    }
}
