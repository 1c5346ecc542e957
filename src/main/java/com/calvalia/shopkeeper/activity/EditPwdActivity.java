/*
 * Changes a password after SMS verification. The get-code button starts a 60-second countdown and
 * asks the presenter for a code. submit validates the inputs and sends them to one of two
 * presenter calls, depending on the selected password type. onInitGetCodeBtn restores the button
 * when the timer ends and is public for other callers. onDestroy cancels a running timer.
 */
package com.calvalia.shopkeeper.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.presenter.EditPwdP;

/**
 * 修改密码：短信验证码，然后设置支付密码或登录密码
 */
public class EditPwdActivity extends BaseActivity<EditPwdP> {

    private EditText edPhone;
    private EditText edCode;
    private EditText edPwdOne;
    private EditText edPwdTwo;
    private TextView btnGetCode;
    private RadioGroup rgPwdType;
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_pwd;
    }

    @Override
    public void initData() {
        setTitle("修改密码");
        edPhone = findViewById(R.id.ed_phone);
        edCode = findViewById(R.id.ed_code);
        edPwdOne = findViewById(R.id.ed_pwd_one);
        edPwdTwo = findViewById(R.id.ed_pwd_two);
        btnGetCode = findViewById(R.id.btn_get_code);
        rgPwdType = findViewById(R.id.rg_pwd_type);
    }

    @Override
    public void initListener() {
        btnGetCode.setOnClickListener(v -> {
            String phone = edPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号");
                return;
            }
            // 60 秒内不能重复获取；发送失败时 onInitGetCodeBtn 复原
            btnGetCode.setEnabled(false);
            // The timer starts before the request, so the button stays locked while the request is
            // in flight. Each tick writes the whole seconds left, so 42700 ms shows as 42.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
                }

                @Override
                public void onFinish() {
                    onInitGetCodeBtn();
                }
            }.start();
            getP().getCode(phone);
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String phone = edPhone.getText().toString().trim();
        String code = edCode.getText().toString().trim();
        // Passwords are not trimmed, so spaces count as part of them.
        String pwdOne = edPwdOne.getText().toString();
        String pwdTwo = edPwdTwo.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(pwdOne) || TextUtils.isEmpty(pwdTwo)) {
            showToast("请输入密码");
            return;
        }
        // Only the login branch compares the two entries here. For the other type, both entries go
        // to checkCode unchecked.
        if (rgPwdType.getCheckedRadioButtonId() == R.id.rb_login_pwd) {
            if (!pwdOne.equals(pwdTwo)) {
                showToast("两次输入的密码不一致");
                return;
            }
            getP().editLoginPwd(phone, code, pwdOne);
        } else {
            getP().checkCode(phone, code, pwdOne, pwdTwo);
        }
    }

    /**
     * 复原获取验证码按钮
     */
    public void onInitGetCodeBtn() {
        // Cancelling first stops a later tick from overwriting the restored label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        btnGetCode.setEnabled(true);
        btnGetCode.setText("获取验证码");
    }

    public void onFail(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // A timer left running would keep ticking and write to the button after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
