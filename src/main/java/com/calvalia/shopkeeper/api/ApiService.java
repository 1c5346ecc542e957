/*
 * Declares the HTTP endpoints of the shop backend as a Retrofit interface, which Retrofit turns
 * into a working client at runtime. The endpoints cover SMS codes and login, profile and
 * addresses, goods and categories, cart, orders, payments and recharges, withdrawals and bank
 * cards, team and commission figures, coupons, refunds, reviews, file upload, shop applications
 * and sharing. Each method returns an RxJava Observable of BaseModel, so callers unwrap the
 * payload themselves. The types imply an ordering for checkout. buyGoods, cartBuy or updateGoods
 * return a BuyGoodsBean, which updateGoods can re-price with activities or coupons. createOrder
 * then consumes that bean, and the resulting order is paid through wxPay, aliPay or balancePay.
 */
package com.calvalia.shopkeeper.api;

import com.calvalia.shopkeeper.base.BaseModel;
import com.calvalia.shopkeeper.bean.AddressBean;
import com.calvalia.shopkeeper.bean.AddressListBean;
import com.calvalia.shopkeeper.bean.AllBankBean;
import com.calvalia.shopkeeper.bean.AmountLogBean;
import com.calvalia.shopkeeper.bean.BankBean;
import com.calvalia.shopkeeper.bean.BannerBean;
import com.calvalia.shopkeeper.bean.BuyGoodsBean;
import com.calvalia.shopkeeper.bean.CartBean;
import com.calvalia.shopkeeper.bean.CityBean;
import com.calvalia.shopkeeper.bean.ClassListBean;
import com.calvalia.shopkeeper.bean.CommentBean;
import com.calvalia.shopkeeper.bean.CommissionBean;
import com.calvalia.shopkeeper.bean.CommissionDetailBean;
import com.calvalia.shopkeeper.bean.CouponDetailBean;
import com.calvalia.shopkeeper.bean.CouponListBean;
import com.calvalia.shopkeeper.bean.CouponRequestBodyBean;
import com.calvalia.shopkeeper.bean.DealBean;
import com.calvalia.shopkeeper.bean.GoodsBean;
import com.calvalia.shopkeeper.bean.GoodsDetailDataBean;
import com.calvalia.shopkeeper.bean.GoodsRequestBodyBean;
import com.calvalia.shopkeeper.bean.LikeBean;
import com.calvalia.shopkeeper.bean.OrderCountBean;
import com.calvalia.shopkeeper.bean.OrderListBean;
import com.calvalia.shopkeeper.bean.OtherUserOrderDetailBean;
import com.calvalia.shopkeeper.bean.ReasonBean;
import com.calvalia.shopkeeper.bean.RequestOpenShopInfoBean;
import com.calvalia.shopkeeper.bean.ShopBean;
import com.calvalia.shopkeeper.bean.TeamBean;
import com.calvalia.shopkeeper.bean.UploadFileResultBean;
import com.calvalia.shopkeeper.bean.UserInfoBean;
import com.calvalia.shopkeeper.bean.WxPayBean;
import com.calvalia.shopkeeper.bean.WxShareBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Parameters are sent in different ways. Query and QueryMap values go into the URL. Body objects
 * are serialized by the configured converter. Field and FieldMap values need FormUrlEncoded and
 * travel as a form body, and uploadFile needs Multipart. Map-based methods leave every key name to
 * the caller, so a misspelled key compiles but reaches the server wrong. Paging names differ:
 * getDealDetail sends pageNum, while the other paged calls send page. Because every path starts
 * with a slash, Retrofit resolves it from the host root and drops any path segment in the base
 * URL. The two getUserInfo overloads hit different endpoints and are chosen by argument type.
 */
public interface ApiService {

    /**
     * 获取手机验证码
     *
     * @param account
     * @return
     */
    @GET("/api/system/sms/sendSms")
    Observable<BaseModel<String>> getCode(@Query("phone") String account);

    /**
     * 获取用户信息
     *
     * @param userCode
     * @return
     */
    @GET("/api/user/getUserInfo")
    Observable<BaseModel<UserInfoBean>> getUserInfo(@Query("userCode") String userCode);


    /**
     * 添加收货地址 编辑收货地址
     *
     * @param addressBean
     * @return
     */
    @POST("/api/user/userAddress/addOrUpdate")
    Observable<BaseModel<String>> saveAddress(@Body AddressBean addressBean);

