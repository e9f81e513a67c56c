package com.drabefen.fastmeetingcloud.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.drabefen.manager.application.ActivityManager;

import butterknife.ButterKnife;

/**
 * The app's screens: each is kept in ActivityManager while it lives, and binds its views in
 * initValues once its content is set.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected void initValues() {
        ButterKnife.bind(this);
    }
}
