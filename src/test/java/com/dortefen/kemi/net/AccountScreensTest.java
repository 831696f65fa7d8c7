/*
 * Opens the account screens with Robolectric, fills their fields, clicks, and checks the toast,
 * dialog or next activity each leads to, with requests going to the server ServerTestBase sets up.
 * Screens are chained by taking the intent one screen started and building the next activity from
 * it, so extras pass along as they do in the app. Waits go through until because server answers
 * arrive asynchronously, and the main looper is advanced by hand where the register screen counts
 * down. The started-activity helpers consume intents one by one, so each test reads starts in the
 * order they happen.
 */
package com.dortefen.kemi.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dortefen.kemi.AppSystem;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.DataService;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.logic.MainActivity;
import com.dortefen.kemi.logic.company.AboutActivity;
import com.dortefen.kemi.logic.company.FeedBackActivity;
import com.dortefen.kemi.logic.company.WebPageActivity;
import com.dortefen.kemi.logic.user.AccountInfoActivity;
import com.dortefen.kemi.logic.user.ChangePwdActivity;
import com.dortefen.kemi.logic.user.GuideActivity;
import com.dortefen.kemi.logic.user.LoginActivity;
import com.dortefen.kemi.logic.user.MySettingsActivity;
import com.dortefen.kemi.logic.user.RegisterActivity;
import com.dortefen.kemi.logic.user.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Splash routing, guide, login, register, reset password, settings and account info,
 * change password, logout and the push channel id, driven through the screens against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends ServerTestBase {
    /**
     * Eleven digits, as the register screen's phone check requires.
     */
    private static final String PHONE = "13812345678";

    @Test
    public void splashRoutesByTokenAndFirstRun() {
        // the first run's way to the guide is StartAppTest's
        PrefsHelper.saveBoolean(app, "firstLogin", false);
        assertEquals(LoginActivity.class.getName(), routeFromSplash());
        signUp(PHONE, "abc123");
        assertEquals(MainActivity.class.getName(), routeFromSplash());
    }

    @Test
    public void splashClosesWhenTheKeySyncFails() {
        // The server property is pointed at loopback port 1, where the key request is expected to
        // fail.
        System.setProperty("kemi.server", "http://127.0.0.1:1/");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        until(splash::isFinishing);
        // no server: no message to show, and nothing opens
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guideShowsThreePagesThenOpensLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Position 2 is the last of the three pages; the indicator dots are compared by the solid
        // colour of their GradientDrawable backgrounds, so only the third dot should match the
        // focused shape.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        int focused = color(guide.getDrawable(R.drawable.shape_view_page_indicator_focus));
        assertEquals(focused, color(guide.findViewById(R.id.v_guide_pager3).getBackground()));
        assertNotEquals(focused, color(guide.findViewById(R.id.v_guide_pager1).getBackground()));

        // a swipe to the left on the last page ends the guide
        View last = (View) guide.findViewById(R.id.btn_guide_ok3).getParent();
        // One leftward swipe along y=300: down at x=300, moves to 100 and 50, up at 0, all within
        // 70 ms.
        long t = SystemClock.uptimeMillis();
        last.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        last.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        last.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 50, 300, 0));
        last.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, 0, 300, 0));
        assertFalse(PrefsHelper.getBoolean("firstLogin", true));
        assertEquals(LoginActivity.class.getName(), started(guide));
        // moves and fling of the one swipe open login once
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());

        // A fresh guide checks that the button on the first page also opens login.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        again.findViewById(R.id.btn_guide_ok1).performClick();
        assertEquals(LoginActivity.class.getName(), started(again));
    }

    @Test
    public void loginRefusesBadInputAndWrongPasswordThenOpensMain() {
        signUp(PHONE, "abc123");
        // Clearing the token and local users makes the login screen do a full login, while the
        // username field is still prefilled with the number the sign-up stored.
        PrefsHelper.putString("token", "");
        AppSystem.getDaoSession(app).getUserDao().deleteAll();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(PHONE, text(login, R.id.et_username));
        type(login, R.id.et_username, "");
        // The checks run in this order: empty username, empty password, a password too short for
        // the format check, then a wrong password refused by the server.
        assertEquals("请输入用户名", clickForToast(login, R.id.btn_login));
        type(login, R.id.et_username, PHONE);
        assertEquals("请输入密码", clickForToast(login, R.id.btn_login));
        type(login, R.id.spe_password, "ab");
        assertEquals("密码格式错误", clickForToast(login, R.id.btn_login));
        type(login, R.id.spe_password, "abc999");
        assertEquals("密码错误", clickForToast(login, R.id.btn_login));

        type(login, R.id.spe_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(login));
        assertFalse(PrefsHelper.getString("token", "").isEmpty());
        assertEquals(PrefsHelper.getString("userId", null), DataService.getInstance().getUser(app).getName());
        // The channel id the push service handed over reached the server with the login
        assertEquals(PrefsHelper.getString("channel_id ", null), server.channelId(PHONE));
    }

    @Test
    public void loginWarnsWithoutPushChannelAndBackAsksBeforeExiting() {
        signUp(PHONE, "abc123");
        // With an empty channel id the login still goes through, but it warns that push messages
        // may not arrive.
        PrefsHelper.putString("channel_id ", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.spe_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(login));
        assertTrue(ShadowToast.showedToast("您的手机可能收不到推送"));

        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Back on the login screen asks for confirmation first, and confirming finishes the
        // screen.
        other.onBackPressed();
        clickInDialog("确定要退出程序？", other.getString(R.string.common_ok));
        assertTrue(other.isFinishing());
    }

    @Test
    public void createAccountLinkRegistersWithTheServersCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_nav_create_account).performClick();
        RegisterActivity register = open(shadowOf(login).getNextStartedActivity());
        assertEquals("注册", text(register, R.id.header_title));

        // A three-digit number is refused locally; with a valid number the code button stays
        // unclickable while the countdown runs.
        type(register, R.id.register_phone, "138");
        assertEquals("请填写正确的11位手机号！", clickForToast(register, R.id.get_verify_code));
        type(register, R.id.register_phone, PHONE);
        register.findViewById(R.id.get_verify_code).performClick();
        assertFalse(register.findViewById(R.id.get_verify_code).isClickable());
        // Waiting for both the issued code and the end of loading makes the countdown checks start
        // from a settled screen.
        until(() -> server.lastCode(PHONE) != null && !register.isLoading());
        // After one second of looper time the countdown reads 50 to 59 seconds, and sixty more
        // seconds end it and restore the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(register, R.id.countdown).matches("5\\ds"));
        assertTrue(register.findViewById(R.id.countdown).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(register, R.id.get_verify_code));
        assertTrue(register.findViewById(R.id.get_verify_code).isClickable());

        String code = server.lastCode(PHONE);
        // The wrong code is picked so it always differs from the issued one: 000001 if the server
        // sent 000000, otherwise 000000.
        type(register, R.id.register_verify, code.equals("000000") ? "000001" : "000000");
        type(register, R.id.register_password, "abc123");
        assertEquals("验证码错误", clickForToast(register, R.id.register_commit));
        type(register, R.id.register_verify, code);
        register.findViewById(R.id.register_commit).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(register));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login(PHONE, "abc123").ok);

        // The agreement link opens the web page screen with type 1.
        register.findViewById(R.id.register_agreement).performClick();
        Intent page = shadowOf(register).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("type", 0));
    }

    @Test
    public void retrieveLinkResetsThePassword() {
        signUp(PHONE, "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_nav_retrieve).performClick();
        // Opened from the retrieve link, the same register screen becomes a reset form with
        // another title, no agreement link and the number prefilled.
        RegisterActivity reset = open(shadowOf(login).getNextStartedActivity());
        assertEquals("找回密码", text(reset, R.id.header_title));
        assertEquals(View.GONE, reset.findViewById(R.id.register_agreement).getVisibility());
        assertEquals(PHONE, text(reset, R.id.register_phone));

        reset.findViewById(R.id.get_verify_code).performClick();
        until(() -> server.lastCode(PHONE) != null && !reset.isLoading());
        type(reset, R.id.register_verify, server.lastCode(PHONE));
        type(reset, R.id.register_password, "xyz789");
        reset.findViewById(R.id.register_commit).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(reset));
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        assertFalse(login(PHONE, "abc123").ok);
        assertTrue(login(PHONE, "xyz789").ok);
    }

    @Test
    public void settingsAccountInfoAndChangePassword() {
        signUp(PHONE, "abc123");
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        assertTrue(withText(settings.findViewById(R.id.settings_title_bar), "设置") != null);
        settings.findViewById(R.id.layout_my_settings_item_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), started(settings));
        settings.findViewById(R.id.layout_my_settings_item_about).performClick();
        assertEquals(AboutActivity.class.getName(), started(settings));
        settings.findViewById(R.id.layout_my_settings_item_account).performClick();
        AccountInfoActivity info = open(shadowOf(settings).getNextStartedActivity());
        assertEquals(PHONE, text(info, R.id.et_account_info_username));
        info.findViewById(R.id.tv_password).performClick();
        ChangePwdActivity change = open(shadowOf(info).getNextStartedActivity());

        // Validation runs in this order: old password empty, new password empty, new equal to old,
        // then a wrong old password refused by the server.
        assertEquals("原密码不能为空！", clickForToast(change, R.id.tv_nav_submit));
        type(change, R.id.spe_change_password_old, "abc123");
        assertEquals("新密码不能为空！", clickForToast(change, R.id.tv_nav_submit));
        type(change, R.id.spe_change_password_new, "abc123");
        assertEquals("新密码不能与原密码相同", clickForToast(change, R.id.tv_nav_submit));
        type(change, R.id.spe_change_password_old, "abc000");
        type(change, R.id.spe_change_password_new, "xyz789");
        assertEquals("原密码错误", clickForToast(change, R.id.tv_nav_submit));

        type(change, R.id.spe_change_password_old, "abc123");
        // A successful change finishes settings, account info and the change screen together and
        // opens login.
        assertEquals("密码修改成功！", clickForToast(change, R.id.tv_nav_submit));
        assertEquals(LoginActivity.class.getName(), started(change));
        assertTrue(settings.isFinishing() && info.isFinishing() && change.isFinishing());
        assertTrue(login(PHONE, "xyz789").ok);
    }

    @Test
    public void logoutAsksThenClearsTheSession() {
        signUp(PHONE, "abc123");
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        settings.findViewById(R.id.layout_my_settings_item_logout).performClick();
        // The token is already empty when the dialog click returns, while the key is cleared
        // later, hence the wait at the end.
        clickInDialog("需要好好休息一下？", "去休息");
        assertEquals("", PrefsHelper.getString("token", null));
        assertEquals(LoginActivity.class.getName(), started(settings));
        assertTrue(settings.isFinishing());
        until(() -> "".equals(PrefsHelper.getString("aes_key", null)));
    }

    // ---------------------------------------------------------------------------------------------

    private String routeFromSplash() {
        // Builds a fresh splash and returns the class name of the first screen it starts.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return awaitStarted(splash);
    }

    /**
     * Loads the activity class named by the intent's component and builds it with that same
     * intent; a class that cannot be found fails the test as an IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call reports the next
        // start; with nothing started it returns null and this line throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String awaitStarted(Activity activity) {
        // Peeking does not consume the intent, so the wait leaves it for started to take.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return started(activity);
    }

    /** Clicks and waits for the toast it brings, local or from the server's answer. */
    private static String clickForToast(Activity activity, int id) {
        // Counting toasts before the click keeps an earlier toast from being taken as this click's
        // answer.
        int before = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        until(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int color(Drawable dot) {
        // Holds only for a GradientDrawable with a solid colour; any other drawable fails with a
        // ClassCastException.
        return ((GradientDrawable) dot).getColor().getDefaultColor();
    }

    private static void clickInDialog(String message, String button) {
        // Reads the most recent dialog; its view tree must contain the message, and a button label
        // that is not found leaves withText null, so the click throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(withText(root, message) != null);
        withText(root, button).performClick();
    }

}
