/*
 * Renders coupon cards whose look depends on two adapter-wide settings and on each coupon's own
 * status. The value area shows either a discount or an amount off, and the expiry line shows only
 * the date part. One of five branches then decides whether the state stamp or the action button
 * appears, and which text, image and selected colour they get. convert reads isUse and btnType on
 * every row, so changing them through setUse or setBtnType affects rows only as they are rebound.
 */
package com.calvalia.shopkeeper.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.CouponListBean;
import com.calvalia.shopkeeper.utils.MyUtils;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponListBean.RecordsBean, BaseViewHolder> {

    /**
     * Values for setBtnType.
     */
    public static final int BTN_TYPE_GET=0;
    public static final int BTN_TYPE_USE=1;
    public static final int BTN_TYPE_SHARE=2;

    /**
     * When true, the product-detail branch wins over every coupon status, and the button reflects
     * isUsable instead.
     */
    private boolean isUse = false;
    /**
     * Holds one of the BTN_TYPE constants; it picks stamp images and button labels inside the
     * status branches.
     */
    private int btnType = BTN_TYPE_GET;

    public CouponAdapter(List<CouponListBean.RecordsBean> data) {
        super(R.layout.adapter_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListBean.RecordsBean item) {
        helper.setText(R.id.coupon_name, item.getActName());
        if (item.getActType() == 2) {//优惠劵为折扣
            // setGone with false hides the currency sign, since a discount is shown with a 折
            // suffix rather than as money.
            helper.setGone(R.id.price_sign, false);
            helper.setText(R.id.coupon_money, item.getActValue() / 10 + "折");
        } else {//优惠劵为满减
            helper.setGone(R.id.price_sign, true);
            helper.setText(R.id.coupon_money,  MyUtils.getPriceNoZero(item.getActValue()));
        }
        // The threshold line reads as spend at least this amount to use, with the amount formatted
        // by MyUtils.getPriceNoZero.
        helper.setText(R.id.coupon_limit, "满" + MyUtils.getPriceNoZero(item.getPreset()) + "元可用");

        String time = item.getUseEndTime();
        // A value like yyyy-MM-ddTHH:mm:ss is cut to yyyy-MM-dd, and one without a T is shown
        // whole. An exception while trimming is only logged, so the bind goes on with the
        // untrimmed value.
        try {
            if (time.contains("T")) {
                time = time.substring(0, time.indexOf("T"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.setText(R.id.coupon_date, "有效期至：" + time);

        /**
         * 默认情况下为领券
         * 优惠券状态（1-已领取，2-已使用，3-已过期）
         * 商品详情使用时根据isUsable判断优惠券是否可用
         * BTN_TYPE_USE：优惠券底部按钮功能为去使用
         */
        if(isUse) {//优惠劵为商品详情的使用类型
            // Every branch sets the visibility of both the state stamp and the button, so a
            // recycled card never keeps the layout of the coupon it showed before.
            helper.setGone(R.id.coupon_state, false);
            helper.setGone(R.id.btn_coupon_take, true);
            // isUsable 0 gives the grey button, and any other value the red one; the selected
            // colour on the value views follows only isUsable equal to 1.
            helper.setText(R.id.btn_coupon_take, item.getIsUsable()==0 ? "不可使用":"立即使用");
            helper.setBackgroundRes(R.id.btn_coupon_take,item.getIsUsable()==0 ? R.drawable.bg_vary_gray : R.drawable.bg_btn_red);
            helper.getView(R.id.coupon_money).setSelected(item.getIsUsable()==1); //优惠劵颜色
            helper.getView(R.id.price_sign).setSelected(item.getIsUsable()==1); //优惠劵颜色
            // Registers the button for the adapter's child-click callback; only this branch and
            // the claimed-status branch do so.
            helper.addOnClickListener(R.id.btn_coupon_take);
        }else if(item.getCouponStatus() == 3) {//3-已过期
            helper.setGone(R.id.coupon_state, true);
            helper.setGone(R.id.btn_coupon_take, false);
            helper.getView(R.id.coupon_money).setSelected(false); //优惠劵颜色
            helper.getView(R.id.price_sign).setSelected(false); //优惠劵颜色

            // In use mode an expired coupon gets the expired stamp; in get and share modes it gets
            // the finished stamp instead.
            if(btnType == BTN_TYPE_USE){ //已领取过的优惠券
                helper.setImageResource(R.id.coupon_state, R.mipmap.coupon_expired);
            }else{
                helper.setImageResource(R.id.coupon_state, R.mipmap.coupon_finsh);
            }
        }else if(item.getCouponStatus() == 2) {//2-已使用
            helper.setGone(R.id.coupon_state, true);
            helper.setGone(R.id.btn_coupon_take, false);
            // For a used coupon the stamp and colour depend on the mode: the used stamp greyed in
            // use mode, the finished stamp in full colour in share mode, and the taken stamp
            // greyed otherwise.
            if(btnType == BTN_TYPE_USE) { //已领取过的优惠券
                helper.setImageResource(R.id.coupon_state, R.mipmap.coupon_used);
                helper.getView(R.id.coupon_money).setSelected(false); //优惠劵颜色
                helper.getView(R.id.price_sign).setSelected(false); //优惠劵颜色
            }else if(btnType == BTN_TYPE_SHARE) {  //分享
                helper.setImageResource(R.id.coupon_state, R.mipmap.coupon_finsh);
                helper.getView(R.id.coupon_money).setSelected(true); //优惠劵颜色
                helper.getView(R.id.price_sign).setSelected(true); //优惠劵颜色
            }else {
                helper.setImageResource(R.id.coupon_state, R.mipmap.coupon_took);
                helper.getView(R.id.coupon_money).setSelected(false); //优惠劵颜色
                helper.getView(R.id.price_sign).setSelected(false); //优惠劵颜色
            }
        }else if(item.getCouponStatus() == 1) {//1-已领取
            helper.setGone(R.id.coupon_state, false);
            helper.setGone(R.id.btn_coupon_take, true);
            helper.getView(R.id.coupon_money).setSelected(true); //优惠劵颜色
            helper.getView(R.id.price_sign).setSelected(true); //优惠劵颜色
            helper.addOnClickListener(R.id.btn_coupon_take);
            if(btnType == BTN_TYPE_USE){
                // Use type 3 changes the label to a view action; other use types keep the use-now
                // label.
                if(item.getUseType() == 3) {
                    helper.setText(R.id.btn_coupon_take, "立即查看");
                } else {
                    helper.setText(R.id.btn_coupon_take, "立即使用");
                }
            }else if(btnType == BTN_TYPE_SHARE){
                helper.setText(R.id.btn_coupon_take, "立即分享");
            }else {
                helper.setText(R.id.btn_coupon_take, "立即领取");
            }
        } else{
            // Any status other than 1, 2 or 3 hides both the stamp and the button.
            helper.setGone(R.id.coupon_state, false);
            helper.setGone(R.id.btn_coupon_take, false);
        }
    }

    //是否是商品详情使用
    public void setUse(boolean use) {
        this.isUse = use;
    }

    //当前优惠劵底部按钮功能  默认是领取优惠劵
    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }
}
