package com.calvalia.shopkeeper;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalia.shopkeeper.activity.MainActivity;
import com.calvalia.shopkeeper.activity.WelcomeActivity;
import com.calvalia.shopkeeper.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the launcher, the first-launch agreement and the home tab with the server's data. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    /** Launches WelcomeActivity and lets its 3 s pass; answers the agreement dialog when it shows. */
    private Intent launch(Integer agreementButton) {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        if (agreementButton != null) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotNull("agreement dialog", dialog);
            assertTrue(dialog.isShowing());
            dialog.getButton(agreementButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    private MainActivity home(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, intent);
        RecyclerView goods = main.findViewById(R.id.recycler_recommend);
        waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() >= 10);
        return main;
    }

    /** The start command: prints the home tab's texts and writes target/start.png. */
    @Test
    public void start() throws Exception {
        MainActivity main = home(launch(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        String firstGoods = server.store.find("goods", "goodsCode", "G1001").get("goodsName").getAsString();
        assertTrue(shows(main, firstGoods));
        System.out.println("Home tab shows: " + texts(main));

        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    @Test
    public void laterLaunchGoesStraightHome() {
        launch(DialogInterface.BUTTON_POSITIVE);
        Intent next = launch(null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        home(next);
    }

    @Test
    public void decliningFinishes() {
        assertNull(launch(DialogInterface.BUTTON_NEGATIVE));
    }
}
