/*
 * Reads a phone number and password, refuses empty input with a toast, then calls
 * LoginByPhoneP.login under a loading dialog. On success it stores the user through
 * LoginActivity.onLoginSuccess and returns RESULT_OK, so the LoginActivity that started it closes
 * too. On failure it only shows the message.
 */
package com.calvalia.shopkeeper.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.bean.UserInfoBean;
import com.calvalia.shopkeeper.presenter.LoginByPhoneP;

/**
 * 手机号+密码登录
 */
public class LoginByPhoneActivity extends BaseActivity<LoginByPhoneP> {

    private EditText edPhone;
    private EditText edPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_phone;
    }

    @Override
    public void initData() {
        setTitle("手机号登录");
        edPhone = findViewById(R.id.ed_phone);
        edPwd = findViewById(R.id.ed_pwd);
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            // The phone number is trimmed but the password is not, so spaces inside or around a
            // password are kept.
            String phone = edPhone.getText().toString().trim();
            String pwd = edPwd.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                showToast("请输入密码");
                return;
            }
            // Whichever of onSuccess or onFail runs next hides this dialog.
            showLoading("正在登录", false);
            getP().login(phone, pwd);
        });
    }

    public void onSuccess(UserInfoBean user) {
        hideLoading();
        LoginActivity.onLoginSuccess(user);
        showToast("登录成功");
        // The result must be set before finish so the calling LoginActivity sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    public void onFail(String msg) {
        hideLoading();
        showToast(msg);
    }
}
