/*
 * Loads one page of account log entries for the stored user code; accountType is forwarded to
 * select which log the server returns. The AmountLogBean goes to onSuccess, and a server message
 * or a failure's text goes to onFail.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.CurrencyActivity;
import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.AmountLogBean;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;

import java.util.HashMap;

public class CurrencyP extends BasePresenter<CurrencyActivity> {

    /**
     * 获取金币/余额记录
     * @param accountType
     * @param page
     */
    public void getAmountLog(int accountType,int page){
        HashMap<String,Object> map=new HashMap<>(16);
        map.put("userCode",SpUtils.getUserCode());
        map.put("page",page);
        map.put("pageSize",BaseConstant.pageSize);
        // accountType and page go out unchanged; the page size is the same BaseConstant value the
        // other list presenters here send.
        map.put("accountType",accountType);
       request(getApi().accountLog(map), new OnRespListener<BaseModel<AmountLogBean>>() {
           @Override
           public void onSuccess(BaseModel<AmountLogBean> data) {
               if(data.isSuccess()){
                   getV().onSuccess(data.getData());
               }else{
                   getV().onFail(data.getMessage());
               }
           }

           @Override
           public void onFailed(Throwable e) {
                getV().onFail(MyUtils.getErrorMsg(e));
           }
       });
    }
}
