/*
 * Fills the view fields of AreaActivity from the inflated layout and sends clicks on the sort
 * controls and drawer buttons to its onViewClicked. Each click listener is a debouncing one, so
 * rapid repeat taps are dropped. The View references it keeps are used only by unbind, which
 * clears the activity's view fields and these listeners, and throws if called a second time.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

public class AreaActivity_ViewBinding implements Unbinder {
    private AreaActivity target;

    /**
     * Held only so that unbind can remove the click listeners it set.
     */
    private View tvOrderByCountView;
    private View tvOrderByPriceView;
    private View tvOrderBySelectView;
    private View btnInitView;
    private View btnSureView;

    @UiThread
    public AreaActivity_ViewBinding(AreaActivity target) {
        // Without an explicit root, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AreaActivity_ViewBinding(final AreaActivity target, View source) {
        this.target = target;

        // The required lookups throw when an id is missing from the layout, using the quoted field
        // names in the message.
        target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);

        // One view reference serves as both the bound field and the click source, so the same
        // instance is stored for unbind.
        View view = Utils.findRequiredView(source, R.id.tv_orderBy_count, "field 'tvOrderByCount' and method 'onViewClicked'");
        target.tvOrderByCount = Utils.castView(view, R.id.tv_orderBy_count, "field 'tvOrderByCount'", TextView.class);
        tvOrderByCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_orderBy_price, "field 'tvOrderByPrice' and method 'onViewClicked'");
        target.tvOrderByPrice = Utils.castView(view, R.id.tv_orderBy_price, "field 'tvOrderByPrice'", TextView.class);
        tvOrderByPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_orderBy_select, "field 'tvOrderBySelect' and method 'onViewClicked'");
        target.tvOrderBySelect = Utils.castView(view, R.id.tv_orderBy_select, "field 'tvOrderBySelect'", TextView.class);
        tvOrderBySelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        target.edLowPrice = Utils.findRequiredViewAsType(source, R.id.ed_low_price, "field 'edLowPrice'", EditText.class);
        target.edHighPrice = Utils.findRequiredViewAsType(source, R.id.ed_high_price, "field 'edHighPrice'", EditText.class);
        target.recyclerSelect = Utils.findRequiredViewAsType(source, R.id.recycler_select, "field 'recyclerSelect'", RecyclerView.class);
        target.frameSelect = Utils.findRequiredViewAsType(source, R.id.frame_select, "field 'frameSelect'", FrameLayout.class);

        // The drawer buttons are bound only for clicks; AreaActivity has no fields for them.
        view = Utils.findRequiredView(source, R.id.btn_init, "method 'onViewClicked'");
        btnInitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
        btnSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared first, so a second unbind call finds null and throws.
        AreaActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.edSearch = null;
        target.tvOrderByCount = null;
        target.tvOrderByPrice = null;
        target.tvOrderBySelect = null;
        target.recycler = null;
        target.drawer = null;
        target.edLowPrice = null;
        target.edHighPrice = null;
        target.recyclerSelect = null;
        target.frameSelect = null;

        // Removing the listeners drops their references to the activity held by the views.
        tvOrderByCountView.setOnClickListener(null);
        tvOrderByCountView = null;
        tvOrderByPriceView.setOnClickListener(null);
        tvOrderByPriceView = null;
        tvOrderBySelectView.setOnClickListener(null);
        tvOrderBySelectView = null;
        btnInitView.setOnClickListener(null);
        btnInitView = null;
        btnSureView.setOnClickListener(null);
        btnSureView = null;
    }
}
