/*
 * Drives the app's start under Robolectric with data from server.store. WelcomeActivity is
 * launched and the clock moved on 3 s, the agreement dialog is answered or not, and the next
 * started activity is checked. home then opens MainActivity and waits until the recommend list has
 * at least 10 items. Other tests cover declining, the agreement link, tab switching and the update
 * dialog; start also renders the home screen to a PNG.
 */
package com.calvalia.shopkeeper;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalia.shopkeeper.activity.MainActivity;
import com.calvalia.shopkeeper.activity.WelcomeActivity;
import com.calvalia.shopkeeper.activity.WebActivity;
import com.calvalia.shopkeeper.base.BaseFragment;
import com.calvalia.shopkeeper.fragment.CartFragment;
import com.calvalia.shopkeeper.fragment.ClassificationFragment;
import com.calvalia.shopkeeper.fragment.HomeFragment;
import com.calvalia.shopkeeper.fragment.PersonalFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the launcher, the first-launch agreement and the home tab with the server's data. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    /** Launches WelcomeActivity and lets its 3 s pass; answers the agreement dialog when it shows. */
    private Intent launch(Integer agreementButton) {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // idleFor moves the paused main looper's clock forward, so delayed tasks due within 3 s
        // run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A null button skips answering, for launches where no dialog should appear.
        if (agreementButton != null) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotNull("agreement dialog", dialog);
            assertTrue(dialog.isShowing());
            dialog.getButton(agreementButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(welcome.isFinishing());
        // Returns null when no activity was started, which decliningFinishes asserts.
        return shadowOf(welcome).getNextStartedActivity();
    }

    private MainActivity home(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, intent);
        RecyclerView goods = main.findViewById(R.id.recycler_recommend);
        // The list is filled after the data arrives, so the test waits until at least 10 items are
        // bound.
        waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() >= 10);
        return main;
    }

    /** The start command: prints the home tab's texts and writes target/start.png. */
    @Test
    public void start() throws Exception {
        MainActivity main = home(launch(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        // The expected name is read from the store row for G1001, so the check follows the data
        // instead of a fixed string.
        String firstGoods = server.store.find("goods", "goodsCode", "G1001").get("goodsName").getAsString();
        assertTrue(shows(main, firstGoods));
        System.out.println("Home tab shows: " + texts(main));

        View root = main.getWindow().getDecorView();
        // Measuring with EXACTLY 720×1280 and then laying out fixes the view size before drawing;
        // NATIVE graphics mode is what lets draw produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect; the path is relative to the
            // working directory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    @Test
    public void laterLaunchGoesStraightHome() {
        launch(DialogInterface.BUTTON_POSITIVE);
        // After the first launch's acceptance, the second launch gets no button and must still
        // move on to MainActivity.
        Intent next = launch(null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        home(next);
    }

    @Test
    public void decliningFinishes() {
        // Declining leaves WelcomeActivity finishing with no activity started.
        assertNull(launch(DialogInterface.BUTTON_NEGATIVE));
    }

    @Test
    public void agreementLinkOpensItsPage() {
        start(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Clicking the agreement link inside the dialog should start a WebActivity, whose title is
        // checked after starting it with that intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.user_agreement).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("用户隐私协议", start(WebActivity.class, web).getTitle().toString());
    }

    @Test
    public void eachTabShowsItsFragmentAndKeepsIt() {
        MainActivity main = start(MainActivity.class);
        Fragment home = visibleFragment(main);
        assertTrue(home instanceof HomeFragment);
        int[] tabs = {R.id.tab_classification, R.id.tab_cart, R.id.tab_my};
        Class<?>[] shown = {ClassificationFragment.class, CartFragment.class, PersonalFragment.class};
        // tabs and shown are parallel arrays: each click must leave the fragment at the same index
        // as the only visible one.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(shown[i], visibleFragment(main).getClass());
        }
        main.findViewById(R.id.tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame shows the home fragment is reused on return, not recreated.
        assertSame(home, visibleFragment(main));
    }

    private static Fragment visibleFragment(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && !f.isHidden()) {
                assertNull("one fragment shows", visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void updateDialogShowsForAnotherVersionAndDownloads() {
        MainActivity same = start(MainActivity.class);
        // With the stored version unchanged, no dialog has appeared by the time the home data
        // shows.
        waitUntil(() -> shows(same, "有机红富士苹果"));
        assertNull(ShadowDialog.getLatestDialog());

        // Changing the first appVersion row to 2.0.0 makes the server report a version different
        // from the app's.
        server.store.table("appVersion").get(0).addProperty("version", "2.0.0");
        // The storage permission is granted before the dialog is answered, so the test reaches the
        // download step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start(MainActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "V2.0.0"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one DownloadManager request shows the positive button started the download.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }
}
