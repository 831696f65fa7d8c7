/*
 * Calls user requests through ServerTestBase's dispatch helper and checks the Result each returns,
 * along with the token, key and user name that the requests leave in preferences and the local
 * user table. The last test starts user tasks directly, each with its own Result, and waits on it
 * with await.
 */
package com.dortefen.kemi.net;

import static com.dortefen.kemi.data.impl.DataFadeImpl.Type.DATA_USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortefen.kemi.data.DataService;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.logic.user.ChangeUserName;
import com.dortefen.kemi.net.logic.user.GetPubKey;
import com.dortefen.kemi.net.logic.user.GetUserStatus;
import com.dortefen.kemi.net.task.BaseTaskError;
import com.dortefen.kemi.unit.greendb.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Key exchange, accounts and sessions against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest extends ServerTestBase {

    @Test
    public void keySyncThenTokenCheck() {
        // The key the request returns must be the one it stored under aes_key.
        Result key = dispatch(DATA_USER, "getPrivateKey", null);
        assertTrue(key.msg, key.ok);
        assertEquals(key.data, PrefsHelper.getString("aes_key", null));
        // no token stored yet: nothing to check with the server
        assertEquals(BaseTaskError.ERROR_NO_DATA, dispatch(DATA_USER, "getToken", null).error);

        // After sign-up a token is stored, so the same check now reaches the server and succeeds.
        signUp("13800000001", "abc123");
        assertTrue(dispatch(DATA_USER, "getToken", null).ok);
    }

    @Test
    public void registerThenLoginStoresTokenAndUser() {
        signUp("13800000002", "abc123");
        assertFalse(PrefsHelper.getString("token", "").isEmpty());
        // The local user record is named by the stored userId and keeps the password as typed.
        User user = DataService.getInstance().getUser(app);
        assertEquals(PrefsHelper.getString("userId", null), user.getName());
        assertEquals("abc123", user.getPassword());
    }

    @Test
    public void registerAndLoginRefusals() {
        // getVCode takes the phone number from the stored userName, so it is set first; the code
        // "x" is refused as a business error rather than a transport one.
        PrefsHelper.putString("userName", "13800000003");
        assertTrue(dispatch(DATA_USER, "getVCode", map("VCodeType", "1")).ok);
        Result wrongCode = dispatch(DATA_USER, "passwordOperation", map("VCodeType", "1", "ps", "abc123", "code", "x"));
        assertEquals(BaseTaskError.ERROR_BUSINESS, wrongCode.error);
        assertEquals("验证码错误", wrongCode.msg);

        // Once the number is registered, a code request of the same type is refused with its own
        // message.
        signUp("13800000004", "abc123");
        Result taken = dispatch(DATA_USER, "getVCode", map("VCodeType", "1"));
        assertEquals("该手机号已注册", taken.msg);
        Result wrongPassword = login("13800000004", "abc999");
        assertEquals(BaseTaskError.ERROR_BUSINESS, wrongPassword.error);
        assertEquals("密码错误", wrongPassword.msg);
    }

    @Test
    public void logoutClearsTokenAndKeyAndEndsTheSession() {
        signUp("13800000006", "abc123");
        // The token is kept so it can be put back after logout.
        String token = PrefsHelper.getString("token", "");
        PrefsHelper.putString("token", ""); // as the settings screen does before logging out
        assertTrue(dispatch(DATA_USER, "logout", null).ok);
        assertEquals("", PrefsHelper.getString("token", null));
        assertEquals("", PrefsHelper.getString("aes_key", null));

        // Putting the old token back yields ERROR_TOKEN, which shows the server ended that session
        // and not only the app forgetting it.
        PrefsHelper.putString("token", token);
        assertEquals(BaseTaskError.ERROR_TOKEN, dispatch(DATA_USER, "getToken", null).error);
    }

    @Test
    public void userTasksNoScreenStarts() {
        Result pubKey = new Result();
        new GetPubKey(pubKey).startTask();
        assertTrue(((String) await(pubKey).data).startsWith("MII"));

        signUp("13800000008", "abc123");
        // The status reads "1" after sign-up and "3" after the rename, and the renamed account
        // then logs in with the new number and the old password.
        Result status = new Result();
        new GetUserStatus(status).startTask();
        assertEquals("1", await(status).data);

        Result rename = new Result();
        new ChangeUserName(rename).startTask("13900000008");
        assertTrue(await(rename).ok);
        Result oldName = new Result();
        new GetUserStatus(oldName).startTask();
        assertEquals("3", await(oldName).data);
        assertTrue(login("13900000008", "abc123").ok);
    }
}
