/*
 * Drives the app as a device would: it starts the launcher screen under Robolectric, applies each
 * -Dclicks entry in turn, then prints the visible texts and saves a picture of the screen. Unlike
 * a device, it answers every permission request with a grant, and it follows only the screens that
 * start in the app's own package.
 */
package com.drabefen.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The device stand-in: starts the app under Robolectric from its manifest's launcher activity, lets
 * the inflater and the main looper run, clicks the views named in -Dclicks (ids, comma-separated) in
 * turn (an id of a ViewPager moves it to its next page, id=text types the text into that field),
 * following each screen the app starts and granting the permissions it asks for, then prints the
 * texts on the screen and saves its picture to target/screen.png. Run it with
 * mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false [-Dclicks=btn_agree,btn_enter]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity screen;
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        for (String click : System.getProperty("clicks", "").split(",")) {
            if (!click.isEmpty()) {
                String[] typed = click.split("=", 2);
                View view = find(app.getResources().getIdentifier(typed[0], "id", app.getPackageName()));
                if (typed.length == 2) {
                    ((TextView) view).setText(typed[1]);
                } else if (view instanceof ViewPager) {
                    ((ViewPager) view).setCurrentItem(((ViewPager) view).getCurrentItem() + 1);
                } else {
                    view.performClick();
                }
                settle();
            }
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        printTexts(screen.getWindow().getDecorView());
        if (dialog != null && dialog.isShowing()) {
            printTexts(dialog.getWindow().getDecorView());
        }
        View decor = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        decor.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    private void start(Intent intent) throws Exception {
        Class<?> activityClass = Class.forName(intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(activityClass.asSubclass(Activity.class), intent).setup().get();
        settle();
    }

    /** Lets the inflater's thread and the main looper run; follows the screens the app starts. */
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null && asked != answered) {
            answered = asked;
            // Unlike a device, where the user may refuse, every requested permission is granted
            // here. The fresh result array holds only 0, which is
            // PackageManager.PERMISSION_GRANTED, so the screen is told that all of them were
            // granted.
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[asked.requestedPermissions.length]);
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(app.getPackageName())) {
            start(next);
        }
    }

    private View find(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : screen.findViewById(id);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
