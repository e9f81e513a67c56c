package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Bundle;

import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.nativeapi.interfaces.ConfConfig;

/**
 * Started at launch while an account's access token is held: enters that account's last room.
 */
public class WaitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GlobalData.getAccessToken() != null) {
            Intent intent = new Intent(this, LoadingActivity.class);
            intent.setAction("INTENT_ACTION_ROOM_LIST");
            intent.putExtra("roomId", ConfConfig.getInstance().readLoginParam().loginRoomID);
            startActivity(intent);
        }
        finish();
    }
}
