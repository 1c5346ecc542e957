/*
 * Receives WeChat Pay results from the SDK and reports them over EventBus as a PayRespEvent, with
 * true only for success. The IWXAPI comes from BaseApp in onCreate and is reused in onNewIntent.
 * That way a result delivered to an already running instance is still handled.
 */
package com.calvalia.shopkeeper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.calvalia.shopkeeper.base.BaseApp;
import com.calvalia.shopkeeper.event.PayRespEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

  private static final String TAG = "（WXPayEntryActivity）";
  private IWXAPI api;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    api = BaseApp.getWxApi();
    api.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Keeps getIntent in step with the intent about to be handled.
    setIntent(intent);
    api.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq req) {
  }

  @Override
  public void onResp(BaseResp resp) {
    if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
      // Any other code posts no PayRespEvent.
      switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
          EventBus.getDefault().post(new PayRespEvent(true));
          Log.d(TAG, "onResp: resp.errCode = 0   支付成功");
          break;
        // General error and user cancel both show a toast and post false, while success posts true
        // without a toast.
        case BaseResp.ErrCode.ERR_COMM:
          Toast.makeText(this, "支付错误", Toast.LENGTH_SHORT).show();
          EventBus.getDefault().post(new PayRespEvent(false));
          Log.d(TAG, "onResp: resp.errCode = -1  支付错误");

          break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
          Log.d(TAG, "onResp: resp.errCode = -2  用户取消");
          Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
          EventBus.getDefault().post(new PayRespEvent(false));
          break;
      }
    }
    // Runs for every response type, including non-payment ones, so the activity closes after each
    // callback.
    finish();
  }
}
