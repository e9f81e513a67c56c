package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.sdk.CloudMeetingOpenApiManager;
import com.drabefen.fastmeetingcloud.util.ToastUtils;

/**
 * Joins a room with a nickname only.
 */
public class JoinMeetingActivity extends BaseActivity {
    private static final int REQUEST_JOIN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_meeting);
        EditText etRoomId = findViewById(R.id.et_room_id);
        EditText etNickname = findViewById(R.id.et_nickname);
        EditText etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_join).setOnClickListener(v -> {
            String roomId = etRoomId.getText().toString().trim();
            if (TextUtils.isEmpty(roomId)) {
                ToastUtils.shortToast(R.string.hst_room_number_empty);
                return;
            }
            CloudMeetingOpenApiManager.getOpenApi().joinMeetingAnonymous(this, roomId,
                    etNickname.getText().toString().trim(), etPassword.getText().toString(), REQUEST_JOIN);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_JOIN) {
            LoadingActivity.showFailure(this, resultCode, data);
        }
    }
}
