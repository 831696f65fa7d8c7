/*
 * Exercises the about screen and the feedback screen in Robolectric against the server that
 * ServerTestBase runs. Each test builds an activity, clicks a row or button, then takes the next
 * started intent and builds the WebPageActivity it names, so that the URL its WebView loaded can
 * be checked. Version data is set on the server before the about screen is built, so the check it
 * runs reads those values. Work that finishes later is awaited with until, and answers from the
 * picker and preview screens are fed back as result intents.
 */
package com.dortefen.kemi.logic.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.kemi.R;
import com.dortefen.kemi.net.ScreensTest;
import com.dortefen.kemi.net.ServerTestBase;
import com.velbetra.photopicker.PhotoPagerDeleteActivity;
import com.velbetra.photopicker.PhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The about screen with its web pages, the version check and feedback, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyScreensTest extends ServerTestBase {

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each test starts with this account signed up.
        signUp("13811112222", "abc123");
    }

    @Test
    public void aboutShowsVersionAndOpensIntroductionAndProtocol() {
        // setup() drives create, start and resume, so the views are ready to read.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        assertEquals("当前版本：1.0", text(about, R.id.version_name));
        // Position 0 of the about list is the entry that opens the introduction page.
        row(about, 0).performClick();
        // page() consumes the started intent, so each click that opens a screen needs exactly one
        // page() call before the next click.
        WebPageActivity intro = page(about);
        assertEquals("功能介绍", text(intro, R.id.tv_web_title));
        // Only the prefix up to `_=` is compared, so whatever value the screen appends there is
        // not checked.
        assertTrue(loaded(intro).startsWith(System.getProperty("kemi.server") + "introduction?platform=android_phone&curversion=1&_="));

        about.findViewById(R.id.dialog_btn).performClick();
        WebPageActivity protocol = page(about);
        assertTrue(loaded(protocol).startsWith(System.getProperty("kemi.server") + "protocol?platform=android_phone&curversion=1&_="));
    }

    @Test
    public void newerVersionOpensTheUpdatePageAndItsDownload() {
        // The server reports version code 2 against the app's 1, the curversion shown in the URLs,
        // so the check finds an update.
        server.latestVersionCode = 2;
        server.latestVersionName = "1.1";
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        row(about, 1).performClick();
        // The version check answers later; peekNextStartedActivity waits without consuming the
        // intent, which leaves it for page() to take.
        until(() -> shadowOf(about).peekNextStartedActivity() != null);
        WebPageActivity update = page(about);
        assertEquals("更新内容", text(update, R.id.tv_web_title));
        String url = loaded(update);
        assertTrue(url, url.startsWith(System.getProperty("kemi.server")
                + "dlandupdates?platform=android_phone&curcheckversion=1&curshowversion=1.0&_="));

        WebView web = update.findViewById(R.id.wv_simple_web);
        String apk = System.getProperty("kemi.server") + "files/kemi-1.1.apk";
        // Calls the WebView's download listener directly with an APK URL, as a tap on a download
        // link would.
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 0);
        Intent download = shadowOf(update).getNextStartedActivity();
        // The screen passes the download on as an ACTION_VIEW intent that carries the same URL.
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(apk, download.getDataString());
    }

    @Test
    public void noNewVersionSaysSo() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        row(about, 1).performClick();
        // With the server's default version data the check ends in a toast rather than a new
        // screen.
        until(() -> "没有新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void feedbackWithPicturesReachesTheServer() throws Exception {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, new Intent()).setup().get();
        ((EditText) feedback.findViewById(R.id.raty_idea_content)).setText("很好用");
        // The counter shows 3 for the three characters typed.
        assertEquals("3", text(feedback, R.id.ratyidea_number_words));

        // the add cell opens the picker for up to nine pictures
        RecyclerView grid = feedback.findViewById(R.id.feedback_image_recycler);
        // Clicking iv_delete in cell 0 starts the picker, as the next line checks.
        cell(grid, 0).findViewById(R.id.iv_delete).performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(9, pick.getIntExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, 0));
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(picture(), picture(), picture()));
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        // 4 cells are the three pictures plus one more cell.
        assertEquals(4, grid.getAdapter().getItemCount());

        // the preview deletes one
        cell(grid, 1).findViewById(R.id.iv_image).performClick();
        Intent preview = shadowOf(feedback).getNextStartedActivity();
        assertEquals(PhotoPagerDeleteActivity.class.getName(), preview.getComponent().getClassName());
        // The preview opens at item 1, the cell that was tapped.
        assertEquals(1, preview.getIntExtra("CURRENT_ITEM", -1));
        List<String> kept = Arrays.asList(picked.get(0), picked.get(2));
        // Answering with the first and third paths removes the middle picture, so the grid shrinks
        // from 4 to 3.
        shadowOf(feedback).receiveResult(preview, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(kept)));
        assertEquals(3, grid.getAdapter().getItemCount());

        feedback.findViewById(R.id.submit_button).performClick();
        until(feedback::isFinishing);
        assertEquals("我们已经收到您的反馈，感谢您的反馈，谢谢您的支持！^_^", ShadowToast.getTextOfLatestToast());
        JSONObject sent = server.feedback().get(0);
        assertEquals("很好用", sent.getString("text"));
        // Two files reach the server, matching the two pictures left after the preview.
        assertEquals(2, sent.getJSONArray("files").size());
    }

    // ---------------------------------------------------------------------------------------------

    private static TextView row(AboutActivity about, int position) {
        return cell(about.findViewById(R.id.about_list), position).findViewById(R.id.cell_title);
    }

    private static android.view.View cell(RecyclerView list, int position) {
        // Forces a measure and a layout at 1000 by 1000 so the list has child views to read;
        // getChildAt takes a child index, which equals the adapter position only while the first
        // item sits at the top.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.getChildAt(position);
    }

    private static WebPageActivity page(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the page from the same intent, so it sees the extras the about screen put in.
        return Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
    }

    private static String loaded(WebPageActivity page) {
        // The shadow WebView records the last URL passed to it, which is read here without any
        // network load.
        return shadowOf((WebView) page.findViewById(R.id.wv_simple_web)).getLastLoadedUrl();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String picture() throws Exception {
        File file = File.createTempFile("pic", ".png");
        // Writes a real 8 by 8 PNG, so the path points at a file that image code can decode.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

}
