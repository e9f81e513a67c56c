package com.drabefen.fastmeetingcloud.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.contract.IServerSettingContract;
import com.drabefen.fastmeetingcloud.dialog.DialogHelper;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.model.login.ServerParam;
import com.drabefen.fastmeetingcloud.presenter.ServerSettingPresenterImpl;
import com.drabefen.fastmeetingcloud.util.Constant;
import com.drabefen.fastmeetingcloud.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the meeting server: the switch turns the user's own server on, the address and port name
 * it, the history offers the servers set before. Back tries and saves it.
 */
public class ServerSettingActivity extends BaseActivity implements IServerSettingContract.IServerSettingView {
    private IServerSettingContract.IServerSettingPresenter presenter;
    private CheckBox cbSwitch;
    private EditText etAddress;
    private EditText etPort;
    private ListView lvHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_setting);
        cbSwitch = findViewById(R.id.cb_server_switch);
        etAddress = findViewById(R.id.et_server_address);
        etPort = findViewById(R.id.et_server_port);
        lvHistory = findViewById(R.id.lv_server_history);
        new ServerSettingPresenterImpl(this);
        presenter.start();
        cbSwitch.setOnCheckedChangeListener((button, on) -> presenter.onSwitchChanged(on));
        findViewById(R.id.tv_server_history).setOnClickListener(v -> presenter.onHistoryClick());
        findViewById(R.id.btn_server_back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        presenter.onBack(cbSwitch.isChecked());
    }

    @Override
    public void setPresenter(IServerSettingContract.IServerSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getCurAddress() {
        return etAddress.getText().toString();
    }

    @Override
    public String getCurPort() {
        return etPort.getText().toString();
    }

    @Override
    public void setServerAddress(String curAddress) {
        etAddress.setText(curAddress);
    }

    @Override
    public void setServerPort(String curAddress) {
        etPort.setText(curAddress);
    }

    @Override
    public void setServerInputAndSoftInputDisable() {
        etAddress.setEnabled(false);
        etPort.setEnabled(false);
    }

    @Override
    public void setServerInputAndSoftInputEnable() {
        etAddress.setEnabled(true);
        etPort.setEnabled(true);
    }

    @Override
    public void showServerSettingIllegal() {
        ToastUtils.shortToast(R.string.hst_server_setting_illegal);
    }

    @Override
    public void quitServerSetting() {
        finish();
    }

    @Override
    public void setServerSwitchButtonState(boolean checked) {
        cbSwitch.setChecked(checked);
    }

    @Override
    public void hideServerList() {
        lvHistory.setVisibility(View.GONE);
    }

    @Override
    public void showServerList(List<ServerParam> serverList) {
        List<String> names = new ArrayList<>();
        for (ServerParam server : serverList) {
            names.add(server.getAddress() + ":" + server.getPort());
        }
        lvHistory.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvHistory.setOnItemClickListener((parent, view, position, id) -> presenter.onHistorySelected(serverList.get(position)));
        lvHistory.setVisibility(View.VISIBLE);
    }

    @Override
    public void showServerHistoryListEmpty() {
        ToastUtils.shortToast(R.string.hst_no_server_history_list_empty);
    }

    @Override
    public void showUseSpecificAppDialog() {
        DialogHelper.showLowVersionApkDialog(this, new DoubleButtonDialog.IOnClickListener() {
            @Override
            public void leftButtonClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void rightButtonClick(Dialog dialog) {
                dialog.dismiss();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.getLowVersionDownloadUrl())));
            }
        });
    }

    @Override
    public void showEntranceConfigFail() {
        ToastUtils.shortToast(R.string.RESULT_NET_ERROR_OR_NOT_SUPPORT);
    }
}
