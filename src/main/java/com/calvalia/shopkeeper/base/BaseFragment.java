/*
 * Fragment counterpart of BaseActivity: onCreateView inflates the subclass's layout, binds it with
 * ButterKnife and optionally registers with EventBus, and onViewCreated then runs initData and
 * initListener. Binding, EventBus registration and the presenter follow the view rather than the
 * fragment, so onDestroyView undoes all three and a recreated view gets a new presenter from getP.
 * Toasts, the loading dialog and the adapter empty view each reuse a single instance, with the
 * dialog shown through the child fragment manager.
 */
package com.calvalia.shopkeeper.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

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

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IView {
    protected final String TAG = this.getClass().getSimpleName();

    private Unbinder unBinder;
    private P presenter;
    private LoadingDialog loadingDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unBinder = ButterKnife.bind(this, view);
        // Registered per view here and unregistered in onDestroyView under the same check, so
        // useEventBus must not change while the view exists.
        if (useEventBus())
            EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so initData and initListener can use them.
        initData();
        initListener();
    }

    /**
     * Same lazy reflective creation as in BaseActivity: the first type argument of the direct
     * superclass is built through its no-argument constructor, a failure is logged and leaves
     * null, and an unattached presenter is attached to this fragment.
     */
    @SuppressWarnings("unchecked")
    protected P getP() {
        if (presenter == null) {
            //通过反射实例化Presenter。
            Type type = getClass().getGenericSuperclass();
            Class clazz = (Class<P>) ((ParameterizedType) type).getActualTypeArguments()[0];
            try {
                presenter = (P) clazz.newInstance();
            } catch (Exception e) {
                MyUtils.loge(e.getMessage());
            }
        }
        //BaseView实现类
        if (presenter != null && !presenter.isAttachedV())
            presenter.attachView(this);
        return presenter;
    }

    public void onError(Throwable throwable) {
        // Message text comes from MyUtils.getErrorMsg rather than the per-exception mapping in
        // BaseActivity.
        showToast(MyUtils.getErrorMsg(throwable));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unBinder.unbind();
        if (useEventBus())
            EventBus.getDefault().unregister(this);
        // The presenter is cleared after detaching, so when the view is created again the next
        // getP builds a fresh instance.
        if (presenter != null && this.getP() != null) {
            presenter.detachView();
        }
        presenter = null;
    }

    /**
     * Last toast shown by this fragment, kept apart from the host activity's toast field; each
     * show method cancels it so only the newest is visible.
     */
    private Toast toast;

    @SuppressLint("ShowToast")
    public void showToast(String msg) {
        Log.i(TAG, "showToast: " + msg);
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showSuccessToast(String msg) {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.view_toast_success, null);
        TextView msgTv = layout.findViewById(R.id.msg);
        msgTv.setText(msg);
        showToast(layout);
    }

    public void showToast(View view) {
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(getContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * One inflated empty-state view reused across error, empty and loading states.
     */
    private View emptyView;

    /**
     * Private here, unlike BaseActivity, so callers go through showErrorView, showEmptyView and
     * showLoadView. It clears the adapter data, detaches the view from any earlier parent since a
     * View can have only one, then installs it as the adapter's empty view.
     */
    private void setAdapterEmptyView(BaseQuickAdapter adapter, String msg, int imgId, boolean progress) {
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
        // Unlike BaseActivity, msg is shown without a prefix and only a retry line is added; the
        // whole empty view becomes the tap target.
        showErrorView(adapter, msg + "\n点击重试");
        emptyView.setOnClickListener(onClickListener);
    }

    /* 显示空白布局 */
    public void showEmptyView(BaseQuickAdapter adapter) {
        setAdapterEmptyView(adapter, "空空如也", R.mipmap.empty, false);
    }

    /**
     * Parameter order is message then image, the reverse of BaseActivity's overload with the same
     * purpose.
     */
    public void showEmptyView(BaseQuickAdapter adapter, String msg, int imgId) {
        setAdapterEmptyView(adapter, msg, imgId, false);
    }

    /* 显示加载中布局 */
    public void showLoadView(BaseQuickAdapter adapter) {
        // With progress true the image is hidden, so the 0 passed as imgId is never used.
        setAdapterEmptyView(adapter, "加载中……", 0, true);
    }

    public void showLoading() {
        showLoading("正在加载");
    }

    public void showLoading(boolean isOutSideCancel) {
        showLoading("正在加载", isOutSideCancel);
    }

    public void showLoading(String msg) {
        showLoading(msg, true);
    }

    public void showLoading(String msg, boolean isOutSideCancel) {
        // One dialog is reused and an open one is dismissed before showing again; the child
        // fragment manager ties it to this fragment rather than to the activity.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        } else {
            loadingDialog.dismiss();
        }
        loadingDialog
                .setMsg(msg)
                .setOnTouchOutside(isOutSideCancel)
                .show(getChildFragmentManager(), "loading");
    }

    public void setLoadingMsg(String msg) {
        // Does nothing until showLoading has run at least once.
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
     * Takes no title, so the layout's own title stays. Returns the shown dialog so the caller can
     * dismiss it or add listeners; the sure button passes itself to the callback and then
     * dismisses.
     */
    protected AlertDialog checkDoDialog(String msg, View.OnClickListener onSureListener) {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tip, null);
        final TextView msgTv = dialogView.findViewById(R.id.tv_msg);
        if (msg != null) {
            msgTv.setText(msg);
        } else {
            msgTv.setVisibility(View.GONE);
        }
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(dialogView).show();
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        final View sureBtn = dialogView.findViewById(R.id.btn_sure);
        sureBtn.setOnClickListener(v -> {
            onSureListener.onClick(sureBtn);
            dialog.dismiss();
        });
        return dialog;
    }

    public <V extends AppCompatActivity> void goActivity(Class<V> activityClass, Bundle bundle) {
        // Started from the host activity; the bundle is optional.
        Intent goActIntent = new Intent(getActivity(), activityClass);
        if (bundle != null) {
            goActIntent.putExtras(bundle);
        }
        startActivity(goActIntent);
    }

    public <V extends AppCompatActivity> void goActivity(Class<V> activityClass) {
        goActivity(activityClass, null);
    }

    public boolean isLogin() {
        // True whenever a token is stored, without checking the token.
        return SpUtils.getToken() != null;
    }

    /**
     * Off by default; override to receive EventBus events while the view exists.
     */
    protected boolean useEventBus() {
        return false;
    }
}
