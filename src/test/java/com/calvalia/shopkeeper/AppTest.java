package com.calvalia.shopkeeper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.server.ApiException;
import com.calvalia.shopkeeper.server.ApiServer;
import com.calvalia.shopkeeper.server.Handler;
import com.calvalia.shopkeeper.utils.SpUtils;
import com.cncoderx.wheelview.Wheel3DView;
import com.google.gson.JsonObject;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/** Base of the screen tests: the API server stand-in on this machine, seeded afresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;
    private final Map<String, Handler> replaced = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start();
        } else {
            server.reset();
        }
        // A ButterKnife click left pending when a test ended (its re-enable dropped with the looper) must not swallow ours.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void restoreRoutes() {
        replaced.forEach(server::route);
    }

    @After
    public void resetEventBus() throws Exception {
        // EventBus.getDefault() outlives the test's activities: a fresh default for the next test.
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Stores a session for the seed user as the login screens do, with a token the server knows. */
    protected JsonObject login(String userCode) {
        JsonObject user = server.store.find("users", "userCode", userCode);
        String token = UUID.randomUUID().toString();
        user.addProperty("token", token);
        SpUtils.putString(BaseConstant.SP_KEY_TOKEN, token);
        SpUtils.putString(BaseConstant.SP_KEY_USER_CODE, userCode);
        SpUtils.putInt(BaseConstant.SP_KEY_USER_TYPE, user.get("userType").getAsInt());
        return user;
    }

    /** Serves the endpoint by another handler, made from the real one; undone after the test. */
    protected void reroute(String path, UnaryOperator<Handler> by) {
        Handler real = server.handler(path);
        replaced.putIfAbsent(path, real);
        server.route(path, by.apply(real));
    }

    /** The endpoint fails once for that page (a busy server), then answers again; the flag tells that it failed. */
    protected boolean[] failPageOnce(String path, int page) {
        boolean[] failed = {false};
        reroute(path, real -> req -> {
            if (req.intParam("page", 1) == page && !failed[0]) {
                failed[0] = true;
                throw new ApiException("网络繁忙");
            }
            return real.handle(req);
        });
        return failed;
    }

    /** Lays the list out and gives the row at a position. */
    protected static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos, h);
        return h.itemView;
    }

    /** A row's view (scrolled into view), or null while it is not bound. */
    protected static View scrolledRow(RecyclerView r, int pos) {
        r.scrollToPosition(pos);
        r.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    /** Scrolled to its end, the list asks for its next page; that failed, the footer offers a retry, and a tap loads it. */
    protected static void retryFailedPage(RecyclerView list, boolean[] failed) {
        waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return failed[0] && shows(list, "加载失败，点击重试");
        });
        int rows = list.getAdapter().getItemCount();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), "加载失败，点击重试")) list.getChildAt(i).performClick();
        }
        waitUntil(() -> list.getAdapter().getItemCount() > rows);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    /**
     * Runs the main looper until the condition holds (the app's replies arrive there), at most 10 s; then 150 ms more,
     * since a reply that the server sent with the state the condition saw may still be on its way.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        long settled = 0;
        while (settled == 0 || System.currentTimeMillis() < settled) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (settled == 0 && condition.getAsBoolean()) settled = System.currentTimeMillis() + 150;
            if (settled == 0 && System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap as a finger gives it (pressed while clicking), then idles: ButterKnife ignores a second click until then. */
    protected static void tap(View v) {
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
        idle();
    }

    /** Turns the pay-way wheel of the shown pay dialog to an entry and confirms. */
    protected static void payBy(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        Wheel3DView wheel = d.findViewById(R.id.wheel);
        float step = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, wheel.getResources().getDisplayMetrics());
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 500 - step * index, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 10_000, MotionEvent.ACTION_UP, 0, 500 - step * index, 0));
        d.findViewById(R.id.sure).performClick();
        idle();
    }

    /** The texts of the shown text views under a view. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    protected static boolean shows(View root, String text) {
        for (String t : texts(root)) {
            if (t.contains(text)) return true;
        }
        return false;
    }

    protected static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
