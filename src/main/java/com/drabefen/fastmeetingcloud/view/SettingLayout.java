/*
 * A settings panel for the app: it inflates its layout, binds each row and switch, and persists
 * toggles to shared preferences or AppCache. After each change it posts a BaseDto on EventBus, and
 * it listens for the same event types to resync its switches. Subclasses decide which rows are
 * visible and what My Device, Feedback and About open. Log upload runs on a pool thread and
 * reports back through a main-looper Handler whose message codes drive a progress dialog and then
 * a success or failure dialog. The view is subscribed to EventBus only while it is attached to a
 * window.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.AppCache;
import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.ServerSettingActivity;
import com.drabefen.fastmeetingcloud.dialog.CallSettingDialog;
import com.drabefen.fastmeetingcloud.dialog.NoNetDialog;
import com.drabefen.fastmeetingcloud.dialog.ReceiveDialog;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.model.Feedback;
import com.drabefen.manager.server.ServerManager;
import com.drabefen.fastmeetingcloud.util.XmlUtil;
import com.drabefen.log.Logger;
import com.drabefen.manager.config.ServerConfig;
import com.drabefen.manager.model.ThreadPoolManager;
import com.drabefen.manager.util.HandlerUtils;
import com.drabefen.manager.util.NetUtils;
import com.drabefen.manager.util.ScreenUtils;
import com.drabefen.manager.util.ShareUtil;
import com.drabefen.manager.util.UiHelper;
import com.wbtech.ums.UmsAgent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Abstract layout that also serves as the Handler.Callback for the upload handler, so
 * worker-thread results are processed in handleMessage on the UI thread.
 */
public abstract class SettingLayout extends RelativeLayout implements View.OnClickListener, Handler.Callback {
    private static final String TAG = "Setting";

    public View rlSetServer;
    public View rlMyDevice;
    public View rlMyCallSetting;
    public View rlScreenRotate;
    /**
     * Static, so every instance shares it; this class writes it only when the rotate checkbox
     * changes.
     */
    public static boolean lastScreenRotateIsOpen = true;
    /**
     * Reset to true each time an instance is built (initData), and otherwise set only by the
     * rotate checkbox listener.
     */
    public static boolean screenRotateIsOpen = true;

    private TextView tvSetServer;
    private View rlAbout;
    private View disturbView;
    private View rlFeedback;
    private View rlUploadLog;
    private View rlReceiveVideo;
    private TextView tvReceiveVideo;
    private CheckBox disturbCheckBox;
    private CheckBox screenRotateCheckBox;

    /**
     * 登录页面 使用Token登录
     */
    public View rlTokenLogin;

    private CheckBox switchMic;     // 麦克风开关
    private CheckBox switchVideo;   // 摄像头开关

    /**
     * 接收视频类型（0：不接收；1：仅wifi；2：默认）
     */
    private int receiveVideoType = 2;
    /**
     * 接收视频类型弹框
     */
    private ReceiveDialog receiveVideoTypeDialog;

    /**
     * These upload helpers are created lazily on the first upload and reused on every later one,
     * so a retry shows the same dialogs again.
     */
    private Feedback feedBack;
    private Handler handler;
    private ProgressDialog progressDialog;
    private Dialog uploadSuccessDialog;
    private Dialog uploadFailedDialog;

    public Context context;

    public SettingLayout(Context context) {
        this(context, null);
    }

