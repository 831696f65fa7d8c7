/*
 * Launches the splash activity as the launcher would, then pumps the main looper until it starts
 * another activity. That activity is built from the captured intent. The shown screen's visible
 * texts are printed, and its decor view is drawn into a PNG under target. Only then does the test
 * check that the screen is the guide. Native graphics mode gives the views real pixels to draw.
 * The fixed 360x640dp xhdpi qualifiers give the screen a fixed size.
 */
package com.dortefen.kemi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.kemi.logic.user.GuideActivity;
import com.dortefen.kemi.logic.user.SplashActivity;
import com.dortefen.kemi.net.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start command (README): the phone's part. The stand-in server runs, kemi.server points
 * at it, the launcher activity starts and the activity it opens is shown; its texts are printed and
 * its picture goes to target/screen.png. On a first run the splash leads to the guide.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest extends ServerTestBase {

    @Test
    public void firstRunGoesFromSplashToGuide() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = null;
        // The deadline is 20 seconds of wall time. Sleeping 5 ms between idles lets work on other
        // threads, such as server replies, post to the main looper before the next idle.
        long end = System.currentTimeMillis() + 20000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the recorded intent, so the loop ends at the first
            // activity the splash starts.
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(5);
        }
        assertNotNull("the splash opened nothing", next);
        Activity shown = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Showing: " + shown.getClass().getName());
        printTexts(shown.getWindow().getDecorView());
        View screen = shown.getWindow().getDecorView();
        // The decor view has a size after setup and the idle above. A zero width or height would
        // make createBitmap throw before anything is written.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
        // Asserted last, so the text dump and the picture are written even when the screen is not
        // the guide.
        assertEquals(GuideActivity.class, shown.getClass());
    }

    private static void printTexts(View view) {
        // Skips any view that is not shown or has no visible area on screen, together with its
        // whole subtree, so only texts a user could see are printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
