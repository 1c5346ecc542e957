/*
 * Splash screen that waits three seconds and then moves on to MainActivity. On a first start,
 * tracked by the isFirstTimeStart flag in SpUtils, it first shows an agreement dialog that can't
 * be cancelled. The dialog's link opens WebActivity. Agreeing clears the flag and continues;
 * declining only finishes this activity. onDestroy cancels the timer so it can't fire after the
 * activity is gone.
 */
package com.calvalia.shopkeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.utils.SpUtils;

public class WelcomeActivity extends AppCompatActivity {

    private CountDownTimer mCountDownTimer;

    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        initListener();
    }

    public void initListener() {
        // Runs 3000 ms with 1000 ms ticks. The ticks do nothing and only onFinish acts, so this is
        // a plain three-second delay.
        mCountDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The default is true, so a fresh install with no stored value counts as a first
                // start.
                boolean isFirstTimeStart = SpUtils.getBoolean("isFirstTimeStart", true);
                if (isFirstTimeStart) {
                    View dialogView = LayoutInflater.from(WelcomeActivity.this).inflate(R.layout.dialog_agreement, null);
                    dialogView.findViewById(R.id.user_agreement).setOnClickListener(view -> goWebActivity("用户隐私协议", "http://www.app.example/UserPrivacyAgreement.html"));

                    // setCancelable(false) means back or an outside tap can't dismiss the dialog,
                    // so the user leaves it only by agreeing or declining.
                    new AlertDialog.Builder(WelcomeActivity.this)
                            .setTitle("温馨提示")
                            .setView(dialogView)
                            .setCancelable(false)
                            .setPositiveButton("同意", (dialogInterface, i) -> {
                                // The flag is written before navigating, so later launches skip
                                // the dialog. Declining leaves it true, so the dialog appears
                                // again on the next start.
                                SpUtils.putBoolean("isFirstTimeStart", false);
                                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                                finish();
                            })
                            .setNegativeButton("不同意", (dialogInterface, i) -> finish())
                            .show();
                } else {
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    finish();
                }
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from starting MainActivity or showing the dialog on a
        // destroyed activity if the user leaves during the three seconds.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Opens WebActivity with the url and title passed as extras under the keys url and title.
     */
    private void goWebActivity(String title, String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
