/*
 * Receives WeChat SDK callbacks for login and share requests. onCreate hands the launching intent
 * to the shared IWXAPI from BaseApp, which calls onReq or onResp. A login result is posted over
 * EventBus as a LoginEvent, and a share result is shown as a toast. The activity finishes after
 * any response.
 */
package com.calvalia.shopkeeper.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calvalia.shopkeeper.base.BaseApp;
import com.calvalia.shopkeeper.event.LoginEvent;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    IWXAPI api = BaseApp.getWxApi();
    api.handleIntent(getIntent(), this);
  }

  @Override
  public void onReq(BaseReq req) {
    MyUtils.logi(req.openId);
  }

  @Override
  public void onResp(BaseResp resp) {
    if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
      if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
        // The cast holds because the type is COMMAND_SENDAUTH; the auth code is passed on to
        // LoginEvent subscribers.
        String code = ((SendAuth.Resp) resp).code;
        EventBus.getDefault().post(new LoginEvent(code));
      } else {
        Toast.makeText(this, "取消登录", Toast.LENGTH_SHORT).show();
        // A null code tells subscribers that login did not complete, for cancel and every other
        // error code.
        EventBus.getDefault().post(new LoginEvent(null));
      }
    }else if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
      // Error codes other than the three handled leave this empty, so an empty toast is shown.
      String result = "";
      switch (resp.errCode){
        case BaseResp.ErrCode.ERR_OK:
          result = "分享成功";
          break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
          result = "取消分享";
          break;
        case BaseResp.ErrCode.ERR_SENT_FAILED:
          result = "分享失败";
          break;
      }
      Toast.makeText(getApplicationContext(),result,Toast.LENGTH_SHORT).show();
    }
    // Runs for every response type, so the activity closes once the callback is handled.
    finish();
  }
}
