/*
 * Runs the first-run guide: it either routes straight to the next screen or shows three swipeable
 * intro pages with a dot indicator, then gates the app on privacy consent and storage permission.
 * onCreate may finish a duplicate launch at once; otherwise nextStep calls initData, which starts
 * WaitActivity or IssueActivity when the guide was already completed for this app version. On a
 * first launch the layout is inflated asynchronously, and the privacy dialog leads to the
 * permission tips dialog. A denied storage permission opens a two-button dialog: cancel closes the
 * guide, and the other button opens the permission page.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.common.util.LauncherAppThreadPoolExecutor;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.R2;
import com.drabefen.fastmeetingcloud.adapter.GuideViewPagerAdapter;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.dialog.PermissionTipsDialog;
import com.drabefen.fastmeetingcloud.dialog.PrivacyDialog;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.sdk.CloudMeetingOpenApiManager;
import com.drabefen.fastmeetingcloud.util.ClassicsHeaderFooterCompat;
import com.drabefen.fastmeetingcloud.util.PermissionsPageUtils;
import com.drabefen.fastmeetingcloud.view.CustomViewPager;
import com.drabefen.log.Logger;
import com.drabefen.manager.application.ActivityManager;
import com.drabefen.manager.config.ServerConfig;
import com.drabefen.manager.util.AppUtils;
import com.drabefen.manager.util.PermissionUtils;
import com.drabefen.manager.util.ShareUtil;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, DoubleButtonDialog.IOnClickListener {

    private static final String TAG = "Guide2Activity";
    /**
     * Static, so it outlives a single instance: once any GuideActivity has passed the start check,
     * a later plain launch finishes at once while another activity is active. Nothing here sets it
     * back to false.
     */
    private static boolean isStarted = false;
    /**
     * Preference key holding the app version name whose guide was completed; initData compares it
     * with the running version.
     */
    private static final String SHOW_GUIDE_VERSION = "show_guide_version";

    private SharedPreferences sharedPreferences;

    private ArrayList<View> guideViews = new ArrayList<>();

    /**
     * Pixel distance between the left edges of the first two dots, measured after layout in
     * initPoint. The indicator's left margin is a multiple of it, and it stays zero until measured
     * unless restored from saved state.
     */
    private int pointWidth;

    @BindView(R2.id.vp_guide)
    CustomViewPager vpGuide;
    @BindView(R2.id.red_point_view)
    View redPointView;
    @BindView(R2.id.ll_group)
    LinearLayout llGroup;

    private boolean isStartFromLink = false;
    /**
     * Page last reported by onPageScrolled, saved with pointWidth so a recreated activity places
     * the indicator on the same page.
     */
    private int pagePosition;
    DoubleButtonDialog permissionDialog;
    private PermissionTipsDialog singleButtonDialog;
    private PrivacyDialog privacyDialog;

    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClassicsHeaderFooterCompat.init();
        Log.i(TAG, "onCreate()");
        activity = this;

        // Only a launch with this exact intent action counts as a link start; it skips the
        // duplicate-launch check and later hands a result back instead of continuing.
        isStartFromLink = "INTENT_ACTION_FIRST_START_LINK_LOGIN".equals(getIntent().getAction());
        if (isStarted && ActivityManager.getInstance().hasActiveActivity() && !isStartFromLink) {
            Log.i(TAG, "app have started, finish and return now");
            finish();
            return;
        }
        isStarted = true;
        GlobalData.setNormalStartEnd(true);
        // Restores the indicator geometry saved in onSaveInstanceState, using the same keys.
        if (savedInstanceState != null) {
            pointWidth = savedInstanceState.getInt("pointWidth");
            pagePosition = savedInstanceState.getInt("position");
        }
        nextStep();
    }

    /**
     * Does nothing once onCreate has called finish(). When initData has already routed away it
     * ends the activity; otherwise it sets up the window, inflates the guide layout and checks
     * privacy consent.
     */
    private void nextStep() {
        if (isFinishing()) {
            return;
        }
        if (!initData()) {
            finish();
            return;
        }
        // Window features must be requested before content is set; setContentView only runs later
        // in the inflate callback, so this order holds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(this);
        // The layout inflates off the main thread, so view binding, page setup and dot setup all
        // wait for this callback, and the bound view fields stay null until it runs.
        asyncLayoutInflater.inflate(R.layout.activity_guide, null, (view, resid, parent) -> {
            view.setBackgroundColor(Color.WHITE);
            setContentView(view);
            ButterKnife.bind(this);
            initView();
            initPoint();
        });

        // Runs at once, without waiting for the inflated layout.
        judgeShowPrivacyDialog();
    }

    private void judgeShowPrivacyDialog() {
        // Consent was already given, so the permission prompt appears directly when storage is
        // missing; privacyDialog stays null and onStart does nothing.
        if (ShareUtil.getBoolean(this, "privacy_protocol", false)) {
            if (!PermissionUtils.checkPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                List<String> permissions = PermissionUtils.requestBeforeMeetingPermission(activity);
                showPermissionDialog(permissions);
            }

        } else {
            // Not yet accepted: the dialog is kept in a field so onStart can chain the permission
            // prompt to its dismissal.
            privacyDialog = new PrivacyDialog(this);
            privacyDialog.setCanceledOnTouchOutside(false);
            privacyDialog.show();
        }
    }

    @Override
    protected void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
        // A null dialog means consent was given earlier, or nextStep returned before reaching the
        // check.
        if (privacyDialog == null) {
            return;
        }
        if (privacyDialog.isShowing()) {
            // While the privacy dialog is open, the permission prompt is deferred until it is
            // dismissed.
            privacyDialog.setOnDismissListener(dialog -> {
                List<String> permissions = PermissionUtils.requestBeforeMeetingPermission(activity);
                showPermissionDialog(permissions);
            });
        } else {
            List<String> permissions = PermissionUtils.requestBeforeMeetingPermission(activity);
            showPermissionDialog(permissions);
        }
    }

    private void showPermissionDialog(List<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            return;
        }
        // Built once from the first non-empty list; later calls show the same dialog again, and
        // its button requests that first list.
        if (singleButtonDialog == null) {
            singleButtonDialog = new PermissionTipsDialog(this, PermissionTipsDialog.DialogType.NEED_PMS_TIP);
            singleButtonDialog.addTextViewByList(permissions);
            singleButtonDialog.setDialogClickListener(() -> PermissionUtils.requestPermission(activity, permissions));
        }
        singleButtonDialog.show();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        // A link start with storage granted returns RESULT_GUIDE_DONE to the caller instead of
        // showing the guide.
        if (PermissionUtils.checkPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && isStartFromLink) {
            setResult(LoadingActivity.RESULT_GUIDE_DONE, new Intent(this, LoadingActivity.class));
            finish();
        }
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop");
        super.onStop();
        // Closes the settings dialog when the activity leaves the screen; askForPermission shows
        // the same instance again later.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult:" + requestCode);
        // Only PermissionUtils' request is handled. "All allowed" is judged by the storage
        // permission alone.
        if (requestCode == PermissionUtils.REQUEST_CODE) {
            // 判断全部请求后是否有拒绝的权限
            boolean isAllAllowed = PermissionUtils.checkPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (isAllAllowed) {
                // Once storage is granted, the open API init is queued on the launcher executor
                // and also invoked directly, and a link start returns RESULT_GUIDE_DONE to its
                // caller.
                LauncherAppThreadPoolExecutor.getInstance().addTaskByDependInit(() -> CloudMeetingOpenApiManager.getOpenApi().init());
                if (isStartFromLink) {
                    setResult(LoadingActivity.RESULT_GUIDE_DONE, new Intent(this, LoadingActivity.class));
                    finish();
                }
                CloudMeetingOpenApiManager.getOpenApi().init();
            } else {
                // Storage is still denied, so the dialog offering the settings page is shown.
                askForPermission();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.i(TAG, "onActivityResult" + requestCode + "resultCode:" + resultCode);
        // Coming back from the permission page while storage is still denied shows the settings
        // prompt again.
        if (requestCode == PermissionsPageUtils.REQUEST_CODE) {
            if (!PermissionUtils.checkPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                askForPermission();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        // Any query for a permission rationale also shows the settings dialog as a side effect;
        // the return value is the framework's own.
        askForPermission();
        return super.shouldShowRequestPermissionRationale(permission);
    }

    private void askForPermission() {

        // Created lazily and reused; this activity receives both button clicks.
        if (permissionDialog == null) {
            permissionDialog = new DoubleButtonDialog(this, R.string.hst_login_tip, R.string.hst_permission_fail,
                    R.string.hst_cancel, R.string.hst_to_android_setting);
            permissionDialog.setOnClickListener(this);
        }

        permissionDialog.show();
    }

    @Override
    public void leftButtonClick(Dialog dialog) {
        // Cancelling the permission dialog closes the guide.
        finish();
    }

    @Override
    public void rightButtonClick(Dialog dialog) {
        // The permission page's return reaches onActivityResult, which re-checks storage when the
        // request code is PermissionsPageUtils.REQUEST_CODE.
        PermissionsPageUtils permissionsPageUtils = new PermissionsPageUtils(this);
        permissionsPageUtils.jumpPermissionPage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putInt("pointWidth", pointWidth);
        outState.putInt("position", pagePosition);
    }

    private boolean initData() {
        // Queued on the launcher executor, so the launch event is sent without blocking onCreate.
        LauncherAppThreadPoolExecutor.getInstance().addTaskByDependInit(() -> UmsAgent.onEvent(GuideActivity.this, "app_launch"));
        sharedPreferences = getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // 判断版本号是否相同
        String showGuideVersion = sharedPreferences.getString(SHOW_GUIDE_VERSION, "0");
        // The match ignores case, so a stored "1.0.A" equals a running "1.0.a" and the guide is
        // skipped.
        if (showGuideVersion.equalsIgnoreCase(AppUtils.getAppVersionName())) {
            try {
                // A stored access token leads to WaitActivity with a fade transition; without one,
                // IssueActivity opens and this activity finishes.
                if (GlobalData.getAccessToken() != null) {
                    startActivity(new Intent(this, WaitActivity.class));
                    overridePendingTransition(R.anim.activity_aplha_in, R.anim.activity_aplha_out);
                } else {
                    startIssueActivity();
                }
            } catch (IllegalArgumentException e) {
                Logger.error(TAG, "startIssueActivity fail");
            }
            // false makes nextStep finish the activity on both routes, even when starting the next
            // screen threw.
            return false;
        }
        // Reached on first install or after a version change: server preferences are initialised
        // in the background and the guide is shown.
        LauncherAppThreadPoolExecutor.getInstance().addTaskByDependInit(() -> {
            ServerConfig.initSharePreference(this);
        });

        return true;
    }

    private void initView() {
        View view1 = LayoutInflater.from(this).inflate(R.layout.guide_page_1,null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.guide_page_2,null);
        View view3 = LayoutInflater.from(this).inflate(R.layout.guide_page_3,null);
        guideViews.add(view1);
        guideViews.add(view2);
        guideViews.add(view3);
        // Places the indicator from the restored state, for example page 2 with pointWidth 32
        // gives a margin of 64 px; on a fresh start both values are zero.
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) redPointView.getLayoutParams();
        layoutParams.leftMargin = pagePosition*pointWidth;
        redPointView.setLayoutParams(layoutParams);
        //适配器
        GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(guideViews);
        vpGuide.setScanScroll(true);
        vpGuide.setAdapter(adapter);
        vpGuide.addOnPageChangeListener(new GuideViewPagerChangeListener());
    }

    private void initPoint() {
        for (int i=0;i<guideViews.size();i++){
            View pointView = new View(this);
            pointView.setBackgroundResource(R.drawable.hst_launcher_point);

            // Each dot is 8 dp square. At density 2.0 that is 16 px, and the left margin of the
            // same size puts the dots' left edges 32 px apart.
            int size = (int) (8 * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            if (i>0){
                params.leftMargin = size;
            }
            pointView.setLayoutParams(params);
            llGroup.addView(pointView);
        }

        // 视图一旦测量完毕，触发布局完成
        llGroup.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        llGroup.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        // With the example above, the second dot's left is 32 and the first dot's
                        // is 0, so pointWidth becomes 32.
                        pointWidth = llGroup.getChildAt(1).getLeft()
                                - llGroup.getChildAt(0).getLeft();
                    }
                });
    }

    public void enterOnClick(View view) {
        // Storing the current version name makes initData skip the guide on the next launch of
        // this version.
        sharedPreferences.edit().putString(SHOW_GUIDE_VERSION, AppUtils.getAppVersionName()).apply();
        startIssueActivity();
    }

    private class GuideViewPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //positionOffset 0---1
            float translationX = pointWidth * positionOffset + pointWidth * position;
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) redPointView.getLayoutParams();
            layoutParams.leftMargin = (int) translationX;
            redPointView.setLayoutParams(layoutParams);
            // position is the page on the left during a swipe, so pagePosition updates on every
            // scroll frame, not only once a page settles.
            pagePosition = position;
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Finishing here removes the guide from the back stack, so Back on IssueActivity does not
     * return to it.
     */
    private void startIssueActivity() {
        Intent intent = new Intent(this, IssueActivity.class);
        startActivity(intent);
        finish();
    }
}
