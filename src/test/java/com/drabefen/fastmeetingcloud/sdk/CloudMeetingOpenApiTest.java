/*
 * Tests for the SDK facade that CloudMeetingOpenApiManager returns. They cover startup, init with
 * crash logging and upload, setServer validation, and the two join calls. A plain Activity,
 * caller, stands in for the host app. joinMeeting and joinMeetingAnonymous start LoadingActivity
 * from it, and startLoading builds that activity from the intent and drains the main looper. The
 * cached login info, ConfConfig, GlobalData and the server history are static, so each assertion
 * depends on the calls made earlier in the same test.
 */
package com.drabefen.fastmeetingcloud.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.drabefen.AppStart;
import com.drabefen.TestFtpServer;
import com.drabefen.enginestub.ShadowEntranceConfig;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.LoadingActivity;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.model.login.ServerParam;
import com.drabefen.fastmeetingcloud.presenter.ServerSettingPresenterImpl;
import com.drabefen.fastmeetingcloud.receiver.NetworkReceiver;
import com.drabefen.log.Logger;
import com.drabefen.manager.crash.CrashLogUtil;
import com.drabefen.manager.server.ServerManager;
import com.drabefen.manager.util.CommonConstants;
import com.drabefen.manager.util.ShareUtil;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CloudMeetingOpenApiTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The facade is fetched once per test instance. Every call in a test goes through this one
     * object.
     */
    private final CloudMeetingOpenApi api = CloudMeetingOpenApiManager.getOpenApi();
    private Application app;
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        AppStart.await();
        app = RuntimeEnvironment.getApplication();
        // A bare Activity that only receives the intents the facade starts, so tests can read them
        // back.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initSdkStartsTheCoreWithTheBuiltInConfig() throws Exception {
        // After AppStart.await, the SDK start must already have set the built-in server
        // meeting.example:1089, product ID "1" and a NetworkReceiver.
        assertEquals("meeting.example:1089", ConfDataContainer.getInstance().getLoginInfoFromCache().lastServerAddr);
        assertTrue(ConfDataContainer.getInstance().getLoginInfoFromCache().setServerAddr);
        assertEquals("1", ConfConfig.getInstance().readClientConfig().productID);
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof NetworkReceiver));
        // ARouter.getInstance throws InitException until ARouter's init has finished. This retries
        // every 100 ms and fails after about 100 attempts (around 10 s).
        for (int i = 0; ; i++) {
            try {
                ARouter.getInstance();
                break;
            } catch (InitException e) {
                assertTrue(i < 100);
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void initWithStoragePermissionLogsAndUploadsSavedCrashes() throws Exception {
        // Without storage permission, init returns without marking itself complete.
        api.init();
        assertFalse(CloudMeetingOpenApiImpl.isIsInitComplete());

        MockWebServer analysis = new MockWebServer();
        analysis.enqueue(new MockResponse());
        File ftpRoot = folder.newFolder("ftp");
        TestFtpServer ftp = new TestFtpServer(ftpRoot, "crash", "secret");
        // The app's manifest meta-data is edited through the package-manager shadow, so the next
        // init reads the analysis URL and FTP credentials from these values.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        metaData.putString("ANALYSIS_BASE_URL", analysis.url("/crash").toString());
        metaData.putString("CRASH_FTP_SERVER", ftp.address());
        metaData.putString("CRASH_FTP_USER", "crash");
        metaData.putString("CRASH_FTP_PASSWORD", "secret");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        api.init();
        assertTrue(CloudMeetingOpenApiImpl.isIsInitComplete());

        File logDir = new File(CommonConstants.getDeviceLogDir());
        Logger.info("test", "first line");
        // The first log line must reach applog1.txt in the device log directory, in the form
        // "I/tag: message".
        assertTrue(new String(Files.readAllBytes(new File(logDir, "applog1.txt").toPath())).contains("I/test: first line"));
        char[] line = new char[1000];
        Arrays.fill(line, 'x');
        // 1100 lines of 1000 characters is about 1,100,000 characters, so applog0.txt is expected
        // to grow past 1024 × 1024 = 1,048,576 bytes.
        for (int i = 0; i < 1100; i++) {
            Logger.info("test", new String(line));
        }
        assertTrue(new File(logDir, "applog0.txt").length() > 1024 * 1024);

        // A background thread dies with an uncaught exception. join waits for it to end, and
        // exactly one crash file is expected afterwards.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();
        List<File> crashes = CrashLogUtil.getCrashFiles(null);
        assertEquals(1, crashes.size());

        // The stored crashRoomId is expected to appear as the roomId in the uploaded Report.xml.
        ShareUtil.setShare(app, "crashRoomId", "1001");
        // The third init is expected to POST the crash text to the analysis server and to upload
        // the crash by FTP. The local crash file is gone once the upload is done.
        api.init();
        RecordedRequest post = analysis.takeRequest(20, TimeUnit.SECONDS);
        assertTrue(post.getBody().readUtf8().contains("IllegalStateException: boom"));
        // Polls up to 200 × 100 ms = 20 s for the uploaded crash file to be deleted.
        for (int i = 0; i < 200 && crashes.get(0).exists(); i++) {
            Thread.sleep(100);
        }
        // The upload lands in one folder under android/crash on the FTP root. That folder holds
        // the crash file, Report.xml and applog0.txt.
        File[] uploads = new File(ftpRoot, "android/crash").listFiles();
        assertEquals(1, uploads.length);
        String uploaded = new String(Files.readAllBytes(new File(uploads[0], crashes.get(0).getName()).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(uploaded.contains("boom"));
        assertTrue(new String(Files.readAllBytes(new File(uploads[0], "Report.xml").toPath()), StandardCharsets.UTF_8)
                .contains("<roomId>1001</roomId>"));
        assertTrue(new File(uploads[0], "applog0.txt").isFile());
        ftp.stop();
        analysis.shutdown();
    }

    @Test
    public void setServerChecksTriesAndSavesTheServer() throws Exception {
        File servers = folder.newFile("servers.txt");
        // own.example has a config URL. old.example maps to the marker low-version, which should
        // trigger the low-version dialog.
        Files.write(servers.toPath(), Arrays.asList("own.example:2000 http://own.example/config",
                "old.example:2000 low-version"));
        ShadowEntranceConfig.serverTable = servers.getPath();
        // A one-element array is used as the counter because the lambda cannot assign to a local
        // variable.
        int[] successes = {0};
        CloudMeetingOpenApi.OnSetServerListener listener = () -> successes[0]++;

        // A host containing a space and a bang is rejected with a toast, without any network call.
        api.setServer(caller, "bad host!", "2000", listener);
        assertEquals(app.getString(R.string.hst_server_setting_illegal), ShadowToast.getTextOfLatestToast());
        // Port 70000 is above 65535, so it is rejected with a second toast. Only the count is
        // checked, not the text.
        api.setServer(caller, "own.example", "70000", listener);
        assertEquals(2, ShadowToast.shownToastCount());

        // A host missing from the table fails after the looper runs and shows the network-error
        // toast.
        api.setServer(caller, "unknown.example", "2000", listener);
        idle();
        assertEquals(app.getString(R.string.RESULT_NET_ERROR_OR_NOT_SUPPORT), ShadowToast.getTextOfLatestToast());
        api.setServer(caller, "old.example", "2000", listener);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DoubleButtonDialog);
        assertEquals(app.getString(R.string.hst_use_low_version_app),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // None of the three failures calls the listener or changes the saved server.
        assertEquals(0, successes[0]);
        assertEquals("meeting.example:1089", ConfDataContainer.getInstance().getLoginInfoFromCache().lastServerAddr);

        // A valid server calls the listener once, switches to user server mode, puts the server
        // first in the history and saves host:port as the last address.
        api.setServer(caller, "own.example", "2000", listener);
        idle();
        assertEquals(1, successes[0]);
        assertTrue(ServerManager.getInstance().isUserServerSetting());
        assertEquals(new ServerParam("own.example", "2000"), ServerSettingPresenterImpl.getHistory().get(0));
        assertEquals("own.example:2000", ConfDataContainer.getInstance().getLoginInfoFromCache().lastServerAddr);

        // An empty host and port restores the built-in server without waiting on the looper. The
        // listener is still called, and the history keeps its single entry.
        api.setServer(caller, "", "", listener);
        assertEquals(2, successes[0]);
        assertTrue(ServerManager.getInstance().isCurFMServer());
        assertEquals("meeting.example:1089", ConfDataContainer.getInstance().getLoginInfoFromCache().lastServerAddr);
        assertEquals(1, ServerSettingPresenterImpl.getHistory().size());
    }

    /**
     * Grants storage permission before building LoadingActivity, then takes the intent the facade
     * started from caller.
     */
    private LoadingActivity startLoading() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        idle();
        return loading;
    }

    @Test
    public void joinMeetingAnonymousAnswersThePasswordPrompt() {
        // Room 1002 with password "secret" is expected to end the loading screen with RESULT_OK
        // and to save the nickname. The last argument fills the hst_loading_state text.
        api.joinMeetingAnonymous(caller, "1002", "bob", "secret", 7);
        LoadingActivity loading = startLoading();
        assertTrue(loading.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(loading).getResultCode());
        assertEquals(app.getString(R.string.hst_loading_state, 7),
                ((TextView) loading.findViewById(R.id.tv_loading_state)).getText().toString());
        assertEquals("bob", ConfConfig.getInstance().readLoginParam().lastNickName);

        // Room 9999 with an empty password ends with RESULT_CANCELED.
        api.joinMeetingAnonymous(caller, "9999", "bob", "", 7);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(startLoading()).getResultCode());
    }

    @Test
    public void joinMeetingLogsInThenEntersAsTheAccount() {
        // joinMeeting logs in first. For room 1001 the loading intent carries the account-login
        // action and ends with RESULT_OK, with account login set and the user name cached.
        api.joinMeeting(caller, "1001", "alice", "pw", 8);
        LoadingActivity loading = startLoading();
        assertEquals("INTENT_ACCOUNT_AND_PASSWORD_LOGING", loading.getIntent().getAction());
        assertEquals(Activity.RESULT_OK, shadowOf(loading).getResultCode());
        assertTrue(GlobalData.isAccountLogin());
        assertEquals("alice", ConfDataContainer.getInstance().getLoginInfoFromCache().lastUserName);

        // For room 1002 the loading screen runs the room-list action and shows a password dialog.
        // RESULT_OK is set only after "secret" is entered and OK is pressed.
        api.joinMeeting(caller, "1002", "alice", "pw", 8);
        loading = startLoading();
        assertEquals("INTENT_ACTION_ROOM_LIST", loading.getIntent().getAction());
        EditText password = ShadowDialog.getLatestDialog().findViewById(R.id.et_password);
        password.setText("secret");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(loading).getResultCode());

        // An anonymous join clears the account-login flag at once, before any loading screen is
        // built.
        api.joinMeetingAnonymous(caller, "1001", "bob", null, 7);
        assertFalse(GlobalData.isAccountLogin());
    }
}
