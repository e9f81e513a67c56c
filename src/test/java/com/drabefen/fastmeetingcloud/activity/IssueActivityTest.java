/*
 * Robolectric tests drive IssueActivity through its join and login buttons, its back key, its
 * RE_LOGIN intent and the config-centre request it makes at launch. setUp waits on AppStart and
 * resets the Engine stub and ServerManager. launch then builds and resumes the activity and drains
 * the main looper. follow takes the intent an activity started, checks its target class and builds
 * that activity, so a test can move from screen to screen. GlobalData, the ConfDataContainer
 * cache, ServerConfig and ShadowEntranceConfig.serverTable are static and shared across tests.
 */
package com.drabefen.fastmeetingcloud.activity;

import static com.drabefen.fastmeetingcloud.activity.GuideActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.drabefen.AppStart;
import com.drabefen.enginestub.Engine;
import com.drabefen.enginestub.ShadowEntranceConfig;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.manager.config.ServerConfig;
import com.drabefen.manager.server.ServerManager;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class IssueActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppStart.await();
        // Engine and ServerManager are process-wide singletons, so they are reset before every
        // test; otherwise a server chosen in one test would carry into the next.
        Engine.reset();
        ServerManager.getInstance().resetServerByLastConfig();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds the activity, passes it to the settle helper shared with GuideActivityTest, waits on
     * AppStart again and idles the main looper. Work the activity posts is therefore done before
     * the caller asserts.
     */
    private IssueActivity launch(Intent intent) throws Exception {
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class, intent).setup().get();
        settle(issue, R.id.btn_issue_login);
        AppStart.await();
        shadowOf(Looper.getMainLooper()).idle();
        return issue;
    }

    /**
     * getNextStartedActivityForResult removes the intent it returns, so successive calls on the
     * same activity step through its started activities in order.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void buttonsOpenTheFormsThatJoin() throws Exception {
        IssueActivity issue = launch(new Intent(app, IssueActivity.class));
        issue.findViewById(R.id.btn_issue_join_meeting).performClick();
        JoinMeetingActivity join = follow(issue, JoinMeetingActivity.class);
        join.findViewById(R.id.btn_join).performClick();
        // Pressing join with empty fields must show the room-number-empty toast and not start
        // anything.
        assertEquals(app.getString(R.string.hst_room_number_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) join.findViewById(R.id.et_room_id)).setText("1001");
        ((EditText) join.findViewById(R.id.et_nickname)).setText("bob");
        join.findViewById(R.id.btn_join).performClick();
        // The room id typed as the text "1001" must arrive as the long extra 1001. The default of
        // 0 makes a missing extra fail the check.
        Intent loading = shadowOf(join).getNextStartedActivityForResult().intent;
        assertEquals("INTENT_ACTION_JOIN_MEETING", loading.getAction());
        assertEquals(1001L, loading.getLongExtra("roomId", 0));

        issue.findViewById(R.id.btn_issue_login).performClick();
        AccountLoginActivity login = follow(issue, AccountLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_user)).setText("alice");
        ((EditText) login.findViewById(R.id.et_room_id)).setText("1001");
        login.findViewById(R.id.btn_login).performClick();
        loading = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("INTENT_ACCOUNT_AND_PASSWORD_LOGING", loading.getAction());
        assertEquals("alice", loading.getStringExtra("INTENT_EXTRA_ACCOUNT_LOGING_USERNAME"));

        // A back-key press on the issue screen must finish it.
        issue.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(issue.isFinishing());
    }

    @Test
    public void reLoginFinishesTheOthersAndAnAbnormalExitReopensTheLastLogin() throws Exception {
        // This activity is opened first so the test can check that the RE_LOGIN launch finishes
        // activities already open.
        JoinMeetingActivity other = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        // A token is set here so the assertNull below proves that RE_LOGIN clears it.
        GlobalData.setAccessToken("token");
        launch(new Intent(IssueActivity.RE_LOGIN));
        assertEquals(app.getString(R.string.hst_login_again), ShadowToast.getTextOfLatestToast());
        assertTrue(other.isFinishing());
        assertNull(GlobalData.getAccessToken());

        // Saving userLoginType 1 to the cached login params makes the next plain launch open
        // AccountLoginActivity, which follow asserts.
        ConfDataContainer.getInstance().getLoginInfoFromCache().userLoginType = 1;
        ConfDataContainer.getInstance().saveLoginParamFromCache();
        follow(launch(new Intent(app, IssueActivity.class)), AccountLoginActivity.class);
    }

    @Test
    public void theEntranceConfigLeadsToTheConfigCentre() throws Exception {
        MockWebServer centre = new MockWebServer();
        // The canned config-centre reply has four address types: an FTP URL with user info, two H5
        // register pages (PC and MOBILE), two analysis URLs and an empty WS_USER_CENTER list.
        centre.enqueue(new MockResponse().setBody("{\"result\":["
                + "{\"type\":\"ERR_HOMEPAGE\",\"addresses\":[{\"url\":\"ftp://up:pw@127.0.0.1:2121/logs\"}]},"
                + "{\"type\":\"MEETING_H5_PAGE\",\"addresses\":["
                + "{\"url\":\"http://h5/pc\",\"attrs\":{\"terminal\":\"PC\",\"page\":\"register\"}},"
                + "{\"url\":\"http://h5/register\",\"attrs\":{\"terminal\":\"MOBILE\",\"page\":\"register\"}}]},"
                + "{\"type\":\"ANALYSIS_POST_EVENT\",\"addresses\":[{\"url\":\"http://ums/event\"},{\"url\":\"http://ums/2\"}]},"
                + "{\"type\":\"WS_USER_CENTER\",\"addresses\":[]}]}"));
        File servers = folder.newFile("servers.txt");
        // Each line of the server table gives a server address, a space, then config-centre URLs
        // separated by semicolons. The mock server's URL comes first here.
        Files.write(servers.toPath(), Collections.singletonList("meeting.example:1089 " + centre.url("/address") + ";http://other/"));
        ShadowEntranceConfig.serverTable = servers.getPath();

        launch(new Intent(app, IssueActivity.class));
        // The config request is expected to carry the body "{}".
        assertEquals("{}", centre.takeRequest(20, TimeUnit.SECONDS).getBody().readUtf8());
        // The addresses are stored off the test thread, so this polls for up to 200 × 50 ms = 10 s
        // before asserting.
        for (int i = 0; i < 200 && ServerConfig.getAddress("ANALYSIS_POST_EVENT") == null; i++) {
            Thread.sleep(50);
        }
        // Of the two analysis URLs, only the first is kept.
        assertEquals("http://ums/event", ServerConfig.getAddress("ANALYSIS_POST_EVENT"));
        // Only the MOBILE register page is stored, under the key MEETING_H5_REGISTER_PAGE; the PC
        // entry is ignored.
        assertEquals("http://h5/register", ServerConfig.getAddress("MEETING_H5_REGISTER_PAGE"));
        assertNull(ServerConfig.getAddress("WS_USER_CENTER"));
        assertEquals("127.0.0.1:2121", GlobalData.getFtpServer());
        assertEquals("/logs", GlobalData.getFtpDir());
        centre.shutdown();
    }
}
