/*
 * Offers two ways to log in. wxLogin sends a WeChat authorisation request, and the resulting code
 * comes back as a LoginEvent through EventBus. onLoginEvent passes that code to
 * LoginP.getUserInfo, and onSuccess stores the user and closes the page. Phone login runs in
 * LoginByPhoneActivity, started for a result; RESULT_OK closes this page as well. The static
 * onLoginSuccess holds the storing and notifying steps that both paths share.
 */
package com.calvalia.shopkeeper.activity;

import android.content.Intent;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.base.BaseApp;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.bean.CartBean;
import com.calvalia.shopkeeper.bean.UserInfoBean;
import com.calvalia.shopkeeper.event.LoginEvent;
import com.calvalia.shopkeeper.presenter.LoginP;
import com.calvalia.shopkeeper.utils.SpUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页：微信登录，或进入手机号登录
 */
public class LoginActivity extends BaseActivity<LoginP> {

    /**
     * Request code that onActivityResult matches to recognise the phone login's return.
     */
    private static final int REQUEST_PHONE_LOGIN = 1001;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean useEventBus() {
        // onLoginEvent depends on this page receiving LoginEvent from the event bus. Without it
        // the WeChat path would never continue past the request.
        return true;
    }

    @Override
    public void initData() {
        setTitle("登录");
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_wx_login).setOnClickListener(v -> wxLogin());
        findViewById(R.id.btn_phone_login).setOnClickListener(v ->
                startActivityForResult(new Intent(this, LoginByPhoneActivity.class), REQUEST_PHONE_LOGIN));
    }

    private void wxLogin() {
        // Checks first, so a device without WeChat gets a toast instead of a request that cannot
        // be answered.
        if (!BaseApp.getWxApi().isWXAppInstalled()) {
            showToast("未安装微信，无法使用微信登录");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for user-info authorisation. state is a value WeChat returns
        // with the response.
        req.scope = "snsapi_userinfo";
        req.state = "shopkeeper_login";
        BaseApp.getWxApi().sendReq(req);
    }

    /**
     * WXEntryActivity 收到授权结果后发出；取消时 code 为 null
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.getCode() == null) {
            return;
        }
        // The loading dialog stays until onSuccess or onError hides it.
        showLoading("正在登录", false);
        getP().getUserInfo(event.getCode());
    }

    public void onSuccess(BaseModel<UserInfoBean> model) {
        hideLoading();
        // Needs both a success code and non-null data. Otherwise the server's message is shown and
        // the page stays open.
        if (model.isSuccess() && model.getData() != null) {
            onLoginSuccess(model.getData());
            showToast("登录成功");
            finish();
        } else {
            showToast(model.getMessage());
        }
    }

    public void onError(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 手机号登录成功后登录页一并关闭
        if (requestCode == REQUEST_PHONE_LOGIN && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * 保存登录信息（token、userCode、userType），并通知个人页与购物车刷新
     */
    public static void onLoginSuccess(UserInfoBean user) {
        // Storing comes before posting, so anything a subscriber reads from SpUtils while handling
        // the events already reflects the new login.
        SpUtils.putString(BaseConstant.SP_KEY_TOKEN, user.getToken());
        SpUtils.putString(BaseConstant.SP_KEY_USER_CODE, user.getUserCode());
        SpUtils.putInt(BaseConstant.SP_KEY_USER_TYPE, user.getUserType());
        EventBus.getDefault().post(user);
        // The empty CartBean carries no data; it is posted only as a signal.
        EventBus.getDefault().post(new CartBean());
    }
}
