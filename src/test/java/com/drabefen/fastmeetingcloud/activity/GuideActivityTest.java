/*
 * Drives the guide start screen under Robolectric along its main paths. These are a first launch
 * with privacy consent and permission requests, refusals that finish the screen or offer the
 * settings page, later launches that skip the guide or go on to the waiting and room-list screens,
 * and a join request that passes through the guide first. Each test waits for app start-up, builds
 * activities with setup and idles the main looper so that posted work and dialogs exist before it
 * asserts.
 */
package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabefen.AppStart;
import com.drabefen.enginestub.Engine;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.dialog.PermissionTipsDialog;
import com.drabefen.fastmeetingcloud.dialog.PrivacyDialog;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.sdk.CloudMeetingOpenApiImpl;
import com.drabefen.manager.util.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    /**
     * These are the three meeting permissions in the order PermissionUtils asks for them; the
     * request assertion compares the order too.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Waits for the launcher's init task and the tasks after it, so start-up has finished
        // before any activity is built.
        AppStart.await();
        app = RuntimeEnvironment.getApplication();
    }

    /** Lets the layout inflate on its thread and the main looper run. */
    static void settle(Activity activity, int viewId) throws InterruptedException {
        // Tries up to 100 times, 20 ms apart (about two seconds), until the view exists, idling
        // the main looper each round so posted work runs.
        for (int i = 0; i < 100 && activity.findViewById(viewId) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs anything posted after the view appeared; running out of tries does not
        // fail here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GuideActivity launch(Intent intent) throws InterruptedException {
        // setup runs the activity through create, start, resume and visible before the layout is
        // awaited.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        settle(guide, R.id.vp_guide);
        return guide;
    }

    private static Dialog dialog() {
        // Each call reads the latest dialog again, since a click can replace the one shown before.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstLaunchGuidesAsksConsentAndPermissionsThenEnters() throws Exception {
        GuideActivity guide = launch(new Intent(app, GuideActivity.class));
        assertEquals(3, guide.vpGuide.getAdapter().getCount());
        LinearLayout dots = guide.llGroup;
        assertEquals(3, dots.getChildCount());
        guide.vpGuide.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // This is the gap between the first two dots; on page index 2 the red point should sit two
        // gaps from the left.
        int step = dots.getChildAt(1).getLeft() - dots.getChildAt(0).getLeft();
        assertTrue(step > 0);
        assertEquals(2 * step, ((RelativeLayout.LayoutParams) guide.redPointView.getLayoutParams()).leftMargin);

        // On a first launch the privacy dialog comes before any permission prompt.
        assertTrue(dialog() instanceof PrivacyDialog);
        dialog().findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Agreeing stores the privacy_protocol flag that the later tests set directly to skip this
        // dialog.
        assertTrue(ShareUtil.getBoolean(app, "privacy_protocol", false));
        assertTrue(dialog() instanceof PermissionTipsDialog && dialog().isShowing());
        // The tips dialog lists one row for each missing permission.
        assertEquals(3, ((LinearLayout) dialog().findViewById(R.id.ll_permissions)).getChildCount());
        dialog().findViewById(R.id.btn_request).performClick();
        assertEquals(Arrays.asList(PERMISSIONS),
                Arrays.asList(shadowOf(guide).getLastRequestedPermission().requestedPermissions));
        shadowOf(app).grantPermissions(PERMISSIONS);
        // new int[3] is all zeros, and zero is PERMISSION_GRANTED, so every permission counts as
        // granted; code 1 matches PermissionUtils.REQUEST_CODE.
        guide.onRequestPermissionsResult(1, PERMISSIONS, new int[3]);
        assertTrue(CloudMeetingOpenApiImpl.isIsInitComplete());

        guide.findViewById(R.id.btn_enter).performClick();
        assertEquals(IssueActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // Entering stores the version the guide was shown for, which the third test presets so
        // that the pages are skipped.
        assertEquals("1.0.0", app.getSharedPreferences("Guide2Activity", Context.MODE_PRIVATE)
                .getString("show_guide_version", null));
    }

    @Test
    public void refusingLeavesAndTheSettingsPageIsOffered() throws Exception {
        GuideActivity guide = launch(new Intent(app, GuideActivity.class));
        // Disagreeing finishes the screen, and no other dialog replaces the privacy one.
        dialog().findViewById(R.id.btn_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.isFinishing());
        assertTrue(dialog() instanceof PrivacyDialog);

        // With consent already stored, the second launch opens straight on the permission tips.
        ShareUtil.setShare(app, "privacy_protocol", true);
        guide = launch(new Intent(app, GuideActivity.class));
        dialog().findViewById(R.id.btn_request).performClick();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // All three answers are denied, so a two-button dialog offers the app's settings page.
        guide.onRequestPermissionsResult(1, PERMISSIONS, denied);
        assertTrue(dialog() instanceof DoubleButtonDialog);
        dialog().findViewById(R.id.btn_right).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The settings page is opened for a result with request code 1000.
        assertEquals(1000, settings.requestCode);
        // The left button gives up and finishes the guide.
        dialog().findViewById(R.id.btn_left).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterLaunchesGoStraightOnAndASecondLaunchLeaves() throws Exception {
        // commit writes synchronously, so the version is stored before the launch reads it.
        app.getSharedPreferences("Guide2Activity", Context.MODE_PRIVATE).edit().putString("show_guide_version", "1.0.0").commit();
        GuideActivity guide = launch(new Intent(app, GuideActivity.class));
        assertEquals(IssueActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        Engine.reset();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // An account login for room 1001 is driven through LoadingActivity, after which the next
        // guide launch goes to WaitActivity instead of IssueActivity.
        Robolectric.buildActivity(LoadingActivity.class, new Intent("INTENT_ACCOUNT_AND_PASSWORD_LOGING")
                .putExtra("roomId", 1001L).putExtra("INTENT_EXTRA_ACCOUNT_LOGING_USERNAME", "alice")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        guide = launch(new Intent(app, GuideActivity.class));
        Intent wait = shadowOf(guide).getNextStartedActivity();
        assertEquals(WaitActivity.class.getName(), wait.getComponent().getClassName());
        // WaitActivity passes on to the room list with the same room id and finishes itself.
        WaitActivity waitActivity = Robolectric.buildActivity(WaitActivity.class, wait).setup().get();
        Intent room = shadowOf(waitActivity).getNextStartedActivity();
        assertEquals("INTENT_ACTION_ROOM_LIST", room.getAction());
        assertEquals(1001L, room.getLongExtra("roomId", -1));
        assertTrue(waitActivity.isFinishing());

        // While another activity is alive, a fresh guide launch finishes at once and starts
        // nothing.
        ActivityController<JoinMeetingActivity> alive = Robolectric.buildActivity(JoinMeetingActivity.class).setup();
        guide = Robolectric.buildActivity(GuideActivity.class, new Intent(app, GuideActivity.class)).setup().get();
        assertTrue(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());
        // Destroys that activity and releases global data so that state does not carry into other
        // tests of the same run.
        alive.destroy();
        GlobalData.releaseGlobalData();
    }

    @Test
    public void loadingGoesThroughTheGuideForThePermissionFirst() throws Exception {
        // A join request for room 1001 made before consent or permissions have been given.
        Intent join = new Intent(app, LoadingActivity.class).setAction("INTENT_ACTION_JOIN_MEETING")
                .putExtra("roomId", 1001L).putExtra("nickname", "bob");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, join).setup().get();
        // Loading first sends the user through the guide for a result, using the first-start link
        // action.
        Intent link = shadowOf(loading).getNextStartedActivityForResult().intent;
        assertEquals("INTENT_ACTION_FIRST_START_LINK_LOGIN", link.getAction());

        // Consent and permissions are given now, so the guide has nothing to ask and finishes at
        // once.
        ShareUtil.setShare(app, "privacy_protocol", true);
        shadowOf(app).grantPermissions(PERMISSIONS);
        GuideActivity guide = launch(link);
        assertTrue(guide.isFinishing());
        // The guide answers with result code 11, which is handed back to the loading activity as
        // its result.
        assertEquals(11, shadowOf(guide).getResultCode());
        shadowOf(loading).receiveResult(link, 11, shadowOf(guide).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Loading then completes with RESULT_OK, and the join has not set an account login.
        assertEquals(Activity.RESULT_OK, shadowOf(loading).getResultCode());
        assertFalse(GlobalData.isAccountLogin());
    }
}
