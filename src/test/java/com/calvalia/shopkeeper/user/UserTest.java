/*
 * Robolectric tests that drive the app's user flows through its real screens, against a test
 * server whose records the tests read and change through server.store. The flows are WeChat
 * sign-in (by replaying the reply intent WeChat would send), phone login, logout, token expiry,
 * the personal tab with its counters and badges, profile edits and password changes. Private
 * helpers find the PersonalFragment inside MainActivity, read its views and badge numbers, pop the
 * next started activity and compare the latest toast. Each test either sets up a session with
 * login(...) or starts without one, acts through clicks and dialogs, then uses waitUntil for
 * asynchronous results before checking stored preferences and server records. Several checks rely
 * on the signed-out personal tab starting LoginActivity by itself.
 */
package com.calvalia.shopkeeper.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calvalia.shopkeeper.AppTest;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.activity.AddressActivity;
import com.calvalia.shopkeeper.activity.BalanceActivity;
import com.calvalia.shopkeeper.activity.CouponActivity;
import com.calvalia.shopkeeper.activity.EditPwdActivity;
import com.calvalia.shopkeeper.activity.LoginActivity;
import com.calvalia.shopkeeper.activity.LoginByPhoneActivity;
import com.calvalia.shopkeeper.activity.MainActivity;
import com.calvalia.shopkeeper.activity.MyCodeActivity;
import com.calvalia.shopkeeper.activity.OrderActivity;
import com.calvalia.shopkeeper.activity.PersonInfoActivity;
import com.calvalia.shopkeeper.activity.RequestOpenShopActivity;
import com.calvalia.shopkeeper.activity.ShopOrderActivity;
import com.calvalia.shopkeeper.base.BaseApp;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.bean.OrderCountBean;
import com.calvalia.shopkeeper.event.UpdatePersonalEvent;
import com.calvalia.shopkeeper.fragment.CartFragment;
import com.calvalia.shopkeeper.fragment.PersonalFragment;
import com.calvalia.shopkeeper.utils.SpUtils;
import com.calvalia.shopkeeper.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import q.rorbin.badgeview.QBadgeView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login (WeChat, phone), logout, session expiry, the personal tab, profile and passwords. */
public class UserTest extends AppTest {

    /** MainActivity on the personal tab. */
    private MainActivity personalTab() {
        // Idling the main looper after the tab click runs the queued fragment work, so the
        // PersonalFragment is attached before callers look up its views.
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static PersonalFragment personal(MainActivity main) {
        // Searches the fragment list rather than using a tag, and throws AssertionError so a
        // missing tab fails the test with a clear message instead of a NullPointerException.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) return (PersonalFragment) f;
        }
        throw new AssertionError("no personal tab");
    }

