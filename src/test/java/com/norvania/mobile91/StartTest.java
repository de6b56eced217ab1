/*
 * Drives a cold start end to end under Robolectric. The launcher activity is resolved from the
 * manifest, its timed hand-off is run by advancing the main looper clock, and the next started
 * intent is built into the main screen. That screen's network list is then awaited, the first
 * article row is clicked, and the article screen is built from the resulting intent. show is
 * called at each stage to print the visible texts and save a PNG of the window.
 */
package com.norvania.mobile91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norvania.mobile91.bean.ArticleBrief;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The start: the stand-in server, then the app as Android starts it (the Application from the
 * manifest, then its launcher activity), through to the main screen. Prints the texts the screen
 * shows and writes PNGs of it to target/ (launcher.png, main.png), then opens the first article of
 * the list and writes article.png. Run alone with: mvn -q test -Dtest=StartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void startsFromTheLauncherToTheMainScreen() throws Exception {
        MobileApplication app = (MobileApplication) RuntimeEnvironment.getApplication();
        // Resolving MAIN/LAUNCHER against the app's own package checks the manifest itself:
        // exactly one launcher activity must exist.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, launchers.size());
        // The class name comes from the resolved ActivityInfo rather than a literal, so the test
        // follows whatever the manifest names; setup() runs it through create, start and resume.
        Activity loading = Robolectric.buildActivity(
                Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Captured before the looper clock moves, so the PNG shows the launcher screen as first
        // drawn.
        show("launcher", loading);
        // The main looper is paused in Robolectric, so delayed posts run only when its clock is
        // advanced; 2.5 s lets the launcher's hand-off fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(app).getNextStartedActivity();
        // The launcher must finish itself after starting the next screen, so Back cannot return to
        // it.
        assertTrue(loading.isFinishing());
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        for (int i = 0; i < 30; i++) { // the first column's list arrives from the server in real time
            // Each turn both runs looper work due within the next 100 ms and sleeps 100 ms of real
            // time for background threads, about 3 s in all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(show("main", main).length() > 0);
        ListView list = main.findViewById(android.R.id.list); // the first article row (not an album) opens
        // getItemAtPosition counts header rows, so the search starts just past them.
        int row = list.getHeaderViewsCount();
        while (!"1".equals(((ArticleBrief) list.getItemAtPosition(row)).channelType)) {
            row++;
        }
        // The row view is made fresh by the adapter; the click goes through the list's item-click
        // listener with position and id both set to the row index.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        next = shadowOf(main).getNextStartedActivity();
        Activity article = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // A back-button drawable is taken as the sign the article screen has finished its setup.
        StubServerRule.await(() -> ((ImageButton) article.findViewById(R.id.bar_back)).getDrawable() != null);
        assertTrue(show("article", article).length() > 0);
    }

    /**
     * Prints the texts of the shown views and writes target/<name>.png of the whole window,
     * returning the texts so callers can assert the screen is not blank.
     */
    static String show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts);
        // Sizes are raised to at least 1 because Bitmap.createBitmap rejects a zero width or
        // height, as a window not yet laid out would have.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown also checks every ancestor, so a hidden container drops its whole subtree, and
        // the texts list only what a user could see.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text is bracketed and space-separated, in depth-first view order,
            // e.g. "[Title] [Body] ".
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
