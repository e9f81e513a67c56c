/*
 * Shows the entry screen with join-meeting and account-login buttons, and loads service addresses
 * in the background. onCreate inflates the layout asynchronously, and initValues wires the buttons
 * and handles a forced re-login. A launcher-executor task first reopens the login or join screen
 * when the last session did not end normally, then requests the entrance config. The config reply
 * supplies a server for an address query, and the HTTP callback turns the answer into a key-to-URL
 * map stored through ServerConfig.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import butterknife.BindView;

import com.google.gson.Gson;
import com.drabefen.common.util.LauncherAppThreadPoolExecutor;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.R2;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.model.configCenter.ServerAddressRequestDto;
import com.drabefen.fastmeetingcloud.model.configCenter.ServerAddressResultDto;
import com.drabefen.fastmeetingcloud.okhttp.AnalysisRequest;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.application.ActivityManager;
import com.drabefen.manager.config.ServerConfig;
import com.drabefen.manager.model.EntranceConfigModel;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.EntranceConfigNotify;
import com.wbtech.ums.dao.EventDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class IssueActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "IssueActivity";
    /**
     * Intent action that makes initValues show a login-again toast, close every other activity and
     * release global data.
     */
    public static final String RE_LOGIN = "com.drabefen.action.RE_LOGIN";
    @BindView(R2.id.btn_issue_join_meeting)
    Button btnIssueJoinMeeting;
    @BindView(R2.id.btn_issue_login)
    Button btnIssueLogin;
    @BindView(R2.id.iv_logo)
    ImageView ivLogo;

    /**
     * Parses the address response into a type-to-URL map, replacing the addresses held in
     * ServerConfig; entries without addresses are skipped.
     */
    private HttpCallback callback = new HttpCallback() {

        @Override
        public void success(Call call, Response response) throws Exception {
            Log.d(TAG, "success: " + response);

            // The body is read as a string once, then mapped by Gson; a null result or a missing
            // result list leaves the stored addresses unchanged.
            String json = response.body().string();
            ServerAddressResultDto resultDto = new Gson().fromJson(json, ServerAddressResultDto.class);
            if (resultDto != null && resultDto.getResult()!=null) {
                Map<String, String> addressMap = new HashMap<>();

                List<ServerAddressResultDto.Result> results = resultDto.getResult();
                for (ServerAddressResultDto.Result r : results) {
                    List<ServerAddressResultDto.Result.Address> addresses = r.getAddresses();
                    if (addresses == null || addresses.isEmpty()) {
                        continue;
                    }

                    // Error home-page addresses go to GlobalData rather than into the map.
                    if ("ERR_HOMEPAGE".equals(r.getType())) {
                        GlobalData.parseFtpServer(addresses);
                    } else if ("MEETING_H5_PAGE".equals(r.getType())) {
                        for (ServerAddressResultDto.Result.Address address : addresses) {
                            Map<String, Object> attrs = address.getAttrs();
                            if (attrs == null) {
                                continue;
                            }

                            Object terminal = attrs.get("terminal");
                            if (!"MOBILE".equals(terminal)) {
                                continue;
                            }

                            Object page = attrs.get("page");
                            // An unknown page value is ignored; two addresses for the same page
                            // leave the later URL in the map.
                            if ("register".equals(page)) {
                                addressMap.put("MEETING_H5_REGISTER_PAGE", address.getUrl());
                            } else if ("meetingDetail".equals(page)) {
                                addressMap.put("MEETING_H5_MEETING_DETAIL_PAGE", address.getUrl());
                            } else if ("createMeeting".equals(page)) {
                                addressMap.put("MEETING_H5_CREATE_MEETING_PAGE", address.getUrl());
                            } else if ("fileShare".equals(page)) {
                                addressMap.put("MEETING_H5_FILE_SHARE_PAGE", address.getUrl());
                            }
                        }
                    } else {
                        // Any other type keeps only its first address, so a type with URLs a and b
                        // maps to a.
                        addressMap.put(r.getType(), addresses.get(0).getUrl());
                    }
                }

                // The analytics event URL is read back after the update, so it reflects the newly
                // stored ANALYSIS_POST_EVENT address.
                ServerConfig.updateAddress(IssueActivity.this, addressMap);
                EventDao.setEventUrl(ServerConfig.getAddress("ANALYSIS_POST_EVENT"));
            }

        }

        @Override
        public void fail(Call call, int errorCode) {
        }
    };

    /**
     * 异步加载布局，加载完成后初始化控件
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除系统标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(this);
        // Content is set, and controls are initialised, only when inflation completes; the bound
        // button fields are used in initValues.
        asyncLayoutInflater.inflate(R.layout.activity_issue, null, (view, resid, parent) -> {
            setContentView(view);
            initValues();
        });

        // Runs off the main thread in this order: crash-login routing first, then the address
        // request.
        LauncherAppThreadPoolExecutor.getInstance().addTaskByDependInit(() -> {
            // 查询退出前的登录方式
            dealCrashLogin();
            requestH5Url();
        });
    }

    private void requestH5Url() {
        EntranceConfigModel.getInstance().requestEntranceConfig(new EntranceConfigNotify() {
            @Override
            public void onEntranceConfigFailed(int ret) {
                Log.d(TAG, "onEntranceConfigFailed: " + ret);
            }

            @Override
            public void onEntranceConfigRep(String access_address, String dispatcher, String sinstance) {
                Log.d(TAG, "onEntranceConfigRep: " + sinstance);

                // sinstance may list several servers separated by semicolons; only the first is
                // queried, for example "s1;s2" gives "s1", and a string with no semicolon is used
                // whole.
                String serverUrl = sinstance.split(";")[0];

                AnalysisRequest request = new AnalysisRequest();
                ServerAddressRequestDto dto = new ServerAddressRequestDto();
                // An empty request DTO is sent, and the reply is handled by the callback field
                // above.
                request.getServerAddress(callback, dto, serverUrl);

            }
        });
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initValues() {
        super.initValues();
        String action = getIntent().getAction();
        // A forced re-login clears other activities and global data before the buttons are wired.
        if (RE_LOGIN.equals(action)) {
            ToastUtils.shortToast(R.string.hst_login_again);
            ActivityManager.getInstance().finishOtherAllActivity(this);
            GlobalData.releaseGlobalData();
        }

        btnIssueJoinMeeting.setOnClickListener(this);
        btnIssueLogin.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点击按钮的回调
     * @param view 控件
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_issue_join_meeting) {
            startJoinOrLoginActivity(false);
        } else if (id == R.id.btn_issue_login) {
            startJoinOrLoginActivity(true);
        }

    }

    /**
     * 非正常退出时，按上次的登录方式跳转到账号登录界面或入会界面。
     */
    private void dealCrashLogin() {
        // Reads the login parameters saved before the last exit.
        LoginParam loginParam = ConfConfig.getInstance().readLoginParam();

        //会议中正常退出时不做处理
        if (loginParam.exitNormalOnMeetingRoom) {
            return;
        }

        // Type 1 reopens account login and type 2 reopens join meeting; any other value does
        // nothing.
        if (loginParam.userLoginType == 1) {
            startJoinOrLoginActivity(true);
        } else if (loginParam.userLoginType == 2) {
            startJoinOrLoginActivity(false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Back finishes this screen on key down, and the event is still passed on to the
        // framework.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void startJoinOrLoginActivity(boolean isAccountLogin) {
        Intent intent;
        if (isAccountLogin) {
             intent = new Intent(this, AccountLoginActivity.class);
        } else {
            intent = new Intent(this, JoinMeetingActivity.class);
        }
        // IssueActivity is not finished, so Back from the opened screen returns here.
        startActivity(intent);
    }
}