    /**
     * initView must run before initData, which dereferences the views it finds. initData calls
     * abstract methods, so subclass overrides run before the subclass's own constructor body and
     * field initializers.
     */
    public SettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attach and detach so the bus stops delivering events to a view
        // that has left the window; the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // With attachToRoot true, the inflated children become children of this layout and the
        // returned view is this layout, so the lookups below search its own tree.
        View view = LayoutInflater.from(context).inflate(R.layout.view_setting_layout, this, true);
        rlSetServer = view.findViewById(R.id.rl_set_server);
        disturbView = view.findViewById(R.id.disturb_view);
        rlScreenRotate = view.findViewById(R.id.rl_screen_rotate);
        rlReceiveVideo = view.findViewById(R.id.rl_receive_video);
        rlMyDevice = view.findViewById(R.id.rl_my_device);
        rlMyCallSetting = view.findViewById(R.id.rl_my_call);
        rlAbout = view.findViewById(R.id.rl_about);
        tvSetServer = view.findViewById(R.id.tv_set_server);
        tvReceiveVideo = view.findViewById(R.id.tv_receive_video);
        rlFeedback = view.findViewById(R.id.rl_feedback);
        rlUploadLog = view.findViewById(R.id.rl_upload_log);
        disturbCheckBox = view.findViewById(R.id.call_setting_switch);
        screenRotateCheckBox = view.findViewById(R.id.screen_setting_rotate);
        switchMic = view.findViewById(R.id.switch_mic);
        switchVideo = view.findViewById(R.id.switch_video);
        rlTokenLogin = view.findViewById(R.id.rl_login_token);
    }

    private void initData() {
        // Resets the shared static flag every time a new panel is constructed, whatever a previous
        // instance left behind.
        screenRotateIsOpen = true;
        setServerVisibility();
        setRotateVisibility();
        setMyDeviceVisibility();
        setLoginTokenVisibility();

        // A missing preference counts as on. The switches are restored here, before their
        // listeners are attached below, so restoring state neither rewrites the preference nor
        // posts an event.
        boolean isCallSettingOn = ShareUtil.getBoolean(context, "callSetting",true);
        disturbCheckBox.setChecked(isCallSettingOn);

        switchMic.setChecked(AppCache.isCustomAudioEnable());
        switchVideo.setChecked(AppCache.isCustomVideoEnable());

        rlSetServer.setOnClickListener(this);
        rlReceiveVideo.setOnClickListener(this);
        rlMyDevice.setOnClickListener(this);
        rlMyCallSetting.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlUploadLog.setOnClickListener(this);
        rlTokenLogin.setOnClickListener(this);
        CheckStateListener checkStateListener = new CheckStateListener();
        disturbCheckBox.setOnCheckedChangeListener(checkStateListener);
        screenRotateCheckBox.setOnCheckedChangeListener(checkStateListener);
        switchMic.setOnCheckedChangeListener(checkStateListener);
        switchVideo.setOnCheckedChangeListener(checkStateListener);

        // The dialog's orientation is fixed from the orientation at construction time and is not
        // recomputed later.
        receiveVideoTypeDialog = new ReceiveDialog(context, ScreenUtils.isPortrait(getContext()));
        receiveVideoTypeDialog.setLayout(this);
        receiveVideoType = XmlUtil.getReceiveVideo(context);
        receiveVideoTypeDialog.setRadioButtonCheck(receiveVideoType);
        Logger.info(TAG, "isStartRobotService:" + true);
    }

    /**
     * Refreshes the server label, the receive-video label and the visibility of the feedback and
     * log rows from current state; this class never calls it itself.
     */
    public void updateSettingState() {
        if (ServerManager.getInstance().isUserServerSetting()) {
            tvSetServer.setText(context.getString(R.string.hst_setting_server_opened));
        } else {
            tvSetServer.setText(context.getString(R.string.hst_setting_server_closed));
        }

        receiveVideoType = XmlUtil.getReceiveVideo(context);
        displayReceiveVideoType(receiveVideoType);

        // Feedback and log upload go to the default server's service, so both rows are shown
        // only while the default server is in force.
        if (!ServerManager.getInstance().isCurFMServer()) {
            rlFeedback.setVisibility(GONE);
            rlUploadLog.setVisibility(GONE);
        } else {
            rlFeedback.setVisibility(VISIBLE);
            rlUploadLog.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_set_server) {
            // 设置指定的服务器
            Intent intent = new Intent(context, ServerSettingActivity.class);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.activity_translate6, R.anim.activity_translate5);
        } else if (id == R.id.rl_receive_video) {
            // 设置接受视频
            UmsAgent.onEvent(context, "setting_receive");
            showReceiveVideoTypeDialog();
        } else if (id == R.id.rl_my_device) {
            // 我的设备
            UmsAgent.onEvent(context, "setting_myDevice");
            showMyDeviceView();
        } else if (id == R.id.rl_about) {
            // 关于
            UmsAgent.onEvent(context, "setting_about");
            showAboutView();
        } else if (id == R.id.rl_feedback) {
            // 反馈
            UmsAgent.onEvent(context, "setting_feedback");
            showFeedBackView();
        } else if (id == R.id.rl_upload_log) {
            // 上传日志
            startToUploadLog();
        } else if (id == R.id.rl_my_call) {
            // 设置呼叫
            UmsAgent.onEvent(context, "setting_calling");
            CallSettingDialog callSettingDialog = new CallSettingDialog(context);
            callSettingDialog.show();
        } else if(id == R.id.rl_login_token) {
            // 使用Token登录
            startTokenLogin();
        }
    }

    protected abstract void setServerVisibility();

    protected abstract void setRotateVisibility();

    protected abstract void setMyDeviceVisibility();

    protected abstract void setLoginTokenVisibility();

    protected abstract void showMyDeviceView();

    protected abstract void showFeedBackView();

    protected abstract void showAboutView();

    private void startToUploadLog() {
        // Without a network, only the no-net dialog appears, and no handler, feedback object or
        // progress dialog is created.
        if (!NetUtils.isNetworkAvailable()) {
            new NoNetDialog(context, R.style.inputRoomPasswordDialog).show();
            return;
        }

        if (null == handler) {
            // Bound to the main looper so messages sent from the pool thread arrive in
            // handleMessage on the UI thread.
            handler = new Handler(Looper.getMainLooper(), this);
        }

        if (null == feedBack) {
            feedBack = new Feedback(context);
        }

        if (null == progressDialog) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgressNumberFormat(null);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(context.getString(R.string.hst_sending));
        }
        progressDialog.show();
        // Progress is reset after show because the dialog is reused and may still hold the value
        // from a previous upload.
        progressDialog.setProgress(0);

        // Steps run in order on a pool thread: reset the temp directory, write the feedback XML
        // into it, zip the logs, then upload with the handler. A null directory or any Throwable
        // sends 102, which shows the failure dialog.
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                File privateFile = feedBack.resetTempDir();
                if (null == privateFile) {
                    handler.sendEmptyMessage(102);
                    return;
                }

                feedBack.createFeedbackXML(privateFile, "", "", "User Upload", null);
                feedBack.zipLogFile(privateFile);
                feedBack.upload2PrivateFtp(handler);
            } catch (Throwable t) {
                Logger.error(TAG, t);
                handler.sendEmptyMessage(102);
            }
        });
    }

    /**
     * 使用Token登录
     */
    private void startTokenLogin() {
        String urlPrefix = ServerConfig.getAddress("WS_USER_CENTER");
        // The URL is the user-center address from ServerConfig followed by
        // "?accessToken=<token>&origin=android", built by plain string concatenation.
        String url = urlPrefix + "?accessToken=" + GlobalData.getAccessToken() + "&origin=android";
        Logger.error(TAG, urlPrefix);
        Uri uri = Uri.parse(url);
        // ACTION_VIEW passes the URI to whichever installed app handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * 弹出选择接收视频类型对话框
     */
    private void showReceiveVideoTypeDialog() {
        // The row toggles the dialog: a click while it is showing closes it instead of opening it
        // again.
        if (receiveVideoTypeDialog.isShowing()) {
            receiveVideoTypeDialog.dismiss();
        } else {
            // The stored value is reread on every open so the checked radio button matches changes
            // made since construction.
            receiveVideoType = XmlUtil.getReceiveVideo(context);
            UmsAgent.onEvent(context, "setting_receive_load");
            receiveVideoTypeDialog.setRadioButtonCheck(receiveVideoType);
            receiveVideoTypeDialog.show();
        }
    }

    /**
     * Subclass hook for a new receive-video type; nothing in this class calls it.
     */
    public abstract void receiveVideoTypeChanged(int newReceiveVideoType);

    /**
     * Maps 0, 1 and 2 to their label strings; any other value leaves the current label unchanged.
     */
    public void displayReceiveVideoType(int receiveVideoType) {
        switch (receiveVideoType) {
            case 0:
                tvReceiveVideo.setText(context.getString(R.string.hst_receive_video_no));
                break;
            case 1:
                tvReceiveVideo.setText(context.getString(R.string.hst_receive_video_wifi));
                break;
            case 2:
                tvReceiveVideo.setText(context.getString(R.string.hst_receive_video_wifi_and_data));
                break;
            default:
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages are dropped while the hosting activity is not active, so no dialog is shown or
        // changed on a finishing activity. Every path returns false, which lets the Handler's own
        // handleMessage run as well.
        Activity activity = UiHelper.scanForActivity(context);
        if (!UiHelper.isActivityActive(activity)) {
            return false;
        }

        // 102 closes the progress dialog and shows the failure dialog; 103 closes it and shows the
        // success dialog; 104 sets progress to arg1 while it is showing; 101 switches the message
        // to the upload text and resets progress to 0.
        if (msg.what == 102) {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            showUploadResultDialog(false);
        } else if (msg.what == 104) {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.setProgress(msg.arg1);
            }
        } else if (msg.what == 103) {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            showUploadResultDialog(true);
        } else if (msg.what == 101) {
            if (null != progressDialog) {
                progressDialog.setMessage(context.getString(R.string.hst_startUpload));
                progressDialog.setProgress(0);
            }
        }

        return false;
    }

    /**
     * Each result dialog is built once and then only shown again. Both dialogs use the same click
     * listener below.
     */
    private void showUploadResultDialog(boolean success) {
        if (success) {
            if (null == uploadSuccessDialog) {
                uploadSuccessDialog = new Dialog(context, R.style.inputRoomPasswordDialog);
                uploadSuccessDialog.setContentView(R.layout.dialog_feedback_success);

                TextView tvContent = uploadSuccessDialog.findViewById(R.id.tv_content);
                tvContent.setText(R.string.upload_log_completed);

                uploadSuccessDialog.findViewById(R.id.btn_ok).setOnClickListener(listener);
            }
            uploadSuccessDialog.show();
        } else {
            if (null == uploadFailedDialog) {
                uploadFailedDialog = new Dialog(context, R.style.inputRoomPasswordDialog);
                uploadFailedDialog.setContentView(R.layout.dialog_feedback_fail);

                TextView tvContent = uploadFailedDialog.findViewById(R.id.tv_content);
                tvContent.setText(R.string.upload_log_failed);

                uploadFailedDialog.findViewById(R.id.btn_tryout).setOnClickListener(listener);
                uploadFailedDialog.findViewById(R.id.btn_cancel).setOnClickListener(listener);
            }
            uploadFailedDialog.show();
        }
    }

    /**
     * The retry button starts the whole upload again. Any other button (OK or cancel) dismisses
     * whichever result dialogs have been created.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_tryout) {
                startToUploadLog();
            } else {
                if (null != uploadSuccessDialog) {
                    uploadSuccessDialog.dismiss();
                }

                if (null != uploadFailedDialog) {
                    uploadFailedDialog.dismiss();
                }
            }
        }
    };

    /**
     * With EventBus's default thread mode, this runs on the posting thread despite its name; the
     * events from this class are posted from UI callbacks or via postDelayedToMain.
     */
    @Subscribe
    public void onEventMainThread(BaseDto event) {
        int type = event.getType();
        switch (type) {
            case 244:
                // This class posts 244 itself, so it receives its own change. setChecked with an
                // unchanged value does not notify the listener, so this cannot loop.
                boolean isCallSettingOn = ShareUtil.getBoolean(context, "callSetting",true);
                disturbCheckBox.setChecked(isCallSettingOn);
                break;
            case 243:
                // 自定义状态改变 更新UI,选中最新的自定义状态
                switchMic.setChecked(AppCache.isCustomAudioEnable());
                switchVideo.setChecked(AppCache.isCustomVideoEnable());
                break;
            default:
                break;
        }
    }

    /**
     * One listener is shared by all four checkboxes and tells them apart by identity. A box
     * without a matching branch is ignored.
     */
    private class CheckStateListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView == screenRotateCheckBox) {
                // The current and last rotate flags are set to the same value here, so the two
                // differ only after something else changes one of them.
                screenRotateIsOpen = isChecked;
                lastScreenRotateIsOpen = screenRotateIsOpen;
                if (screenRotateIsOpen) {
                    // Turning rotation on posts 113 on the main thread after 100 ms. Turning it
                    // off only records an analytics event for the orientation the screen is in at
                    // that moment.
                    HandlerUtils.postDelayedToMain(() -> EventBus.getDefault().post(new BaseDto(113)), 100);
                    UmsAgent.onEvent(context, "Setting_Screen_Rotate_Open");
                } else {
                    if (ScreenUtils.isPortrait(context)) {
                        UmsAgent.onEvent(context, "Setting_Screen_Vertical");
                    } else {
                        UmsAgent.onEvent(context, "Setting_Screen_Horizontal");
                    }
                }
            } else if (buttonView == disturbCheckBox) {
                // The preference is written before the event is posted, so subscribers that read
                // it, including this panel, see the new value.
                ShareUtil.setShare(context, "callSetting", isChecked);
                EventBus.getDefault().post(new BaseDto(244));
            } else if(buttonView == switchMic) {
                // AppCache is updated before the 243 broadcast so subscribers reading it get the
                // new microphone or camera state.
                AppCache.setCustomAudioState(isChecked);
                EventBus.getDefault().post(new BaseDto(243));
            } else if(buttonView == switchVideo) {
                AppCache.setCustomVideoState(isChecked);
                EventBus.getDefault().post(new BaseDto(243));
            }
        }


    }


}
