/*
 * Shows one product's detail screen and drives purchase, cart, favourite, share and review actions
 * for it. initData reads the product code (or activity id) from the Intent and asks the
 * GoodDetailP presenter for the detail and reviews. The presenter answers through the public
 * callbacks here (onSuccess, onSetCommentData, onGetPriceSuccess and so on), and each callback
 * fills views or dialogs. onSuccess stores the detail in the shared data field, builds the detail
 * WebView, then builds the purchase dialog. Every click action in onViewClicked depends on that
 * field having been set first. In the purchase dialog, each spec change asks the presenter for a
 * new price, and confirming needs the price for the current combination to have arrived.
 */
package com.calvalia.shopkeeper.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.CommentAdapter;
import com.calvalia.shopkeeper.adapter.GoodSpecVosAdapter;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.base.BaseApp;
import com.calvalia.shopkeeper.bean.BundleBuilder;
import com.calvalia.shopkeeper.bean.CartBean;
import com.calvalia.shopkeeper.bean.CommentBean;
import com.calvalia.shopkeeper.bean.GoodsDetailDataBean;
import com.calvalia.shopkeeper.bean.GoodsRequestBodyBean;
import com.calvalia.shopkeeper.presenter.GoodDetailP;
import com.calvalia.shopkeeper.utils.GlideUtils;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;
import com.calvalia.shopkeeper.view.BottomDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GoodDetailActivity extends BaseActivity<GoodDetailP> {


    /**
     * Intent extra keys read by initData and onSuccess; tv_gift reuses them to open this same
     * screen for the gift product.
     */
    public static final String INTENT_KEY_CODE = "code";
    public static final String INTENT_KEY_IS_GIFT = "isGift";
    public static final String INTENT_KEY_ACTIVITY_ID = "activityId";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.price_sale)
    TextView priceSale;
    @BindView(R.id.price_mark)
    TextView priceMark;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.price_activity)
    TextView priceActivity;
    @BindView(R.id.tab_product_detail)
    TextView tabProductDetail;
    @BindView(R.id.tab_parameter_detail)
    TextView tabParameterDetail;
    @BindView(R.id.tab_buy_show)
    TextView tabBuyShow;
    /**
     * Product detail delivered by onSuccess; it stays null until then, and onViewClicked refuses
     * every action while it is null.
     */
    private GoodsDetailDataBean data;
    /**
     * The tab currently marked selected, so a tab click can clear the old tab's selected state
     * before setting the new one.
     */
    private View currentSelectView;
    private BottomDialog bottomDialog;
    private BottomDialog shareDialog;
    /**
     * One chosen spec property id per spec group, in group order; requestPrice joins them to ask
     * for the price of the combination.
     */
    private String[] codes;
    /**
     * Quantity in the purchase dialog, kept between 1 and the purchase limit by the cut and add
     * buttons.
     */
    private int currentBuyCount = 1;
    /**
     * Created in setProductDetailDesc and shared by both detail tabs; released and nulled in
     * onDestroy.
     */
    private WebView webView;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.comment_count)
    TextView commentCount;
    @BindView(R.id.comment_recycler)
    RecyclerView commentRecycler;
    private CommentAdapter commentAdapter;
    @BindView(R.id.like)
    ImageView like;
    @BindView(R.id.comment_lin)
    LinearLayout commentLin;
    @BindView(R.id.bottom_lin)
    LinearLayout bottomLin;
    @BindView(R.id.btn_share)
    ImageButton btnShare;
    @BindView(R.id.html_lin)
    LinearLayout htmlLin;
    private String goodsCode;
    /**
     * Price entry for the currently chosen combination; null means none has arrived yet, and the
     * confirm button then refuses to proceed.
     */
    private GoodsDetailDataBean.SpecPriceListBean selectSpecPrice;
    /**
     * Set by whichever button opened the purchase dialog, and read when the user confirms: true
     * adds to cart, false opens BuyActivity.
     */
    private boolean isAddCart;
    /**
     * Unit price of the chosen combination, or -1 until one arrives, in which case the quantity
     * buttons leave the total untouched.
     */
    private int currentPrice;
    /**
     * Non-null only when the screen was opened for an activity; it switches both the detail
     * request and the points price display.
     */
    private String activityId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // With an activity id, the activity request is used instead of the plain detail request;
        // reviews are always loaded by goods code, either way.
        goodsCode = getIntent().getStringExtra(INTENT_KEY_CODE);
        activityId = getIntent().getStringExtra(INTENT_KEY_ACTIVITY_ID);
        if (activityId == null) {
            getP().getDetail(goodsCode, SpUtils.getUserCode());
        } else {
            getP().getActivityGoods(activityId, SpUtils.getUserCode());
        }
        commentAdapter = new CommentAdapter(this, new ArrayList<>());
        commentRecycler.setAdapter(commentAdapter);
        commentRecycler.setLayoutManager(new LinearLayoutManager(this));
        getP().loadComment(goodsCode);
    }

    @OnClick(R.id.back)
    public void back(View view) {
        finish();
    }


    @OnClick({R.id.tab_buy_show, R.id.customer, R.id.shop, R.id.cart,
            R.id.add_cart, R.id.tv_gift, R.id.tab_parameter_detail, R.id.tab_product_detail, R.id.all_comment,
            R.id.quick_buy, R.id.like, R.id.btn_share})
    public void onViewClicked(View view) {
        // Guards every button listed above, because each one reads data or the dialogs that
        // onSuccess builds.
        if (data == null) {
            showToast("数据获取失败");
            return;
        }
        switch (view.getId()) {

            case R.id.quick_buy:
            case R.id.add_cart:
                // The dialog exists only after onSuccess; remembering which button opened it
                // decides what confirm does later.
                if (bottomDialog != null) {
                    isAddCart = view.getId() == R.id.add_cart;
                    bottomDialog.show();
                }
                break;
            case R.id.like:
                String userCode = SpUtils.getUserCode();
                if (userCode == null) {
                    showToast("请先登录");
                    goActivity(LoginActivity.class);
                    return;
                }
                // The request follows the stored favourite flag; setLikeState later updates the
                // flag and the icon from the presenter's answer.
                if (data.isIsCollect()) {
                    getP().unLike(userCode, goodsCode);
                } else {
                    getP().addLike(userCode, goodsCode);
                }
                break;
            case R.id.all_comment:
                // Opens the full review list only when the first page loaded at least one review.
                if (commentAdapter.getData().size() == 0) {
                    showToast("暂无评价");
                    break;
                }
                goActivity(CommentListActivity.class, new BundleBuilder("goodsCode", goodsCode).build());
                break;
            case R.id.btn_share:
                if (!isLogin()) {
                    showToast("请先登录");
                    goActivity(LoginActivity.class);
                    break;
                }
                // The share dialog is built once, on first use; both share buttons go to
                // share(View), which tells them apart by view id.
                if (shareDialog == null) {
                    shareDialog = new BottomDialog(this, R.layout.dialog_share);
                    shareDialog.setOnClickListener(R.id.btn_cancel, v -> {
                        shareDialog.dismiss();
                    });
                    shareDialog.setOnClickListener(R.id.btn_share_wechat, v -> {
                        share(v);
                    });
                    shareDialog.setOnClickListener(R.id.btn_share_friend, v -> {
                        share(v);
                    });
                }
                shareDialog.show();
                break;
            // Product detail and parameter tabs both render into the same WebView, each with its
            // own HTML field, and hide the review list.
            case R.id.tab_product_detail:
                if (null != currentSelectView) {
                    currentSelectView.setSelected(false);
                }
                currentSelectView = view;
                currentSelectView.setSelected(true);
                commentLin.setVisibility(View.GONE);
                setDetailDescText(data.getGoodsDetail().getContent());
                break;
            case R.id.tab_parameter_detail:
                if (null != currentSelectView) {
                    currentSelectView.setSelected(false);
                }
                currentSelectView = view;
                currentSelectView.setSelected(true);
                commentLin.setVisibility(View.GONE);
                setDetailDescText(data.getGoodsDetail().getGoodsParams());
                break;
            // The buy-show tab hides the HTML area and shows the review list instead, with no new
            // request.
            case R.id.tab_buy_show:
                if (null != currentSelectView) {
                    currentSelectView.setSelected(false);
                }
                currentSelectView = view;
                currentSelectView.setSelected(true);
                htmlLin.setVisibility(View.GONE);
                commentLin.setVisibility(View.VISIBLE);
                break;
            case R.id.cart:
                goActivity(CartActivity.class);
                break;
            case R.id.customer:
                checkDoDialog("联系客服", "\n是否拨打商家电话：" + "020-55501234", v -> {
                    callPhone("020-55501234");
                });
                break;
            case R.id.shop:
                if (isLogin()) {
                    goActivity(ShopActivity.class, new BundleBuilder("shopCode", data.getShopCode()).build());
                } else {
                    goActivity(LoginActivity.class);
                    showToast("请先登录");
                }
                break;
            // Opens another instance of this screen for the gift product, flagged so that
            // onSuccess shows it in gift mode.
            case R.id.tv_gift:
                goActivity(GoodDetailActivity.class, new BundleBuilder(INTENT_KEY_CODE, data.getGiftGoodsCode()).add(INTENT_KEY_IS_GIFT, true).build());
                break;
            default:
        }
    }


    /**
     * Builds the purchase dialog from the spec groups in data and wires its spec list, quantity
     * buttons and confirm button. Calling it resets currentPrice to -1, so totals wait for a fresh
     * price.
     */
    private void setBottomViewData() {
        currentPrice = -1;
        bottomDialog = new BottomDialog(this, R.layout.dialog_buy_good);
        TextView priceTv = bottomDialog.getView(R.id.buy_price);
        RecyclerView recycler = bottomDialog.getView(R.id.recycler);
        List<GoodsDetailDataBean.GoodsSpecVOSBean> goodsSpecVOS = data.getGoodsSpecVOS();
        // Each group starts out with its first property chosen. A null group or an empty one stops
        // the loop, leaving that slot and all later slots null; requestPrice then sends nothing
        // until the user picks them.
        codes = new String[goodsSpecVOS.size()];
        for (int i = 0; i < goodsSpecVOS.size(); i++) {
            if (goodsSpecVOS.get(i) == null) {
                break;
            }
            if (goodsSpecVOS.get(i).getSpecProperties() == null || goodsSpecVOS.get(i).getSpecProperties().size() == 0) {
                break;
            }
            codes[i] = goodsSpecVOS.get(i).getSpecProperties().get(0).getId() + "";
        }
        // Asks for the default combination's price right away, so the dialog shows a price before
        // the user touches anything.
        requestPrice();
        GoodSpecVosAdapter adapter = new GoodSpecVosAdapter(goodsSpecVOS);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setNestedScrollingEnabled(false);
        // A pick in group groupPosition replaces that slot's id and asks for the new combination's
        // price.
        adapter.setListener((groupPosition, id) -> {
            codes[groupPosition] = id;
            requestPrice();
        });
        bottomDialog
                .setOnClickListener(R.id.btn_right, v -> {
                    bottomDialog.dismiss();
                })
                .setOnClickListener(R.id.btn_sure, v -> {
                    // selectSpecPrice is cleared on each new price request, so confirm is refused
                    // while a price is in flight or after a failure.
                    if (selectSpecPrice == null) {
                        showToast("请选择商品规格！");
                        return;
                    }
                    String userCode = SpUtils.getUserCode();
                    if (userCode == null) {
                        goActivity(LoginActivity.class);
                        return;
                    }
                    bottomDialog.dismiss();
                    // The request body carries the chosen price code and spec group name from the
                    // price answer, and the activity id only when the detail has one.
                    GoodsRequestBodyBean bean = new GoodsRequestBodyBean();
                    bean.setId(data.getId());
                    bean.setGoodsCode(goodsCode);
                    bean.setNum(currentBuyCount);
                    bean.setPriceCode(selectSpecPrice.getCode());
                    bean.setShopCode(data.getShopCode());
                    bean.setSpecDetail(selectSpecPrice.getGroupName());
                    if (data.getActivityId() != null) {
                        bean.setActivityId(data.getActivityId());
                    }
                    bean.setUserCode(userCode);
                    if (isAddCart) {
                        getP().addCart(bean);
                    } else {
                        goActivity(BuyActivity.class, new BundleBuilder("bodyBean", bean).build());
                    }
                });
        //购买数量
        TextView countTv = bottomDialog.getView(R.id.dialog_buy_count);
        countTv.setText(currentBuyCount + "");
        bottomDialog
                .setOnClickListener(R.id.btn_cut, v -> {
                    // Quantity never drops below 1; the total is redrawn only when a unit price is
                    // known.
                    if (1 == currentBuyCount) {
                        showToast("最少购买数量1");
                        return;
                    }
                    currentBuyCount -= 1;
                    countTv.setText(currentBuyCount + "");
                    if (currentPrice != -1) {
                        priceTv.setText("￥" + MyUtils.getPrice(currentPrice * currentBuyCount));
                    }
                })
                .setOnClickListener(R.id.btn_add, v -> {
                    // The limit applies only when astrictFlag is 1. For example, with astrictNum 2
                    // the count may go from 1 to 2, and the next tap shows the limit toast
                    // instead.
                    if (data.getAstrictFlag() == 1 && currentBuyCount == data.getAstrictNum()) {
                        showToast("此商品限购" + currentBuyCount + "件");
                        return;
                    }
                    currentBuyCount += 1;
                    countTv.setText(currentBuyCount + "");
                    if (currentPrice != -1) {
                        priceTv.setText("￥" + MyUtils.getPrice(currentPrice * currentBuyCount));
                    }
                });
    }

    /**
     * Sends nothing while any group has no choice yet; otherwise it concatenates the ids with no
     * separator, so ids 11 and 20 make "1120".
     */
    private void requestPrice() {
        StringBuilder builder = new StringBuilder();
        for (String code : codes) {
            if (code == null) {
                return;
            }
            builder.append(code);
        }
        // Confirm waits for the price of this combination.
        selectSpecPrice = null;
        getP().getPrice(data.getActivityId(), builder.toString());
    }

    /**
     * Presenter callback with the product detail; it fills the header, reward lines and detail
     * tab, applies gift mode when the Intent asks for it, and finally builds the purchase dialog.
     */
    public void onSuccess(GoodsDetailDataBean data) {
        this.data = data;
        // Banner images come from each media item's thumbnail URL, and the banner follows this
        // activity's lifecycle through the observer.
        banner.setAdapter(new BannerImageAdapter<GoodsDetailDataBean.GoodsMediaListBean>(this.data.getGoodsMediaList()) {
            @Override
            public void onBindView(BannerImageHolder holder, GoodsDetailDataBean.GoodsMediaListBean data,
                                   int position, int size) {
                GlideUtils.loadFileImage(holder.itemView.getContext(), data.getThumbnailUrl(), holder.imageView);
            }
        })
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(this));
        title.setText(this.data.getGoodsName());
        // In an activity with a non-zero points price, the sale line shows points and the extra
        // line shows the activity cash price; otherwise only the regular price is shown.
        if (activityId != null && this.data.getIntegral() != 0) {
            priceSale.setText(this.data.getIntegral() + "积分");
            priceActivity.setText("+￥" + MyUtils.getPrice(this.data.getActivityPrice()));
        } else {
            priceSale.setText("￥" + MyUtils.getPrice(this.data.getPrice()));
        }
        // The original price is shown, struck through, only when it is above the current price.
        if (this.data.getOriginalPrice() > this.data.getPrice()) {
            priceMark.setText("￥" + MyUtils.getPrice(this.data.getOriginalPrice()));
            priceMark.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        count.setText("已售" + this.data.getSales() + "件");
        like.setImageResource(this.data.isIsCollect() ? R.mipmap.like_check : R.mipmap.like_no_check);
        //可抵扣金币数
        int gold = this.data.getGold();
        if (gold == 0) {
            tvGold.setVisibility(View.GONE);
        } else {
            tvGold.setVisibility(View.VISIBLE);
            tvGold.setText("可抵扣" + gold + "个金币");
        }
        //预计可以返金币数
        StringBuilder rewardText = new StringBuilder();
        if (this.data.getReturnGold() != 0) {
            rewardText.append("返金币");
            rewardText.append(this.data.getReturnGold());
            rewardText.append(",");
        }
        if (this.data.getReturnPrivilege() != 0) {
            rewardText.append("返银币");
            rewardText.append(this.data.getReturnPrivilege());
            rewardText.append(",");
        }
        if (this.data.getReturnIntegral() != 0) {
            rewardText.append("积分");
            rewardText.append(this.data.getReturnIntegral());
            rewardText.append("分");
        }
        String text = rewardText.toString();
        if (text.endsWith(",")) {
            text = text.substring(0, text.length() - 1);
        }
        if (text.length() == 0) {
            tvReturn.setVisibility(View.GONE);
        } else {
            tvReturn.setVisibility(View.VISIBLE);
            tvReturn.setText(text);
        }
        //是否有赠品
        String giftName = this.data.getGiftGoodsName();
        if (giftName == null || giftName.isEmpty()) {
            tvGift.setVisibility(View.GONE);
        } else {
            tvGift.setText("购买本商品赠送 " + giftName);
        }
        //默认选择商品详情
        setProductDetailDesc(this.data.getGoodsDetail());
        currentSelectView = tabProductDetail;
        currentSelectView.setSelected(true);
        // Gift mode hides favourite, rewards, share, reviews and the bottom buy bar, and shows
        // price 0. The title gets a coloured label from the end of the name to the end of the
        // text; for the name "Tea" that span runs from index 3.
        if (getIntent().getBooleanExtra(INTENT_KEY_IS_GIFT, false)) {
            like.setVisibility(View.GONE);
            priceSale.setText("￥0");
            tvGold.setVisibility(View.GONE);
            tvReturn.setVisibility(View.GONE);
            tvGift.setVisibility(View.GONE);
            tabBuyShow.setVisibility(View.GONE);
            btnShare.setVisibility(View.GONE);
            bottomLin.setVisibility(View.GONE);
            SpannableString ss = new SpannableString(this.data.getGoodsName() + "\t 赠品 ");
            BackgroundColorSpan backSpan = new BackgroundColorSpan(ContextCompat.getColor(this, R.color.bg_select));
            ForegroundColorSpan frontSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary));
            ss.setSpan(backSpan, this.data.getGoodsName().length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(frontSpan, this.data.getGoodsName().length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.title.setText(ss);
        } else {
            like.setVisibility(View.VISIBLE);
            btnShare.setVisibility(View.VISIBLE);
            bottomLin.setVisibility(View.VISIBLE);
        }
        setBottomViewData();
    }

    /**
     * Wraps the detail fragment in a full page: a viewport that forbids zooming, a policy that
     * upgrades insecure requests, CSS capping image and video width, and a script that stretches
     * every image to full width. The script needs JavaScript enabled in setProductDetailDesc.
     */
    private String getHtmlData(String bodyHTML) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, minimum-scale=1.0, \n" +
                "          maximum-scale=1.0,initial-scale=1.0, user-scalable=no\"> <meta http-equiv=\"Content-Security-Policy\" content=\"upgrade-insecure-requests\"><style>img{max-width: 100%; width:auto; height:auto;} video{max-width: 100%; width:auto; height:auto;}</style></head><body>" + bodyHTML + "</body>" +
                "<script type=\"text/javascript\">var imgs = document.getElementsByTagName('img');" +
                "for(var i = 0; i<imgs.length; i++){imgs[i].style.width = '100%';imgs[i].style.height = 'auto';}</script></html>";
    }

    /**
     * Shows the HTML area even when no WebView exists yet; content loads only once
     * setProductDetailDesc has created it.
     */
    private void setDetailDescText(String text) {
        htmlLin.setVisibility(View.VISIBLE);
        if (webView != null) {
            // The base URL is null, so the page has no origin of its own; the content is given as
            // UTF-8 HTML.
            webView.loadDataWithBaseURL(null, getHtmlData(text), "text/html", "utf-8", null);
        }
    }

    /**
     * Builds a fresh WebView, loads the detail content into it and appends it to the HTML
     * container, where it stays until onDestroy removes it.
     */
    public void setProductDetailDesc(GoodsDetailDataBean.GoodsDetailBean loadDetail) {
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码支持（默认UTF-8）
        webSettings.setDomStorageEnabled(true);
        // File access is off, and mixed content is loaded in compatibility mode alongside the
        // page's upgrade-insecure-requests policy.
        webSettings.setAllowFileAccess(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        setDetailDescText(loadDetail.getContent());
        htmlLin.addView(webView);
    }


    @Override
    protected void onDestroy() {
        // Teardown order: detach from the layout, load a blank page, stop loading, drop the
        // clients, then destroy it and clear the field, before the base class finishes
        // destruction.
        if (webView != null) {
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Posts the returned cart item on the default EventBus, so any subscriber can react to the
     * cart change.
     */
    public void onAddCartSuccess(CartBean bean) {
        EventBus.getDefault().post(bean);
        showSuccessToast("已加入购物车");
    }

    /**
     * Presenter callback after a favourite change; it keeps data's flag and the heart icon in
     * step, so the next tap sends the opposite request.
     */
    public void setLikeState(boolean isLike) {
        data.setIsCollect(isLike);
        like.setImageResource(data.isIsCollect() ? R.mipmap.like_check : R.mipmap.like_no_check);
    }

    /**
     * Share-button handler: it stops if the WX app is missing, and otherwise shows loading and
     * asks the presenter to prepare the share. The boolean it passes is whether the friend-circle
     * button was the one tapped.
     */
    public void share(View view) {
        if (!BaseApp.getWxApi().isWXAppInstalled()) {
            showToast("未安装微信");
            return;
        }
        showLoading();
        String userCode = SpUtils.getUserCode();
        String path = "http://www.shop.example/goodsDetail?goodsCode=" + goodsCode + "&userCode=" + userCode + "&shopCode=" + data.getShopCode();
        getP().wxShare(view.getId() == R.id.btn_share_friend, goodsCode, data.getShopCode(), userCode, path);

    }

    /**
     * Opens the dialler with the number filled in; ACTION_DIAL does not place the call itself.
     */
    public void callPhone(String numberStr) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + numberStr));
        startActivity(intent);
    }

    /**
     * Sends a web-page share whose URL comes from the map's "url" entry and whose title is the
     * product name. The thumbnail is the first media item's image; if that image fails, the app
     * logo is used. Both paths hide the loading indicator and send with a timestamp transaction
     * id.
     */
    public void share(Map<String, Object> map, boolean circleOfFriends) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = map.get("url").toString();
        final WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = data.getGoodsName();
        showLoading();
        GlideUtils.loadBitmap(this, data.getGoodsMediaList().get(0).getThumbnailUrl(), new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                hideLoading();
                msg.setThumbImage(resource);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = System.currentTimeMillis() + "";
                req.message = msg;
                req.scene = circleOfFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                BaseApp.getWxApi().sendReq(req);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                hideLoading();
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.user_logo);
                msg.setThumbImage(thumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = System.currentTimeMillis() + "";
                req.message = msg;
                req.scene = circleOfFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                BaseApp.getWxApi().sendReq(req);
            }
        });
    }

    /**
     * An empty first page shows the adapter's empty view; otherwise the records replace the list
     * and the header shows the total count.
     */
    public void onSetCommentData(CommentBean bean) {
        if (bean.getRecords().size() != 0) {
            commentAdapter.setNewData(bean.getRecords());
            commentCount.setText("宝贝评价(" + bean.getTotal() + ")");
        } else {
            showEmptyView(commentAdapter);
            commentCount.setText("暂无评论");
        }
    }

    public void onGetCommentFail(String msg) {
        // The error view's retry repeats the review request for the same goods code.
        showErrorView(commentAdapter, msg, v -> {
            getP().loadComment(goodsCode);
        });
    }

    /**
     * Presenter callback with the chosen combination's price entry; it unlocks confirm, sets the
     * unit price, and refreshes the total, image, gold deduction and rewards in the dialog. For
     * example, price 1250 with quantity 3 passes 3750 to MyUtils.getPrice.
     */
    public void onGetPriceSuccess(GoodsDetailDataBean.SpecPriceListBean priceData) {
        selectSpecPrice = priceData;
        currentPrice = selectSpecPrice.getPrice();
        bottomDialog.setText(R.id.buy_price, "￥" + MyUtils.getPrice(currentPrice * currentBuyCount));
        GlideUtils.loadFileImage(this, priceData.getImgUrl(), bottomDialog.getView(R.id.buy_img));
        //金币可抵扣
        int gold = priceData.getDeductGold();
        if (gold == 0) {
            bottomDialog.setVisibility(R.id.tv_gold, View.GONE);
        } else {
            bottomDialog.setVisibility(R.id.tv_gold, View.VISIBLE);
            bottomDialog.setText(R.id.tv_gold, "金币可抵扣" + gold + "元");
        }
        //预计可以返金币数
        StringBuilder rewardText = new StringBuilder();
        if (priceData.getReturnGold() != 0) {
            rewardText.append("返金币");
            rewardText.append(priceData.getReturnGold());
            rewardText.append(",");
        }
        if (priceData.getReturnGoldPrivilege() != 0) {
            rewardText.append("返银币");
            rewardText.append(priceData.getReturnGoldPrivilege());
            rewardText.append(",");
        }
        if (priceData.getReturnIntegral() != 0) {
            rewardText.append("积分");
            rewardText.append(priceData.getReturnIntegral());
            rewardText.append("分");
        }
        String text = rewardText.toString();
        if (text.endsWith(",")) {
            text = text.substring(0, text.length() - 1);
        }
        if (text.length() == 0) {
            bottomDialog.setVisibility(R.id.tv_return, View.GONE);
        } else {
            bottomDialog.setVisibility(R.id.tv_return, View.VISIBLE);
            bottomDialog.setText(R.id.tv_return, text);
        }
    }

    public void onGetPriceFail(String msg) {
        // The failure message takes the price text's place; confirm stays blocked until a price
        // for the chosen combination arrives.
        selectSpecPrice = null;
        bottomDialog.setText(R.id.buy_price, msg);
    }
}
