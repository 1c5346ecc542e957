/*
 * Shared base for the app's screens: onCreate inflates the layout a subclass names, binds its
 * views with ButterKnife, then runs initSetting, initData and initListener in that order. A
 * presenter of the type given as the class's generic argument is created lazily by reflection in
 * getP, attached to this view, and detached and dropped in onDestroy. The class keeps one reusable
 * toast, one loading dialog and one adapter empty view, so repeated calls replace what is shown
 * instead of stacking. Subclasses change behaviour through the hasTitleBar, hasBackBtn and
 * useEventBus hooks.
 */
package com.calvalia.shopkeeper.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.mvp.IView;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.calvalia.shopkeeper.utils.SpUtils;
import com.calvalia.shopkeeper.view.LoadingDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IView {
    /**
     * Simple name of the concrete subclass, not of BaseActivity, because getClass runs on the
     * runtime instance.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Set in onCreate and released in onDestroy; it holds the ButterKnife bindings for this
     * activity's views.
     */
    private Unbinder unbinder;
    private P presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind, which looks up the annotated views
        // in it; initSetting, initData and initListener then run against views that are already
        // bound.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initSetting();
        initData();
        initListener();
    }

    /* 重写此包括EventBus、ActionBar、StatusBar等设置内容 */
    protected void initSetting() {
        // Pairs with the unregister in onDestroy under the same useEventBus check, so the hook
        // must return the same value for the activity's whole lifetime.
        if (useEventBus())
            EventBus.getDefault().register(this);
        ActionBar actionBar = getSupportActionBar();
        // With a title bar, the Up arrow follows hasBackBtn; without one the action bar is hidden
        // and the status bar is restyled instead.
        if (hasTitleBar()) {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(hasBackBtn());
                actionBar.setHomeButtonEnabled(hasBackBtn());
            }
        } else {
            if (actionBar != null)
                actionBar.hide();
            // 通知栏的字体颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(Color.WHITE);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.half_black));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button closes the screen only when hasBackBtn allows it; the item is
                // still passed to the superclass either way.
                if (hasBackBtn())
                    finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The last toast shown by any of the toast methods; each cancels it first so a new message
     * replaces the old one instead of waiting in the queue.
     */
    private Toast toast;

    public void showLongToast(String msg) {
        MyUtils.logi("showLongToast: " + msg);
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.show();
    }

    public void showToast(String msg) {
        MyUtils.logi("showToast: " + msg);
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showSuccessToast(String msg) {
        // Inflated with no parent because the view is handed to a Toast, not placed in a layout.
        View layout = LayoutInflater.from(this).inflate(R.layout.view_toast_success, null);
        TextView msgTv = layout.findViewById(R.id.msg);
        msgTv.setText(msg);
        showToast(layout);
    }

    public void showToast(View view) {
        if (toast != null) {
            toast.cancel();
        }
        // A custom-view toast is built by hand because Toast.makeText only takes text; it is
        // centred on screen.
        toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /* 子类未指定泛型参数时会报错 */
    @SuppressWarnings("unchecked")
    protected P getP() {
        // Created once and reused; a subclass declared as FooActivity extends
        // BaseActivity<FooPresenter> yields FooPresenter from its generic superclass.
        if (presenter == null) {
            //通过反射实例化Presenter。
            Type type = getClass().getGenericSuperclass();
            // Only the direct superclass is read, so a subclass that does not give a concrete type
            // argument makes the ParameterizedType cast throw.
            Class clazz = (Class<P>) ((ParameterizedType) type).getActualTypeArguments()[0];
            try {
                // Needs an accessible no-argument constructor; if instantiation fails the error is
                // only logged, presenter stays null and this method returns null.
                presenter = (P) clazz.newInstance();
            } catch (Exception e) {
                MyUtils.loge(e.getMessage());
            }
        }
        //BaseView实现类
        if (presenter != null && !presenter.isAttachedV()) {
            presenter.attachView(this);
        }
        return presenter;
    }

    /**
     * Each known network exception type gets a fixed long toast; any other throwable is shown with
     * its own message appended.
     */
    public void onError(Throwable throwable) {
        if (throwable instanceof UnknownHostException) {
            showLongToast("请打开网络");
        } else if (throwable instanceof SocketTimeoutException) {
            showLongToast("请求超时");
        } else if (throwable instanceof ConnectException) {
            showLongToast("连接失败");
        } else if (throwable instanceof HttpException) {
            showLongToast("请求超时");
        } else {
            showLongToast("请求失败:" + throwable.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is set only in onCreate, so this relies on onCreate having run.
        unbinder.unbind();
        if (useEventBus())
            EventBus.getDefault().unregister(this);
        // getP is reached only when a presenter already exists, so no new one is created here;
        // detaching and clearing it lets the presenter drop its reference to this activity.
        if (presenter != null && this.getP() != null) {
            presenter.detachView();
        }
        presenter = null;
    }

    /**
     * One empty-state view inflated lazily and shared by every error, empty and loading state, for
     * any adapter.
     */
    private View emptyView;

    /**
     * Clears the adapter's data so the empty view is what the list shows. When progress is true
     * the image is hidden and imgId is ignored, which is why showLoadView passes 0.
     */
    public void setAdapterEmptyView(BaseQuickAdapter adapter, String msg, int imgId, boolean progress) {
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        }
        ((TextView) emptyView.findViewById(R.id.textView_msg)).setText(msg);
        if (progress) {
            emptyView.findViewById(R.id.imageView_img).setVisibility(View.GONE);
            emptyView.findViewById(R.id.progressBar_loading).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) emptyView.findViewById(R.id.imageView_img)).setImageResource(imgId);
            emptyView.findViewById(R.id.imageView_img).setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.progressBar_loading).setVisibility(View.GONE);
        }
        adapter.getData().clear();
        // A View can have only one parent, so it is detached from the list it was last shown in
        // before being given to this adapter.
        if (emptyView.getParent() != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        adapter.setEmptyView(emptyView);
        adapter.notifyDataSetChanged();
    }

    /* 显示错误布局 */
    public void showErrorView(BaseQuickAdapter adapter, String msg) {
        setAdapterEmptyView(adapter, msg, R.mipmap.load_fail, false);
    }

    public void showErrorView(BaseQuickAdapter adapter, String msg, View.OnClickListener onClickListener) {
        // The shared empty view itself becomes the retry target, so a tap anywhere on it calls
        // onClickListener.
        showErrorView(adapter, "加载失败，原因：" + msg + "\n点击重试");
        emptyView.setOnClickListener(onClickListener);
    }

    /* 显示空白布局 */
    public void showEmptyView(BaseQuickAdapter adapter) {
        setAdapterEmptyView(adapter, "空空如也！", R.mipmap.empty, false);
    }

    /**
     * Argument order here is image then message, the reverse of the overload with the same purpose
     * in BaseFragment.
     */
    public void showEmptyView(BaseQuickAdapter adapter, int imgId, String msg) {
        setAdapterEmptyView(adapter, msg, imgId, false);
    }

    /* 显示加载中布局 */
    public void showLoadView(BaseQuickAdapter adapter) {
        setAdapterEmptyView(adapter, "加载中……", 0, true);
    }

    public void showLoading() {
        showLoading("正在加载");
    }

    public void showLoading(boolean isOutSideCancel) {
        showLoading("正在加载", isOutSideCancel);
    }

    public void showLoading(String msg) {
        // By default a touch outside the dialog cancels it.
        showLoading(msg, true);
    }

    public void showLoading(String msg, boolean isOutSideCancel) {
        // One dialog instance is reused; an open one is dismissed first so it can be shown again
        // with the new message under the tag loading.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        } else {
            loadingDialog.dismiss();
        }
        loadingDialog
                .setMsg(msg)
                .setOnTouchOutside(isOutSideCancel)
                .show(getSupportFragmentManager(), "loading");
    }

    public void setLoadingMsg(String msg) {
        // Does nothing until showLoading has created the dialog at least once.
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.setMsg(msg);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A null title leaves the layout's own title text and a null msg hides the message view.
     * Cancel only dismisses, while sure runs the callback with the sure button as its view and
     * then dismisses.
     */
    public void checkDoDialog(String title, String msg, View.OnClickListener onSureListener) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_tip, null);
        if (title != null) {
            TextView titleTv = dialogView.findViewById(R.id.tv_title);
            titleTv.setText(title);
        }
        final TextView msgTv = dialogView.findViewById(R.id.tv_msg);
        if (msg != null) {
            msgTv.setText(msg);
        } else {
            msgTv.setVisibility(View.GONE);
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).show();
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        final View sureBtn = dialogView.findViewById(R.id.btn_sure);
        sureBtn.setOnClickListener(v -> {
            onSureListener.onClick(sureBtn);
            dialog.dismiss();
        });
    }

    public void checkDoDialog(String msg, View.OnClickListener onSureListener) {
        checkDoDialog(null, msg, onSureListener);
    }

    public <V extends AppCompatActivity> void goActivity(Class<V> activityClass, Bundle bundle) {
        Intent goActIntent = new Intent(this, activityClass);
        if (bundle != null) {
            goActIntent.putExtras(bundle);
        }
        startActivity(goActIntent);
    }

    public <V extends AppCompatActivity> void goActivity(Class<V> activityClass) {
        goActivity(activityClass, null);
    }

    /**
     * Logged in here means only that a token is stored; the token itself is not checked.
     */
    public boolean isLogin() {
        return SpUtils.getToken() != null;
    }

    /**
     * Defaults are back button shown, title bar shown and no EventBus registration; overriding
     * them changes what initSetting, onOptionsItemSelected and onDestroy do.
     */
    protected boolean hasBackBtn() {
        return true;
    }

    protected boolean hasTitleBar() {
        return true;
    }

    protected boolean useEventBus() {
        return false;
    }
}
