/*
 * Tests for SettingLayout, the settings panel shown inside AccountLoginActivity. They cover its
 * rows (server, about, feedback, login token, receive video, call setting, mic, video, screen
 * rotation and log upload) and the activities, dialogs, stored values and EventBus events each row
 * leads to. click presses a view and drains the main looper. waitFor polls for background work
 * such as FTP uploads. The controller is kept so a test can pause and resume the activity and then
 * read the panel again.
 */
package com.drabefen.fastmeetingcloud.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drabefen.AppStart;
import com.drabefen.TestFtpServer;
import com.drabefen.enginestub.ShadowEntranceConfig;
import com.drabefen.fastmeetingcloud.AppCache;
import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.AccountLoginActivity;
import com.drabefen.fastmeetingcloud.activity.ServerSettingActivity;
import com.drabefen.fastmeetingcloud.dialog.CallSettingDialog;
import com.drabefen.fastmeetingcloud.dialog.NoNetDialog;
import com.drabefen.fastmeetingcloud.dialog.ReceiveDialog;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.model.configCenter.ServerAddressResultDto;
import com.drabefen.fastmeetingcloud.util.XmlUtil;
import com.drabefen.manager.config.ServerConfig;
import com.drabefen.manager.util.ShareUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SettingLayoutTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept so tests can cycle pause and resume and see the panel after another screen has changed
     * the settings.
     */
    private ActivityController<AccountLoginActivity> controller;
    private AccountLoginActivity login;

    public static class Events {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void onEvent(BaseDto event) {
            types.add(event.getType());
        }
    }

    @Before
    public void setUp() throws Exception {
        AppStart.await();
        controller = Robolectric.buildActivity(AccountLoginActivity.class).setup();
        login = controller.get();
    }

    private void click(int id) {
        login.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Idles the main looper and sleeps 25 ms per round, up to 400 rounds (about 10 s), then
     * asserts, so a condition that never holds fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void rowsFollowTheServerAndOpenWhatTheyName() throws Exception {
        // With the built-in server, the row reads closed, upload-log and feedback are shown and
        // my-device is hidden.
        assertEquals(login.getString(R.string.hst_setting_server_closed), text(R.id.tv_set_server));
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_upload_log).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_feedback).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.rl_my_device).getVisibility());

        File servers = folder.newFile("servers.txt");
        Files.write(servers.toPath(), Collections.singletonList("own.example:2000 http://own.example/config"));
        ShadowEntranceConfig.serverTable = servers.getPath();
        // The server row opens ServerSettingActivity. Its intent is kept so the history part below
        // can reopen the same screen.
        click(R.id.rl_set_server);
        Intent setting = shadowOf(login).getNextStartedActivity();
        ServerSettingActivity server = Robolectric.buildActivity(ServerSettingActivity.class, setting).setup().get();
        ((CheckBox) server.findViewById(R.id.cb_server_switch)).setChecked(true);
        ((EditText) server.findViewById(R.id.et_server_address)).setText("own.example");
        ((EditText) server.findViewById(R.id.et_server_port)).setText("2000");
        server.findViewById(R.id.btn_server_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.isFinishing());
        // The panel is read again only after a pause and resume. Then the row shows opened, and
        // upload-log hides while a user server is in use.
        controller.pause().resume();
        assertEquals(login.getString(R.string.hst_setting_server_opened), text(R.id.tv_set_server));
        assertEquals(View.GONE, login.findViewById(R.id.rl_upload_log).getVisibility());

        server = Robolectric.buildActivity(ServerSettingActivity.class, setting).setup().get();
        ((EditText) server.findViewById(R.id.et_server_address)).setText("");
        // The address is cleared first, so the history click below is what refills it.
        server.findViewById(R.id.tv_server_history).performClick();
        ListView history = server.findViewById(R.id.lv_server_history);
        assertEquals(1, history.getCount());
        // Clicking the single history entry (position 0) puts its host back into the address
        // field.
        history.performItemClick(null, 0, 0);
        assertEquals("own.example", ((EditText) server.findViewById(R.id.et_server_address)).getText().toString());
        ((CheckBox) server.findViewById(R.id.cb_server_switch)).setChecked(false);
        // Turning the switch off and going back returns the panel to closed after the next resume.
        server.onBackPressed();
        controller.pause().resume();
        assertEquals(login.getString(R.string.hst_setting_server_closed), text(R.id.tv_set_server));

        click(R.id.rl_about);
        // The about dialog is expected to contain the version text 1.0.0.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("1.0.0"));
        click(R.id.rl_feedback);
        assertEquals(Intent.ACTION_SENDTO, shadowOf(login).getNextStartedActivity().getAction());
        ServerConfig.updateAddress(login, Collections.singletonMap("WS_USER_CENTER", "http://uc.example/login"));
        GlobalData.setAccessToken("t");
        click(R.id.rl_login_token);
        // The login-token row opens the WS_USER_CENTER address with accessToken and origin=android
        // added as query parameters.
        assertEquals("http://uc.example/login?accessToken=t&origin=android",
                shadowOf(login).getNextStartedActivity().getDataString());
    }

    @Test
    public void choicesAndSwitchesAreStoredAndTold() throws Exception {
        click(R.id.rl_receive_video);
        assertTrue(dialog() instanceof ReceiveDialog);
        // Picking Wi-Fi stores receive-video value 1, updates the row text and dismisses the
        // dialog.
        dialog().findViewById(R.id.rb_receive_wifi).performClick();
        assertEquals(1, XmlUtil.getReceiveVideo(login));
        assertEquals(login.getString(R.string.hst_receive_video_wifi), text(R.id.tv_receive_video));
        assertFalse(dialog().isShowing());

        click(R.id.rl_my_call);
        assertTrue(dialog() instanceof CallSettingDialog);
        CheckBox inDialog = dialog().findViewById(R.id.cb_call_setting);
        CheckBox inPanel = login.findViewById(R.id.call_setting_switch);
        // The dialog checkbox and the panel switch mirror each other both ways, and the value is
        // stored under callSetting.
        inDialog.setChecked(false);
        assertFalse(ShareUtil.getBoolean(login, "callSetting", true));
        assertFalse(inPanel.isChecked());
        inPanel.setChecked(true);
        assertTrue(inDialog.isChecked());

        ((CheckBox) login.findViewById(R.id.switch_mic)).setChecked(false);
        assertFalse(AppCache.isCustomAudioEnable());
        // The video switch follows the cached state only after a BaseDto of type 243 is posted.
        AppCache.setCustomVideoState(false);
        EventBus.getDefault().post(new BaseDto(243));
        assertFalse(((CheckBox) login.findViewById(R.id.switch_video)).isChecked());

        Events events = new Events();
        EventBus.getDefault().register(events);
        CheckBox rotate = login.findViewById(R.id.screen_setting_rotate);
        // Unchecking rotation clears both static rotation flags at once.
        rotate.setChecked(false);
        assertFalse(SettingLayout.screenRotateIsOpen || SettingLayout.lastScreenRotateIsOpen);
        rotate.setChecked(true);
        // Checking rotation again posts event type 113 only after 100 ms: it is absent at 99 ms
        // and present at 100 ms, with lastScreenRotateIsOpen set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
        assertFalse(events.types.contains(113));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(events.types.contains(113) && SettingLayout.lastScreenRotateIsOpen);
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void uploadLogSendsTheLogsByFtpAndOffersARetry() throws Exception {
        File root = folder.newFolder("ftp");
        TestFtpServer ftp = new TestFtpServer(root, "up", "pw");
        // One config-centre address is parsed with Gson into the DTO type and handed to
        // GlobalData.parseFtpServer. The upload then goes to the test server under /feedback.
        List<ServerAddressResultDto.Result.Address> addresses = new Gson().fromJson(
                "[{\"url\":\"ftp://up:pw@" + ftp.address() + "/feedback\"}]",
                new TypeToken<List<ServerAddressResultDto.Result.Address>>() { }.getType());
        GlobalData.parseFtpServer(addresses);

        click(R.id.rl_upload_log);
        // A ProgressDialog shows first. The completion text appears in a later dialog once the
        // background upload ends.
        assertTrue(dialog() instanceof ProgressDialog);
        String completed = login.getString(R.string.upload_log_completed);
        waitFor(() -> dialog().isShowing() && dialog().findViewById(R.id.tv_content) != null
                && completed.equals(((TextView) dialog().findViewById(R.id.tv_content)).getText().toString()));
        // Each upload makes one folder holding feedback.xml, marked "User Upload", and log.zip.
        File[] sent = new File(root, "feedback").listFiles();
        assertEquals(1, sent.length);
        assertTrue(new String(Files.readAllBytes(new File(sent[0], "feedback.xml").toPath())).contains("User Upload"));
        assertTrue(new File(sent[0], "log.zip").isFile());
        dialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog().isShowing());

        // With the FTP server stopped, the upload fails, and the failure dialog offers a retry
        // button.
        ftp.stop();
        click(R.id.rl_upload_log);
        waitFor(() -> dialog().isShowing() && dialog().findViewById(R.id.btn_tryout) != null);
        Dialog failed = dialog();
        failed.findViewById(R.id.btn_tryout).performClick();
        // Retrying is expected to show the same dialog object again, not a new one.
        waitFor(() -> dialog() == failed && failed.isShowing());
        failed.findViewById(R.id.btn_cancel).performClick();
        assertFalse(failed.isShowing());

        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the row shows NoNetDialog instead of starting an upload.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(R.id.rl_upload_log);
        assertTrue(dialog() instanceof NoNetDialog && dialog().isShowing());
    }
}
