/*
 * Starts a meeting SDK inside a host Android application and exposes its entry points for server
 * setup and joining meetings. initSDK stores the Application in ApplicationInstance, then
 * doOnCreate hands native engine setup (initJni) to LauncherAppThreadPoolExecutor as an init task,
 * adds StrictMode and ARouter setup as plain tasks, and queues init() with addTaskByDependInit.
 * doOnCreate also registers a connectivity receiver on the calling thread. init() sets up logging,
 * server state, analytics, crash handling and preferences only when write permission for external
 * storage is granted, and then sets the static isInitComplete flag. setServer, joinMeeting and
 * joinMeetingAnonymous read the state set up here and start the server-setting presenter or
 * LoadingActivity from the caller's Activity.
 */
package com.drabefen.fastmeetingcloud.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drabefen.common.util.LauncherAppThreadPoolExecutor;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.LoadingActivity;
import com.drabefen.fastmeetingcloud.contract.IServerSettingContract;
import com.drabefen.fastmeetingcloud.dialog.DialogHelper;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.manager.server.ServerManager;
import com.drabefen.fastmeetingcloud.model.login.ServerParam;
import com.drabefen.fastmeetingcloud.presenter.ServerSettingPresenterImpl;
import com.drabefen.fastmeetingcloud.receiver.NetworkReceiver;
import com.drabefen.fastmeetingcloud.util.AndroidUiHelper;
import com.drabefen.fastmeetingcloud.util.Constant;
import com.drabefen.fastmeetingcloud.util.PackageInfoUtil;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.util.UmsUtils;
import com.drabefen.log.LogCacheTree;
import com.drabefen.log.LogcatTree;
import com.drabefen.log.Logger;
import com.drabefen.manager.application.ApplicationInstance;
import com.drabefen.manager.config.ConfigEntity;
import com.drabefen.manager.config.ConfigService;
import com.drabefen.manager.config.DevicePlatform;
import com.drabefen.manager.crash.AnalysisCrashInfoUpload;
import com.drabefen.manager.crash.CrashHandler;
import com.drabefen.manager.crash.CrashLogUpload;
import com.drabefen.manager.crash.CrashLogUtil;
import com.drabefen.manager.crash.CrashUploadParam;
import com.drabefen.manager.model.Instantmeeting.InstantMeetingModel;
import com.drabefen.manager.model.ThreadPoolManager;
import com.drabefen.manager.util.ClientConfigUtils;
import com.drabefen.manager.util.CommonConstants;
import com.drabefen.manager.util.DeviceUtils;
import com.drabefen.manager.util.ManifestUtils;
import com.drabefen.manager.util.PermissionUtils;
import com.drabefen.manager.util.ShareUtil;
import com.drabefen.manager.util.SharedPreferencesUtils;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.MeetingCore;
import com.drabefen.nativeapi.interfaces.NativeCrashHelper;
import com.wbtech.ums.UmsAgent;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * Implements CloudMeetingOpenApi; its setup methods read the Application from ApplicationInstance,
 * so initSDK must run before init or any call that uses that context.
 */
public class CloudMeetingOpenApiImpl implements CloudMeetingOpenApi {

    private static final String TAG = CloudMeetingOpenApiImpl.class.getSimpleName();

    /**
     * Static, so it is shared by every instance; the shown code sets it to true only at the end of
     * a successful init() and never sets it back to false.
     */
    private static boolean isInitComplete = false;
    /**
     * Both fields are filled only by registerNetworkReceiver, which runs once per initSDK call.
     */
    private IntentFilter intentFilter;
    private NetworkReceiver networkChangeReceiver;


    private static void setIsInitComplete(boolean isInitComplete) {
        CloudMeetingOpenApiImpl.isInitComplete = isInitComplete;
    }

    public static boolean isIsInitComplete() {
        return isInitComplete;
    }

    /**
     * Protected, so instances come from subclasses or from this package.
     */
    protected CloudMeetingOpenApiImpl() {
    }


    @Override
    public void initSDK(Application application) {
        // Must come before doOnCreate, because every later setup step fetches the Application or
        // its context from ApplicationInstance.
        ApplicationInstance.getInstance().setApplication(application);
        doOnCreate();

    }


