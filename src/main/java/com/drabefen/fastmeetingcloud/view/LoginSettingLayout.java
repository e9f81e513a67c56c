package com.drabefen.fastmeetingcloud.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.util.AppUtils;

/**
 * The settings panel of the login screen: server, rotation and token login are offered; there is
 * no device of the user's to show here, so that row is hidden.
 */
public class LoginSettingLayout extends SettingLayout {

    public LoginSettingLayout(Context context) {
        super(context);
    }

    @Override
    protected void setServerVisibility() {
        rlSetServer.setVisibility(VISIBLE);
    }

    @Override
    protected void setRotateVisibility() {
        rlScreenRotate.setVisibility(VISIBLE);
    }

    @Override
    protected void setMyDeviceVisibility() {
        rlMyDevice.setVisibility(GONE);
    }

    @Override
    protected void setLoginTokenVisibility() {
        rlTokenLogin.setVisibility(VISIBLE);
    }

    @Override
    protected void showMyDeviceView() {
    }

    /**
     * Writes to the service's feedback address.
     */
    @Override
    protected void showFeedBackView() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.hst_feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        context.startActivity(intent);
    }

    @Override
    protected void showAboutView() {
        new AlertDialog.Builder(context).setTitle(R.string.app_name)
                .setMessage(context.getString(R.string.hst_about_version, AppUtils.getAppVersionName()))
                .setPositiveButton(R.string.hst_ok, null).show();
    }

    @Override
    public void receiveVideoTypeChanged(int newReceiveVideoType) {
        displayReceiveVideoType(newReceiveVideoType);
    }
}
