package com.drabefen.fastmeetingcloud.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.premeeting.HstStartRoomManager;
import com.drabefen.manager.util.PermissionUtils;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;

/**
 * Enters the room of the intent and shows the start-up's progress: INTENT_ACTION_JOIN_MEETING with a
 * nickname, INTENT_ACCOUNT_AND_PASSWORD_LOGING with an account, INTENT_ACTION_ROOM_LIST as the
 * account already logged in. Returns RESULT_OK with the result code in "result" once in the room,
 * else RESULT_CANCELED. Without the storage permission the guide asks for it first.
 */
public class LoadingActivity extends AppCompatActivity implements HstStartRoomManager.StartRoomListener {
    private static final int REQUEST_GUIDE = 1;
    /** GuideActivity's result once the permission is granted. */
    static final int RESULT_GUIDE_DONE = 11;
    private TextView tvState;
    /** The password the caller gave, used for the first password prompt only. */
    private String meetingPassword;
    private boolean accountLogin;
    private Dialog passwordDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        tvState = findViewById(R.id.tv_loading_state);
        if (PermissionUtils.checkPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            enterRoom();
        } else {
            Intent guide = new Intent(this, GuideActivity.class);
            guide.setAction("INTENT_ACTION_FIRST_START_LINK_LOGIN");
            startActivityForResult(guide, REQUEST_GUIDE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GUIDE) {
            if (resultCode == RESULT_GUIDE_DONE) {
                enterRoom();
            } else {
                finishWith(RESULT_CANCELED, -1);
            }
        }
    }

    private void enterRoom() {
        Intent intent = getIntent();
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.roomID = intent.getLongExtra("roomId", -1);
        HstStartRoomManager manager = HstStartRoomManager.getInstance();
        manager.setStartRoomListener(this);
        String action = intent.getAction();
        if ("INTENT_ACTION_JOIN_MEETING".equals(action)) {
            meetingPassword = intent.getStringExtra("meetingPassword");
            manager.joinRoom(roomInfo, intent.getStringExtra("nickname"));
        } else if ("INTENT_ACCOUNT_AND_PASSWORD_LOGING".equals(action)) {
            accountLogin = true;
            manager.setLoginParam(intent.getStringExtra("INTENT_EXTRA_ACCOUNT_LOGING_USERNAME"),
                    intent.getStringExtra("INTENT_EXTRA_ACCOUNT_LOGING_PASSWORD"));
            manager.enterRoom(roomInfo);
        } else if ("INTENT_ACTION_ROOM_LIST".equals(action)) {
            manager.enterRoom(roomInfo);
        }
    }

    @Override
    public void onState(int state) {
        tvState.setText(getString(R.string.hst_loading_state, state));
    }

    @Override
    public void inputRoomPassword(boolean needRoomPassword) {
        if (!TextUtils.isEmpty(meetingPassword)) {
            String password = meetingPassword;
            meetingPassword = null;
            HstStartRoomManager.getInstance().enterRoomByPassword(password);
        } else {
            showPasswordDialog(needRoomPassword);
        }
    }

    private void showPasswordDialog(boolean firstPrompt) {
        if (passwordDialog == null) {
            passwordDialog = new Dialog(this, R.style.inputRoomPasswordDialog);
            passwordDialog.setContentView(R.layout.dialog_room_password);
            passwordDialog.setCancelable(false);
            EditText etPassword = passwordDialog.findViewById(R.id.et_password);
            passwordDialog.findViewById(R.id.btn_ok).setOnClickListener(v -> {
                passwordDialog.dismiss();
                HstStartRoomManager.getInstance().enterRoomByPassword(etPassword.getText().toString());
            });
            passwordDialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                passwordDialog.dismiss();
                HstStartRoomManager.getInstance().cancel();
                finishWith(RESULT_CANCELED, -1);
            });
        }
        ((TextView) passwordDialog.findViewById(R.id.tv_content)).setText(
                firstPrompt ? R.string.hst_input_room_password : R.string.hst_room_password_wrong);
        passwordDialog.show();
    }

    @Override
    public void onActionResult(int ret) {
        if (ret == 0 && accountLogin) {
            GlobalData.setAccountLogin(true);
            GlobalData.setLoginPass(true);
            GlobalData.setAccessToken(ConfDataContainer.getInstance().getLoginInfoFromCache().token);
            ConfDataContainer.getInstance().saveLoginParamFromCache();
        }
        finishWith(ret == 0 ? RESULT_OK : RESULT_CANCELED, ret);
    }

    @Override
    public void onSessionClose() {
        finishWith(RESULT_CANCELED, -1);
    }

    private void finishWith(int resultCode, int ret) {
        setResult(resultCode, new Intent().putExtra("result", ret));
        finish();
    }

    /**
     * For the screen that started this one: tells the user, with the result code, when entering
     * failed.
     */
    public static void showFailure(Context context, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED) {
            ToastUtils.shortToast(context.getString(R.string.hst_enter_room_failed,
                    data == null ? -1 : data.getIntExtra("result", -1)));
        }
    }
}