    @Override
    public void init() {
        Application applicationContext = ApplicationInstance.getInstance().getApplication();
        // Without the permission nothing runs and isInitComplete stays false; a later call after
        // the permission is granted runs every step. The logger is set up first so that the later
        // steps, including crash setup, have a working Logger.
        if (PermissionUtils.checkPermissions(applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            initLogger();
            ServerManager.getInstance().resetServerByLastConfig();
            initUMS();
            initCrashHandle();
            setIsInitComplete(true);
            SharedPreferencesUtils.init(applicationContext);

        }
    }

    @Override
    public void setServer(final Activity activity, final String host, final String port, final OnSetServerListener listener) {
        // True when either host or port is null or empty; onBack receives the negation, so it gets
        // true only when both values are given.
        boolean isServerConfigDefault = TextUtils.isEmpty(host) || TextUtils.isEmpty(port);
        // The anonymous view has no screen; it supplies host and port through getCurAddress and
        // getCurPort, shows toasts on failure, offers the low-version app dialog, and reports
        // completion through quitServerSetting.
        new ServerSettingPresenterImpl(new IServerSettingContract.IServerSettingView() {

            @Override
            public void setPresenter(IServerSettingContract.IServerSettingPresenter presenter) {
            }

            @Override
            public String getCurAddress() {
                return host;
            }

            @Override
            public String getCurPort() {
                return port;
            }

            @Override
            public void setServerAddress(String curAddress) {

            }

            @Override
            public void setServerPort(String curAddress) {

            }

            @Override
            public void setServerInputAndSoftInputDisable() {

            }

            @Override
            public void setServerInputAndSoftInputEnable() {

            }

            @Override
            public void showServerSettingIllegal() {
                ToastUtils.shortToast(R.string.hst_server_setting_illegal);
            }

            @Override
            public void quitServerSetting() {
                // The listener must be non-null, or this call throws a NullPointerException when
                // the presenter quits the server setting.
                listener.onSuccess();
            }

            @Override
            public void setServerSwitchButtonState(boolean checked) {

            }

            @Override
            public void hideServerList() {

            }

            @Override
            public void showServerList(List<ServerParam> serverList) {

            }

            @Override
            public void showServerHistoryListEmpty() {
                ToastUtils.shortToast(R.string.hst_no_server_history_list_empty);
            }

            @Override
            public void showUseSpecificAppDialog() {
                // The left button resets the view's address and port and closes the dialog; the
                // right button hands off to the separate low-version app.
                DialogHelper.showLowVersionApkDialog(activity, new DoubleButtonDialog.IOnClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog) {
                        setServerAddress("");
                        setServerPort("");
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog) {

                        // If the low-version package is installed, its launch intent is started;
                        // otherwise its download URL is opened with ACTION_VIEW.
                        boolean isExist = PackageInfoUtil.isPackageExist(activity, Constant.getLowVersionPackageName());

                        if (isExist) {
                            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(Constant.getLowVersionPackageName());
                            activity.startActivity(launchIntent);
                        } else {
                            Uri downloadUri = Uri.parse(Constant.getLowVersionDownloadUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, downloadUri);
                            activity.startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void showEntranceConfigFail() {
                // Resolves the message text through the calling activity rather than passing the
                // resource id, unlike the other toasts.
                ToastUtils.shortToast(activity.getString(R.string.RESULT_NET_ERROR_OR_NOT_SUPPORT));
            }
        }).onBack(!isServerConfigDefault);
    }


    @Override
    public void joinMeeting(Activity activity, String roomId, String nickName, String meetingPassword, int requestCode) {
        // 加入会议
        roomId = TextUtils.isEmpty(roomId) ? "-1" : roomId;
        // A null or empty roomId has already become "-1", so parseLong yields -1L; a non-numeric
        // value such as "abc" makes parseLong throw NumberFormatException before any activity
        // starts.
        Intent intent = new Intent(activity, LoadingActivity.class);
        intent.putExtra("roomId", Long.parseLong(roomId));
        intent.putExtra("anony", false);
        intent.putExtra("nickname", nickName);
        // With an account login the loading screen opens the room list; otherwise any Paas session
        // is logged out and a password login is requested, with nickName as the user name and
        // meetingPassword as the password.
        if (GlobalData.isAccountLogin()) {
            intent.setAction("INTENT_ACTION_ROOM_LIST");
            activity.startActivityForResult(intent, requestCode);
        } else { //登录PaasMeeting平台
            // Clearing the Paas session and the login flag comes before the new login, so
            // LoadingActivity starts without a leftover session.
            InstantMeetingModel.getInstance().logoutPaas();
            GlobalData.setLoginPass(false);
            intent.setAction("INTENT_ACCOUNT_AND_PASSWORD_LOGING");
            intent.putExtra("INTENT_EXTRA_ACCOUNT_LOGING_USERNAME", nickName);
            intent.putExtra("INTENT_EXTRA_ACCOUNT_LOGING_PASSWORD", meetingPassword);
            intent.putExtra("INTENT_EXTRA_ACCOUNT_LOGING_GRANT_TYPE", "password");
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 匿名登录
     */
    @Override
    public void joinMeetingAnonymous(Activity activity,String roomId,String nickName,String meetingPassword, int requestCode) {

        // Every anonymous join first drops any Paas session and clears the login flag, whatever
        // the current login state.
        InstantMeetingModel.getInstance().logoutPaas();
        GlobalData.setLoginPass(false);

        Intent intent = new Intent(activity, LoadingActivity.class);
        // As in joinMeeting, an empty or null roomId becomes -1.
        roomId = TextUtils.isEmpty(roomId) ? "-1" : roomId;
        // Same parsing rule as joinMeeting: "" becomes -1L, and a non-numeric id throws before the
        // intent is sent.
        intent.putExtra("roomId", Long.parseLong(roomId));
        intent.putExtra("nickname", nickName);
        intent.putExtra("meetingPassword", meetingPassword);
        intent.setAction("INTENT_ACTION_JOIN_MEETING");
        activity.startActivityForResult(intent, requestCode);

    }


    private void doOnCreate() {
        DevicePlatform.setPlatform(DevicePlatform.Platform.ANDROID);
        CommonConstants.init(ApplicationInstance.getInstance().getApplicationContext());
        // Wraps initJni in a FutureTask whose result is fixed at true, so the executor can treat
        // it as a finished init step.
        FutureTask<Boolean> initFutureTask = new FutureTask<>(this::initJni, true);
        LauncherAppThreadPoolExecutor.getInstance().addInitTask(initFutureTask);

        // 初始化ARouter
        LauncherAppThreadPoolExecutor.getInstance().addTask(this::initPhotoError)
                .addTask(this::initArouter);

        // init() runs in the executor, not on the calling thread, so isInitComplete may still be
        // false right after initSDK returns.
        LauncherAppThreadPoolExecutor.getInstance().addTaskByDependInit(this::init);

        // The receiver is registered on the Application context right away, not through the
        // executor.
        registerNetworkReceiver();
        // 关闭安卓P App启动的提示
        AndroidUiHelper.closeAndroidPApiWarningDialog();
    }

    private void initJni() {
        Application application = ApplicationInstance.getInstance().getApplication();
        // The loaded config decides below whether the cached login parameters carry a configured
        // server address.
        ConfigEntity config = ConfigService.loadConfig("android_server_config", application);
        // The app's private files directory with a trailing slash is handed to the native core as
        // its data path.
        String fastmeetingDataPath = application.getFilesDir().getAbsolutePath() + "/";
        String nativeLibDir = application.getApplicationInfo().nativeLibraryDir;
        Log.d("MeetingCoreInit", "11111111111111111111111111");
        String configFile = "config.xml";
        String configContent = ClientConfigUtils.readConfigToString(application, configFile);
        // The native core is set up before ConfConfig reads back the login and network parameters
        // below.
        MeetingCore.getInstance().init(nativeLibDir, configContent, fastmeetingDataPath, CommonConstants.PLATFORM_LOG_DIR, MeetingCore.MeetingCorePlatform.App);
        LoginParam loginParam = ConfConfig.getInstance().readLoginParam();
        // When isSaveDefaultServer is set, no server override is cached; otherwise the override is
        // enabled and config.serverIp becomes the last server address.
        if (config.isSaveDefaultServer) {
            loginParam.setServerAddr = false;
        } else {
            loginParam.setServerAddr = true;
            loginParam.lastServerAddr = config.serverIp;
        }
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);

        NetworkParam loginNetworkParam = ConfConfig.getInstance().readNetworkParam();
        // The port override is always turned off, whatever the stored network parameters say.
        loginNetworkParam.setServerPort = false;
        ConfDataContainer.getInstance().setLoginNetworkParamToCache(loginNetworkParam);

        ConfConfig.getInstance().setDeviceID(DeviceUtils.getDeviceId(application));
    }

    private void initUMS() {
        // Any exception, for example a missing package entry, is swallowed, so UMS may stay partly
        // configured while init() goes on with crash setup.
        try {
            Application application = ApplicationInstance.getInstance().getApplication();
            String versionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;

            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // The UMS data comes from the manifest meta-data and the installed version name.
            UmsUtils.initUMSData(appInfo.metaData, versionName);
            UmsAgent.setPlatform(DevicePlatform.getPlatformName());
            UmsAgent.setBaseURL(UmsUtils.getBaseUrl());
            UmsAgent.setDebugMode(false);
            UmsAgent.setDefaultReportPolicy(application, 1);
            UmsAgent.postClientData(application);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the process-wide StrictMode VM policy with one built from a new builder.
     */
    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * ARouter is started with the Application, as the ARouter library requires.
     */
    private void initArouter() {
        Application application = ApplicationInstance.getInstance().getApplication();
        ARouter.init(application);
    }

    private void initLogger() {
        // Log files rotate between two files in the device log directory; applog1.txt is written
        // and applog0.txt is the backup, with a limit of 1 * 1024 * 1024 = 1,048,576 bytes.
        LogCacheTree.LogCacheConfig logCacheConfig = new LogCacheTree.LogCacheConfig();
        logCacheConfig.logFileDir = CommonConstants.getDeviceLogDir();
        logCacheConfig.curWriteFile = "applog1.txt";
        logCacheConfig.backupFile = "applog0.txt";
        logCacheConfig.maxLogFileLength = 1 * 1024 * 1024;
        logCacheConfig.maxLogMemoryCacheSize = 0;
        // Both trees log from VERBOSE up, so every message goes to logcat and to the file cache.
        Logger.init(1024, new LogcatTree(Log.VERBOSE), new LogCacheTree(Log.VERBOSE, logCacheConfig));
    }


    private void registerNetworkReceiver() {
        // Listens only for connectivity changes.
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkReceiver();
        Application application = ApplicationInstance.getInstance().getApplication();
        application.registerReceiver(networkChangeReceiver, intentFilter);
    }

    private void initCrashHandle() {
        // Enables both native crash collection and log upload; the null path selects the default
        // local crash directory, as the initCrashHandler Javadoc states.
        initCrashHandler(true, true, null, createCrashUploadParam());
    }

    private CrashUploadParam createCrashUploadParam() {
        // Fills the upload settings from manifest values, plus user, room and company ids read
        // from shared storage, each defaulting to "" when absent.
        CrashUploadParam param = new CrashUploadParam();
        param.analysisBaseUrl = ManifestUtils.getAnalysisBaseUrl();
        param.appkey = ManifestUtils.getUmsAppKey();
        param.ftpServer = ManifestUtils.getCrashFtpServer();
        param.ftpCrashDir = "android/crash";
        param.ftpUserName = ManifestUtils.getCrashFtpUserName();
        param.ftpUserPwd = ManifestUtils.getCrashFtpUserPwd();
        param.ftpReportName = "Report.xml";
        Context applicationContext = ApplicationInstance.getInstance().getApplicationContext();
        param.userId = ShareUtil.getString(applicationContext, "crashUserId", "");
        param.roomId = ShareUtil.getString(applicationContext, "crashRoomId", "");
        param.companyId = ShareUtil.getString(applicationContext, "crashCompanyId", "");
        Log.i(TAG, param.toString());
        return param;
    }

    /**
     * native异常采集和java异常采集的初始化
     *
     * @param isEnableCrashCollector 闪退信息是否采集
     * @param isEnableLogCollector   闪退日志是否上报
     * @param crashFilePath          (指定存放闪退信息和闪退日志的路径，传NULL则上传默认的本地路径)
     * @param params                 UMS后台上传所需要的参数
     */
    protected final void initCrashHandler(final boolean isEnableCrashCollector,
                                          final boolean isEnableLogCollector, final String crashFilePath, final CrashUploadParam params) {
        // 启动闪退收集
        if (isEnableCrashCollector) {
            // Native crash capture is set up before the Java handler, and only when crash
            // collection is enabled.
            initNativeCrash();
        }

        // java闪退收集器的初始化
        initJavaCrashHandler();

        // Both uploads run one after the other in one worker task, so init() does not wait for
        // network transfers; the info upload starts before the log upload.
        ThreadPoolManager.getInstance().execute(() -> {
            // 闪退信息和闪退日志的上传
            initCrashInfoUpload(crashFilePath, params);
            initCrashLogUpload(isEnableLogCollector, crashFilePath, params);
        });
    }

    /**
     * 闪退信息上传到UMS
     */
    protected void initCrashInfoUpload(String manualUploadPath, CrashUploadParam params) {
        // Uses the application context, so the upload does not hold on to any Activity.
        Context appContext = ApplicationInstance.getInstance().getApplicationContext();

        AnalysisCrashInfoUpload infoUpload = new AnalysisCrashInfoUpload();
        infoUpload.uploadCrashInfo(appContext, manualUploadPath, params);
    }

    /**
     * 闪退日志上传到FTP服务器
     */
    protected void initCrashLogUpload(boolean isEnableLogUpload, String manualUploadPath,
                                      CrashUploadParam params) {
        // Whether logs are actually uploaded is left to CrashLogUpload through isEnableLogUpload.
        Context appContext = ApplicationInstance.getInstance().getApplicationContext();

        CrashLogUpload upload = new CrashLogUpload();
        upload.uploadCrashLog(appContext, isEnableLogUpload, manualUploadPath, params);
    }

    /**
     * 初始化Java异常处理类，收集和上传异常
     */
    protected void initJavaCrashHandler() {
        Context appContext = ApplicationInstance.getInstance().getApplicationContext();
        // CrashHandler is a shared singleton, so repeated init calls set up the same instance
        // again.
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(appContext);
    }

    private void initNativeCrash() {
        // getMethod searches public methods of the runtime class and its superclasses, so a
        // subclass still finds the public static nativeCrashCallback declared here.
        Class<?> cls = getClass();

        try {
            // If the method cannot be found, NoSuchMethodException is caught below, logged, and no
            // native handler is registered.
            Method cb = cls.getMethod("nativeCrashCallback", boolean.class, String.class);

            // '目录名 = 应用版本号 + '_' + Android的Build.VERSION.RELEASE'
            String dirName = CrashHandler.FSMEETING_NATIVE_CRASH_PATH + File.separator + CrashLogUtil.getAppVersionName()
                    + "_" + Build.VERSION.RELEASE;

            // For app version 2.1.0 on Android 10 the directory ends in 2.1.0_10, so each app and
            // OS pair gets its own folder.
            File doc = new File(dirName);
            // If the directory is missing and cannot be created, registration is skipped and only
            // an error is logged.
            if (!doc.exists() && !doc.mkdirs()) {
                Logger.error("NativeCrashHelper", "create native crash dir fail, so return");
                return;
            }

            // The native helper receives the directory and the reflected callback; its result code
            // is only logged, not checked.
            int result = NativeCrashHelper.getInstance().initHelper(dirName, cb);
            Logger.info("NativeCrashHelper", "initNativeCrash() resultCode="+result);
        } catch (Exception e) {
            Logger.error("NativeCrashHelper", "", e);
        }
    }

    /**
     * Must stay public, static and take (boolean, String), because initNativeCrash looks it up by
     * that exact name and signature through reflection.
     */
    public static void nativeCrashCallback(boolean succeeded, String crashFilePath) {
        Logger.info("NativeCrashHelper", "succeeded = "+succeeded+", crashFilePath = "+crashFilePath);

        // Forwards to the static onNativeCrashed; being static, it is hidden rather than
        // overridden by a subclass's own method with the same signature.
        CloudMeetingOpenApiImpl.onNativeCrashed(succeeded, crashFilePath);
    }

    protected static void onNativeCrashed(boolean succeeded, String crashFilePath) {
        // Only logs the path of the crash file; the succeeded flag is logged by the caller alone.
        Logger.error(TAG, String.format("onNativeCrashed: crashFilePath=%s", crashFilePath));
    }

}