    private static View view(MainActivity main, int id) {
        return personal(main).getView().findViewById(id);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) view(main, id)).getText().toString();
    }

    private static int badge(MainActivity main, int id) {
        // The QBadgeView is taken as the second child (index 1) of the given view's parent, so
        // this depends on the badge sitting next to the view in that parent; a number of 0 means
        // no badge is shown.
        return ((QBadgeView) ((ViewGroup) view(main, id).getParent()).getChildAt(1)).getBadgeNumber();
    }

    private static String nextStarted(Activity a) {
        // Robolectric's getNextStartedActivity removes the intent from the shadow's queue, so each
        // call returns the next start, and a second call after a single start gives null.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static boolean toast(String text) {
        // Only the latest toast is compared, so an earlier toast no longer matches once another
        // one has been shown.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static SharedPreferences sp() {
        // Tests use this to check with contains that keys were removed, which a getter returning
        // null or a default could not tell apart from a stored empty value.
        return BaseApp.getContext().getSharedPreferences(BaseConstant.SP_NAME, Context.MODE_PRIVATE);
    }

    /** The intent WeChat hands back to WXEntryActivity after sign-in, as IWXAPI.handleIntent checks it. */
    private static Intent wxAuthResponse(String code) {
        // ERR_OK marks the sign-in as granted and carries the caller's code; the test server must
        // map that code to a user, and the WeChat test pairs wx-code-1002 with U1002.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "shopkeeper_login";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + BaseConstant.WX_APP_ID;
        int sdkVersion = 638058496;
        // The checksum extra is built from the same content string, SDK version and package that
        // the other extras carry, so a change to any of them has to be passed to both places.
        return new Intent(BaseApp.getContext(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
    }

    private static void assertSession(JsonObject user) {
        // Each session field stored on the device must equal the server's user record; userType is
        // read with a default of -1, so a missing key fails the check unless the record's type is
        // also -1.
        assertEquals(user.get("token").getAsString(), SpUtils.getToken());
        assertEquals(user.get("userCode").getAsString(), SpUtils.getUserCode());
        assertEquals(user.get("userType").getAsInt(), SpUtils.getInt(BaseConstant.SP_KEY_USER_TYPE, -1));
    }

    @Test
    public void weChatLoginStoresSessionAndShowsUser() {
        MainActivity main = personalTab();
        // With no session, the tab shows 未登录 ("not logged in") and starts LoginActivity on its
        // own, which the next line pops.
        assertEquals("未登录", text(main, R.id.user_name));
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.btn_wx_login).performClick();
        // No WeChat app is installed under Robolectric, so the button only shows the "WeChat not
        // installed" toast; the sign-in result is injected directly on the next step.
        assertTrue(toast("未安装微信，无法使用微信登录"));

        // Starting WXEntryActivity with the reply delivers it as WeChat's callback would; the
        // already open LoginActivity finishing shows the result reached it.
        start(WXEntryActivity.class, wxAuthResponse("wx-code-1002"));
        waitUntil(login::isFinishing);
        assertSession(server.store.find("users", "userCode", "U1002"));
        // The name updates on the MainActivity opened before the login, without restarting it.
        waitUntil(() -> "李四".equals(text(main, R.id.user_name)));
        assertEquals("退出登录", ((TextView) view(main, R.id.btn_logout)).getText().toString());
    }

    @Test
    public void phoneLoginShowsServerMessageThenStoresSession() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.btn_phone_login).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginByPhoneActivity.class.getName(), next.getComponent().getClassName());
        LoginByPhoneActivity phone = start(LoginByPhoneActivity.class, next);
        List<String> bodies = new ArrayList<>();
        // The wrapper records each raw request body as UTF-8 text and then passes the request to
        // the real handler, so the server's answers are unchanged.
        reroute("/api/user/mobileLogin", real -> r -> {
            bodies.add(new String(r.raw(), StandardCharsets.UTF_8));
            return real.handle(r);
        });
        ((EditText) phone.findViewById(R.id.ed_phone)).setText("13800000003");
        ((EditText) phone.findViewById(R.id.ed_pwd)).setText("000000");
        phone.findViewById(R.id.btn_login).performClick();
        // The toast text is the server's message for a wrong password, and no token is stored
        // after the failure.
        waitUntil(() -> toast("密码错误"));
        assertNull(SpUtils.getToken());

        ((EditText) phone.findViewById(R.id.ed_pwd)).setText("123456");
        phone.findViewById(R.id.btn_login).performClick();
        waitUntil(phone::isFinishing);
        // RESULT_OK is the result that LoginActivity is fed below to close itself.
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        assertSession(server.store.find("users", "userCode", "U1003"));
        // the password goes in the request body, not in its URL
        assertEquals(List.of("phone=13800000003&password=000000", "phone=13800000003&password=123456"), bodies);
        // Returning RESULT_OK for the same intent makes LoginActivity finish too, so the whole
        // login stack closes.
        shadowOf(login).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void logoutRemovesSessionAndRefreshesCart() {
        login("U1001");
        MainActivity main = start(MainActivity.class);
        // Visiting the cart tab first creates CartFragment, so the loop below finds it after
        // logout and the test can check that it refreshed.
        main.findViewById(R.id.tab_cart).performClick();
        main.findViewById(R.id.tab_my).performClick();
        waitUntil(() -> "张三".equals(text(main, R.id.user_name)));

        view(main, R.id.btn_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the logout; idling runs the work it queued on the main
        // thread before the checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each of the three keys must be removed from the preferences file, not just emptied.
        for (String key : new String[]{"token", "userCode", "userType"}) {
            assertFalse(key, sp().contains(key));
        }
        assertEquals("未登录", text(main, R.id.user_name));
        assertEquals("登录", ((TextView) view(main, R.id.btn_logout)).getText().toString());
        CartFragment cart = null;
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CartFragment) cart = (CartFragment) f;
        }
        // Logging out also starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.tab_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 请先登录 ("please log in first") shows that the cart reloaded without a session.
        assertTrue(shows(cart.getView(), "请先登录"));
    }

    @Test
    public void expiredTokenClearsSessionAndOpensLogin() {
        login("U1001");
        // Changing the token on the server makes the device's stored token stale, as if the user
        // signed in elsewhere; the personal tab's next request must then clear the whole session.
        server.store.find("users", "userCode", "U1001").addProperty("token", "signed-in-elsewhere");
        MainActivity main = personalTab();
        waitUntil(() -> SpUtils.getToken() == null && "未登录".equals(text(main, R.id.user_name)));
        assertNull(SpUtils.getUserCode());
        assertFalse(sp().contains("userType"));
        waitUntil(() -> LoginActivity.class.getName().equals(nextStarted(main)));
    }

    @Test
    public void personalTabShowsUserAndOrderBadges() {
        JsonObject user = login("U1002");
        MainActivity main = personalTab();
        waitUntil(() -> "李四".equals(text(main, R.id.user_name)));
        assertEquals("经销商", text(main, R.id.user_vip));
        assertEquals("共享股东", text(main, R.id.user_type));
        assertEquals("用户编码：U1002", text(main, R.id.user_code));
        assertEquals("手机：13800000002", text(main, R.id.user_phone));
        assertEquals("500.00", text(main, R.id.money));
        assertEquals("100", text(main, R.id.gold));
        assertEquals("50", text(main, R.id.silver));
        assertEquals("800", text(main, R.id.integral));
        // order_shop stays hidden for this user, while U1003 in the next test can open it.
        assertEquals(View.GONE, view(main, R.id.order_shop).getVisibility());
        // Order counts arrive after the profile, so the badge is awaited rather than read at once.
        waitUntil(() -> badge(main, R.id.order_payed) == 1);
        assertEquals(0, badge(main, R.id.wait_pay));

        // The server's changes show on pull-to-refresh, on UpdatePersonalEvent and on OrderCountBean.
        user.addProperty("accountBalance", 12345);
        ((SmartRefreshLayout) view(main, R.id.refresh_layout)).autoRefresh();
        // accountBalance 12345 shows as "123.45": the stored value is divided by 100 and printed
        // with two decimals.
        waitUntil(() -> "123.45".equals(text(main, R.id.money)));
        user.addProperty("gold", 7);
        EventBus.getDefault().post(new UpdatePersonalEvent());
        waitUntil(() -> "7".equals(text(main, R.id.gold)));
        // Setting status 4 on the one paid order moves it from the order_payed badge to
        // order_finish once OrderCountBean is posted.
        server.store.find("orders", "orderNo", "O202305090001").addProperty("status", 4);
        EventBus.getDefault().post(new OrderCountBean());
        waitUntil(() -> badge(main, R.id.order_finish) == 1 && badge(main, R.id.order_payed) == 0);
    }

    @Test
    public void personalEntriesOpenTheirScreensOrLogin() {
        // ids and screens are parallel arrays of nine entries; diy_shoukuan and my_code both lead
        // to MyCodeActivity.
        int[] ids = {R.id.money, R.id.youhuiquan, R.id.user_name, R.id.diy_shoukuan, R.id.my_code, R.id.order_shop,
                R.id.wait_pay, R.id.address, R.id.request_open_shop};
        Class<?>[] screens = {BalanceActivity.class, CouponActivity.class, PersonInfoActivity.class, MyCodeActivity.class,
                MyCodeActivity.class, ShopOrderActivity.class, OrderActivity.class, AddressActivity.class,
                RequestOpenShopActivity.class};
        login("U1003");
        MainActivity main = personalTab();
        waitUntil(() -> "王五".equals(text(main, R.id.user_name)));
        assertEquals("连锁店", text(main, R.id.user_vip));
        for (int i = 0; i < ids.length; i++) {
            view(main, ids[i]).performClick();
            // Idling lets the click's activity start be recorded before it is popped.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), nextStarted(main));
        }

        // Removing the three keys signs out on the device only; the server record is left as it
        // was.
        SpUtils.remove("token", "userCode", "userType");
        MainActivity out = personalTab();
        // Discards the LoginActivity start that the signed-out tab makes by itself, so the loop
        // sees only the intents from its clicks.
        nextStarted(out);
        for (int id : ids) {
            view(out, id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Signed out, every entry opens LoginActivity instead of its screen.
            assertEquals(LoginActivity.class.getName(), nextStarted(out));
        }
    }

    @Test
    public void profileSavesSexAndPhone() {
        JsonObject user = login("U1001");
        MainActivity main = personalTab();
        waitUntil(() -> "张三".equals(text(main, R.id.user_name)));
        view(main, R.id.user_name).performClick();
        // Starting the intent that the click produced gives PersonInfoActivity whatever extras the
        // tab sent.
        PersonInfoActivity info = start(PersonInfoActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(shows(info, "张三"));
        assertEquals("男", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());

        // Sex: the wheel turned two rows down to 女, then 确定.
        info.findViewById(R.id.lin_sex).performClick();
        Dialog wheelDialog = ShadowDialog.getLatestDialog();
        View wheel = wheelDialog.findViewById(R.id.wheel);
        // row is 40 dp in pixels; at density 1.0 it is 40 px, so the finger goes down at y=120 and
        // moves to y=40, an 80 px drag up of two rows, which moves the selection from 男 (male) two
        // rows down to 女 (female).
        float row = 40 * info.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 3 * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 10, row, 0));
        wheelDialog.findViewById(R.id.sure).performClick();
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        // The server stores the female choice as sex 2.
        waitUntil(() -> user.get("sex").getAsInt() == 2);

        // Phone: the edit dialog; the personal tab shows the saved number.
        info.findViewById(R.id.lin_phone).performClick();
        Dialog phoneDialog = ShadowDialog.getLatestDialog();
        ((EditText) phoneDialog.findViewById(R.id.et_phone)).setText("13900000009");
        phoneDialog.findViewById(R.id.sure).performClick();
        // The saved number reaches the personal tab in MainActivity without reopening it.
        waitUntil(() -> "手机：13900000009".equals(text(main, R.id.user_phone)));
        assertEquals("13900000009", user.get("phone").getAsString());
        // Saving the phone leaves the sex saved earlier untouched.
        assertEquals(2, user.get("sex").getAsInt());

        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.lin_edit_pass).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EditPwdActivity.class.getName(), nextStarted(info));
    }

    private EditPwdActivity passwordScreen(boolean loginPassword) {
        EditPwdActivity a = start(EditPwdActivity.class);
        // Without this click the screen edits the pay password, which
        // payPasswordChecksSmsCodeAndMatch relies on.
        if (loginPassword) a.findViewById(R.id.rb_login_pwd).performClick();
        ((EditText) a.findViewById(R.id.ed_phone)).setText("13800000001");
        a.findViewById(R.id.btn_get_code).performClick();
        // Waits for both the server's sms record and the "code sent" toast, so callers can read
        // the code straight away.
        waitUntil(() -> server.store.find("sms", "phone", "13800000001") != null && toast("验证码已发送"));
        return a;
    }

    private static void submit(EditPwdActivity a, String code, String one, String two) {
        ((EditText) a.findViewById(R.id.ed_code)).setText(code);
        ((EditText) a.findViewById(R.id.ed_pwd_one)).setText(one);
        ((EditText) a.findViewById(R.id.ed_pwd_two)).setText(two);
        a.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void payPasswordChecksSmsCodeAndMatch() {
        JsonObject user = login("U1001");
        EditPwdActivity a = passwordScreen(false);
        String code = server.store.find("sms", "phone", "13800000001").get("code").getAsString();
        // Picks a code that surely differs from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        submit(a, code.equals("000000") ? "111111" : "000000", "112233", "112233");
        waitUntil(() -> toast("验证码错误"));
        submit(a, code, "112233", "445566");
        waitUntil(() -> toast("两次输入的密码不一致"));
        // Neither the wrong code nor the mismatched pair (两次输入的密码不一致, "the two passwords differ")
        // changes the stored pay password.
        assertEquals("654321", user.get("payPassword").getAsString());

        submit(a, code, "112233", "112233");
        waitUntil(a::isFinishing);
        assertEquals("112233", user.get("payPassword").getAsString());
        // After a successful change the sms record is gone, so each code works only once.
        assertNull("the code is used up", server.store.find("sms", "phone", "13800000001"));
    }

    @Test
    public void loginPasswordChangesWithSmsCode() {
        JsonObject user = login("U1001");
        EditPwdActivity a = passwordScreen(true);
        String code = server.store.find("sms", "phone", "13800000001").get("code").getAsString();
        submit(a, code, "abc123", "abc123");
        waitUntil(a::isFinishing);
        // 密码修改成功 means "password changed successfully".
        assertTrue(toast("密码修改成功"));
        assertEquals("abc123", user.get("password").getAsString());
    }
}