    /**
     * 删除收货地址
     *
     * @param id
     * @return
     */
    @GET("/api/user/userAddress/del")
    Observable<BaseModel<String>> deleteAddress(@Query("id") int id);

    /**
     * 获取收货地址数量
     *
     * @param userCode
     * @param page
     * @param pageSize
     * @return
     */
    @GET("/api/user/userAddress/getPage")
    Observable<BaseModel<AddressListBean>> getAddressList(@Query("userCode") String userCode, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 获取用户信息
     *
     * @param key
     * @return
     */
    @GET("/api/wx/getUserInfo")
    Observable<BaseModel<UserInfoBean>> getUserInfo(@QueryMap Map<String, Object> key);

    /**
     * 编辑用户信息
     *
     * @param userInfoBean 用户信息
     * @return
     */
    @POST("/api/user/edit")
    Observable<BaseModel<UserInfoBean>> editUserInfo(@Body UserInfoBean userInfoBean);


    /**
     * @return 获取app版本信息
     */
    @GET("/api/user/getAndroidVersion")
    Observable<BaseModel<String>> checkUpdate();

    /**
     * 获取首页轮播图
     *
     * @return
     */
    @GET("/api/system/Carousel/getList")
    Observable<BaseModel<List<BannerBean>>> getBannerList();

    /**
     * 获取商品列表
     *
     * @param key
     * @return
     */
    @GET("/api/goods/getPage")
    Observable<BaseModel<GoodsBean>> getGoods(@QueryMap Map<String,Object> key);

    /**
     * 获取商品详情
     *
     * @param key
     * @return
     */
    @GET("/api/goods/getInfo")
    Observable<BaseModel<GoodsDetailDataBean>> getGoodsDetail(@QueryMap Map<String,Object> key);

    /**
     * 获取活动商品详情
     *
     * @param key
     * @return
     */
    @GET("/api/activityGoods/getInfo")
    Observable<BaseModel<GoodsDetailDataBean>> getActivityGoodsDetail(@QueryMap Map<String,Object> key);

    /**
     * 获取企业地址省市区列表
     *
     * @return
     */
    @GET("/api/system/Area/getAllArea")
    Observable<BaseModel<List<CityBean>>> getAddressCity();


    /**
     * 校验提现密码
     *
     * @return
     */
    @POST("/api/user/verifyWithDrawPwd")
    Observable<BaseModel<String>> checkPwd(@Body Map<String, Object> key);

    /**
     * 会员升级
     *
     * @param key
     * @return
     */
    @POST("/api/user/updateLevel")
    Observable<BaseModel> updateLevel(@Body Map<String, Object> key);

    /**
     * 手机号登录
     *
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/mobileLogin")
    Observable<BaseModel<UserInfoBean>> phoneLogin(@Field("phone") String mobile, @Field("password") String password);

    /**
     * 修改登录密码
     * @param key
     * @return
     */
    @POST("/api/user/updateMobileLoginPwd")
    Observable<BaseModel> editLoginPwd(@Body Map<String, Object> key);


    /**
     * 添加收藏
     *
     * @param userCode
     * @param goodsCode
     * @return
     */
    @GET("/api/goods/collect/addCollect")
    Observable<BaseModel<String>> addLike(@Query("userCode") String userCode, @Query("goodsCode") String goodsCode);

    /**
     * 取消收藏
     * @return
     */
    @GET("/api/goods/collect/cancelCollect")
    Observable<BaseModel<LikeBean>> cancelLike(@Query("userCode") String userCode, @Query("goodsCode") String goodsCode);

    /**
     * 获取收藏列表
     * @return
     */
    @GET("/api/goods/collect/getPage")
    Observable<BaseModel<LikeBean>> getLikeList(@Query("userCode") String userCode, @Query("page") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取商品列表-兼容铺货
     *
     * @param key
     * @return
     */
    @GET("/api/goods/getAppletGoodsPage")
    Observable<BaseModel<GoodsBean>> getAppletGoodsPage(@QueryMap Map<String,Object> key);

    /**
     * 获取活动商品列表
     *
     * @param key
     * @return
     */
    @GET("/api/activityGoods/getAppletActivityGoodsPage")
    Observable<BaseModel<GoodsBean>> getActivityGoods(@QueryMap Map<String,Object> key);

    /**
     * 获取商品各级分类
     *
     * @param key null获取一级分类，上级编码下一级分类，选择“全部”，返回所有分类的单个集合
     * @return
     */
    @GET("/api/goods/goodsCategory/getList")
    Observable<BaseModel<List<ClassListBean>>> getList(@QueryMap Map<String,Object> key);


    /**
     * 获取商品规格报价
     *
     * @param key
     * @return
     */
    @GET("/api/goods/getPrice")
    Observable<BaseModel<GoodsDetailDataBean.SpecPriceListBean>> getPrice(@QueryMap Map<String,Object> key);

    /**
     * 立即购买
     * @param key
     * @return
     */
    @POST("/api/order/shoppingCar/buyGoods")
    Observable<BaseModel<BuyGoodsBean>> buyGoods(@Body GoodsRequestBodyBean key);

    /**
     * 微信支付
     *
     * @param key
     * @return
     */
    @POST("/api/pay/wxPay/unifiedOrder")
    Observable<BaseModel<WxPayBean>> wxPay(@Body Map<String, Object> key);

    /**
     * 支付宝支付
     *
     * @param key
     * @return
     */
    @FormUrlEncoded
    @POST("/api/aliPay/unifiedOrder")
    Observable<BaseModel<String>> aliPay(@Field("orderCode") String key);

    /**
     * 支付宝充值
     *
     * @param userCode
     * @param amount
     * @return
     */
    @FormUrlEncoded
    @POST("/api/aliPay/unifiedRecharge")
    Observable<BaseModel<String>> aliPayRecharge(@Field("userCode") String userCode, @Field("amount") int amount);


    /**
     * 微信充值
     *
     * @param key
     * @return
     */
    @POST("/api/pay/wxPay/rechargeUnifiedOrder")
    Observable<BaseModel<WxPayBean>> recharge(@Body Map<String, Object> key);

    /**
     * 获取用户账户流水
     *
     * @param key
     * @return
     */
    @GET("/api/user/accountLog/getPage")
    Observable<BaseModel<AmountLogBean>> accountLog(@QueryMap Map<String,Object> key);

    /**
     * 获取用户账户流水总金额
     *
     * @param key
     * @return
     */
    @GET("/api/user/accountLog/getSum")
    Observable<BaseModel<Map<String,Integer>>> accountLogSum(@QueryMap Map<String,Object> key);

    /**
     * 获取佣金列表
     *
     * @param userCode
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/api/commission/getPage")
    Observable<BaseModel<CommissionDetailBean>> getCommissionDetail(@Query("userCode") String userCode, @Query("page") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取提现银行卡列表
     *
     * @param userCode
     * @return
     */
    @GET("/api/user/bankCard/getList")
    Observable<BaseModel<List<BankBean>>> getBankCardList(@Query("userCode") String userCode);

    /**
     * 获取所有的银行列表
     *
     * @return
     */
    @GET("/api/bank/getAll")
    Observable<BaseModel<List<AllBankBean>>> getAllBankList();


    /**
     * 添加银行卡
     *
     * @param bankBean
     * @return
     */
    @POST("/api/user/bankCard/addCard")
    Observable<BaseModel<String>> addBankCard(@Body BankBean bankBean);

    /**
     * 删除银行卡
     *
     * @param id
     * @return
     */
    @GET("/api/user/bankCard/delete")
    Observable<BaseModel<String>> deleteBank(@Query("id") int id);

    /**
     * 提现
     *
     * @param key
     * @return
     */
    @POST("/api/user/withdraw/initiateWithdraw")
    Observable<BaseModel<String>> withdraw(@Body Map<String, Object> key);

    /**
     * 设置提现密码
     *
     * @param key
     * @return
     */
    @POST("/api/user/updateWithdrawPwd")
    Observable<BaseModel<String>> editPwd(@Body Map<String, Object> key);

    /**
     * 获取直属下级团队列表
     *
     * @param userCode
     * @return
     */
    @GET("/api/share/shareUserAssociation/getLowerLevel")
    Observable<BaseModel<TeamBean>> getLowerLevel(@Query("userCode") String userCode, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 获取间接下级团队列表
     *
     * @param userCode
     * @return
     */
    @GET("/api/share/shareUserAssociation/getParentCode")
    Observable<BaseModel<TeamBean>> getParentCode(@Query("userCode") String userCode, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 获取团队人数
     *
     * @param userCode
     * @return
     */
    @GET("/api/share/shareUserAssociation/getPersonNum")
    Observable<BaseModel<Map<String, Integer>>> getPersonNum(@Query("userCode") String userCode);

    /**
     * 获取佣金流水
     *
     * @param userCode
     * @return
     */
    @GET("/api/commission/getSum")
    Observable<BaseModel<CommissionBean>> getCommissionSum(@Query("userCode") String userCode);

    /**
     * 获取热门搜索
     *
     * @return
     */
    @GET("/api/goods/getHotWord")
    Observable<BaseModel<List<String>>> getHotWord();

    /**
     * 获取购物车信息
     *
     * @return
     */
    @GET("/api/order/shoppingCar/getInfo")
    Observable<BaseModel<CartBean>> getCartData();

    /**
     * 增加商品数量
     *
     * @param key
     * @return
     */
    @POST("/api/order/shoppingCar/addNum")
    Observable<BaseModel<CartBean>> addNum(@Body Map<String, Object> key);

    /**
     * 减少商品数量
     *
     * @param key
     * @return
     */
    @POST("/api/order/shoppingCar/minus")
    Observable<BaseModel<CartBean>> minus(@Body Map<String, Object> key);

    /**
     * 删除购物车
     *
     * @param key
     * @return
     */
    @POST("/api/order/shoppingCar/delCarGoods")
    Observable<BaseModel<CartBean>> removeCarGoods(@Body Map<String, Object> key);

    /**
     * 加入购物车
     *
     * @param key
     * @return
     */
    @POST("/api/order/shoppingCar/addGoods")
    Observable<BaseModel<CartBean>> addCart(@Body GoodsRequestBodyBean key);

    /**
     * 购物车立即购买
     *
     * @param key
     * @return
     */
    @POST("/api/order/shoppingCar/settlement")
    Observable<BaseModel<BuyGoodsBean>> cartBuy(@Body Map<String, Object> key);

    /**
     * 获取订单不同类型数量
     *
     * @param userCode
     * @return
     */
    @GET("/api/order/order/getOrderClassify")
    Observable<BaseModel<OrderCountBean>> getOrderCount(@Query("userCode") String userCode);

    /**
     * 获取订单不同类型列表
     *
     * @param key
     * @return
     */
    @GET("/api/order/order/getPage")
    Observable<BaseModel<OrderListBean>> getOrderList(@QueryMap Map<String,Object> key);

    /**
     * 确认收货
     *
     * @param key
     * @return
     */
    @POST("/api/order/order/finishOrder")
    Observable<BaseModel<String>> sureTake(@Body Map<String, Object> key);

    /**
     * 余额支付
     *
     * @return
     */
    @GET("/api/order/order/balancePay")
    Observable<BaseModel> balancePay(@Query("orderNo") String orderNo);

    /**
     * 创建订单（下单）
     *
     * @param key
     * @return
     */
    @POST("/api/order/order/createOrder")
    Observable<BaseModel<Map<String, String>>> createOrder(@Body BuyGoodsBean key);

    /**
     * 获取订单详情
     *
     * @return
     */
    @GET("/api/order/order/getInfo")
    Observable<BaseModel<OrderListBean.RecordsBean>> getOrderDetail(@Query("orderNo") String orderNo);

    /**
     * 提醒发货
     *
     * @param key
     * @return
     */
    @POST("/api/order/order/remindSend")
    Observable<BaseModel<String>> remindSend(@Body Map<String, Object> key);

    /**
     * 取消订单
     *
     * @param key
     * @return
     */
    @POST("/api/order/order/orderCancel")
    Observable<BaseModel<String>> orderCancel(@Body Map<String, Object> key);

    /**
     * 修改订单
     *
     * @param key
     * @return
     */
    @POST("/api/order/order/updateOrder")
    Observable<BaseModel<String>> updateOrder(@Body Map<String, Object> key);

    /**
     * 使用活动价 优惠券 立即购买
     *
     * @param key
     * @return
     */
    @POST("/api/order/order/useActivity")
    Observable<BaseModel<BuyGoodsBean>> updateGoods(@Body BuyGoodsBean key);
    /**
     * 领取优惠券
     *
     * @param key
     * @return
     */
    @FormUrlEncoded
    @POST("/api/activity/receiveCoupon")
    Observable<BaseModel<String>> takeCoupon(@FieldMap Map<String,Object> key);

    /**
     * 获取优惠券详情
     *
     * @param actCode
     * @return
     */
    @GET("/api/activity/getInfo")
    Observable<BaseModel<CouponDetailBean>> getCouponDetail(@Query("actCode") String actCode);

    /**
     * 获取优惠券列表
     *
     * @return
     */
    @GET("/api/activity/getCouponList")
    Observable<BaseModel<CouponListBean>> getCouponList(@QueryMap Map<String,Object> key);

    /**
     * 获取可领取优惠券列表
     *
     * @return
     */
    @GET("/api/activity/getPartnerCoupon")
    Observable<BaseModel<CouponListBean>> getPartnerCouponList(@QueryMap Map<String,Object> key);

    /**
     * 获取个人优惠券列表
     *
     * @return
     */
    @GET("/api/activity/getUserCouponList")
    Observable<BaseModel<CouponListBean>> getUserCouponList(@QueryMap Map<String,Object> key);


    /**
     * 获取可用优惠券
     * @param couponRequestBodyBean
     * @return
     */
    @POST("/api/activity/getUsableCoupons")
    Observable<BaseModel<List<CouponListBean.RecordsBean>>> getUsableCoupons(@Body CouponRequestBodyBean couponRequestBodyBean);

    /**
     * 上传文件接口
     *
     * @param filePart
     * @return
     */
    @Multipart
    @POST("/api/system/file/uploadFile")
    Observable<BaseModel<UploadFileResultBean>> uploadFile(@Part MultipartBody.Part filePart);

    /**
     * 获取订单退款原因
     *
     * @return
     */
    @GET("/api/order/order/getReasonList")
    Observable<BaseModel<List<ReasonBean>>> getReasonList();

    /**
     * 发起订单退款
     *
     * @param key
     * @return
     */
    @POST("/api/order/order/orderRefund")
    Observable<BaseModel<String>> orderRefund(@Body Map<String,Object> key);
    /**
     * 撤销订单退款
     *
     * @return
     */
    @GET("/api/order/order/cancelOrderRefund")
    Observable<BaseModel<String>> cancelOrderRefund(@Query("orderNo") String orderNo);

    /**
     * 评论或晒单
     *
     * @param key
     * @return
     */
    @POST("/api/goods/assess/addAssess")
    Observable<BaseModel<String>> comment(@Body Map<String,Object> key);

    /**
     * 获取商品评论列表
     *
     * @param key
     * @return
     */
    @GET("/api/goods/assess/getPage")
    Observable<BaseModel<CommentBean>> getCommentList(@QueryMap Map<String,Object> key);

    /**
     * 获取用户交易明细
     *
     * @param userCode
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/api/order/order/orderDealDetail")
    Observable<BaseModel<DealBean>> getDealDetail(@Query("userCode") String userCode, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取团队订单列表
     *
     * @param userCode
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/api/share/shareUserAssociation/getOrderDetails")
    Observable<BaseModel<OtherUserOrderDetailBean>> getOtherUserOrderDetail(@Query("userCode") String userCode, @Query("page") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取团队佣金明细
     *
     * @param userCode
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/api/share/shareUserAssociation/getCommissionDetails")
    Observable<BaseModel<CommissionDetailBean>> getOtherUserCommissionDetail(@Query("userCode") String userCode, @Query("page") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 现货商申请开店校验
     *
     * @param userCode
     * @return
     */
    @GET("/api/shop/shopCheck/shopCheckService")
    Observable<BaseModel<RequestOpenShopInfoBean>> shopCheckService(@Query("userCode") String userCode);

    /**
     * 提交开店资料
     *
     * @param shopInfo
     * @return
     */
    @POST("/api/shop/shopCheck/add")
    Observable<BaseModel> addShop(@Body RequestOpenShopInfoBean shopInfo);

    /**
     * 获取商家信息
     *
     * @param userCode
     * @param shopCode
     * @return
     */
    @GET("/api/shop/getShopInfo")
    Observable<BaseModel<ShopBean>> getShop(@Query("userCode") String userCode, @Query("shopCode") String shopCode);

    /**
     * 发货功能
     *
     * @param key
     * @return
     */
    @POST("/api/order/order/sendDelivery")
    Observable<BaseModel> sendDelivery(@Body Map<String,Object> key);

    /**
     * 获取微信分享信息
     *
     * @param key
     * @return
     */
    @GET("/api/wx/share")
    Observable<BaseModel<WxShareBean>> wxShare(@QueryMap Map<String,Object> key);
}
