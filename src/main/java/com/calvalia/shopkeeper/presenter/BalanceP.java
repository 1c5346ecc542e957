/*
 * Loads the current user's balance records page by page and the total for a record type, always
 * with accountType 1. Records go to BalanceFragment through onSuccess or onFail. The total, or any
 * error text, is written through setAmount, so a failure appears in the same place as the sum.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.base.BaseConstant;
import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.base.BasePresenter;
import com.calvalia.shopkeeper.bean.AmountLogBean;
import com.calvalia.shopkeeper.fragment.BalanceFragment;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class BalanceP extends BasePresenter<BalanceFragment> {

    /**
     * 余额明细，type 为 0 时不按类型筛选
     */
    public void getAmountLog(int type, int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", BaseConstant.pageSize);
        if (type != 0) { //0代表总记录
            map.put("type", type);
        }
        map.put("userCode", SpUtils.getUserCode());
        // accountType is fixed at 1 for both the record list and the total, so the two always
        // query the same account.
        map.put("accountType", 1);
        request(getApi().accountLog(map), new OnRespListener<BaseModel<AmountLogBean>>() {
                    @Override
                    public void onSuccess(BaseModel<AmountLogBean> baseModel) {
                        if (baseModel.isSuccess()) {
                            getV().onSuccess(baseModel.getData());
                        } else {
                            getV().onFail(baseModel.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        getV().onFail(MyUtils.getErrorMsg(e));
                    }
                });
    }

    /**
     * Uses the same type rule as getAmountLog: type 0 leaves the filter out and sums all records.
     */
    public void getAmount(int type) {
        HashMap<String, Object> map = new HashMap<>();
        if (type != 0) {
            map.put("type", type);
        }
        map.put("userCode", SpUtils.getUserCode());
        map.put("accountType", 1);
        request(getApi().accountLogSum(map), new OnRespListener<BaseModel<Map<String, Integer>>>() {
                    @Override
                    public void onSuccess(BaseModel<Map<String, Integer>> baseModel) {
                        if (baseModel.isSuccess()) {
                            // The sum is read from the "sum" key of the returned map and formatted
                            // by MyUtils.getPrice, then prefixed with a total label.
                            getV().setAmount("总额：￥" + MyUtils.getPrice(baseModel.getData().get("sum")));
                        } else {
                            // A server failure replaces the total text with the message instead of
                            // leaving the old amount.
                            getV().setAmount(baseModel.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        getV().setAmount(MyUtils.getErrorMsg(e));
                    }
                });
    }

}
