/*
 * Binds an OrderDetailActivity to its layout. The constructor looks up nineteen display views by
 * id and stores them into the activity's fields. It then attaches click listeners to fourteen
 * buttons, and each listener calls one of the activity's onClick methods. Each button view is also
 * kept in a field of this class so unbind can detach its listener later. The constructor must run
 * after the activity's content view is set, and unbind may run only once; afterwards neither the
 * activity's fields nor this object hold any of these views.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second call to unbind is
     * detected.
     */
    private OrderDetailActivity target;
    /**
     * Button views kept only so unbind can remove their listeners; the constructor assigns each of
     * them once.
     */
    private View view7f080089;
    private View view7f0800a0;
    private View view7f0800a1;
    private View view7f0800a2;
    private View view7f0800a3;
    private View view7f08009a;
    private View view7f08009c;
    private View view7f08009b;
    private View view7f08009d;
    private View view7f0800a5;
    private View view7f08009e;
    private View view7f08009f;
    private View view7f080099;
    private View view7f0800a4;

    /**
     * Searches the whole window through its decor view, so the activity's content view must
     * already be set or the required lookups fail.
     */
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws an IllegalStateException naming the quoted field if
        // the id is absent from source or the view is not of the given class. A layout change that
        // drops or retypes one of these views therefore fails here at bind time rather than later.
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.nameAndPhone = Utils.findRequiredViewAsType(source, R.id.name_and_phone, "field 'nameAndPhone'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.linAddress = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source,
                R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source,
                R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);

        target.tvOrderCreateTime = Utils.findRequiredViewAsType(source,
                R.id.tv_order_create_time, "field 'tvOrderCreateTime'", TextView.class);
        target.tvOrderSendTime = Utils.findRequiredViewAsType(source,
                R.id.tv_order_send_time, "field 'tvOrderSendTime'", TextView.class);
        target.tvOrderTakeTime = Utils.findRequiredViewAsType(source,
                R.id.tv_order_take_time, "field 'tvOrderTakeTime'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.linRemark = Utils.findRequiredViewAsType(source, R.id.lin_remark, "field 'linRemark'", LinearLayout.class);
        // The field discount is bound to the view with id dis_fee; the field name and the id
        // differ here.
        target.discount = Utils.findRequiredViewAsType(source, R.id.dis_fee, "field 'discount'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.shop = Utils.findRequiredViewAsType(source, R.id.shop, "field 'shop'", TextView.class);
        target.goldDisFee = Utils.findRequiredViewAsType(source, R.id.gold_dis_fee, "field 'goldDisFee'", TextView.class);
        target.silverDisFee = Utils.findRequiredViewAsType(source, R.id.silver_dis_fee, "field 'silverDisFee'", TextView.class);
        target.tvReturnGold = Utils.findRequiredViewAsType(source, R.id.tv_return_gold, "field 'tvReturnGold'", TextView.class);
        target.tvReturnSilver = Utils.findRequiredViewAsType(source, R.id.tv_return_silver, "field 'tvReturnSilver'", TextView.class);
        target.tvReturnIntegral = Utils.findRequiredViewAsType(source, R.id.tv_return_integral, "field 'tvReturnIntegral'", TextView.class);

        // The copy button is the only one routed to the no-argument onClick(). All the others call
        // onClick(View), and the activity tells them apart by the clicked view.
        view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onClick'");
        view7f080089 = view;
        // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself
        // on the main thread, so a quick double tap calls doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick();
            }
        });

        // From here on, each block finds a required button, keeps it in its own field and installs
        // a listener that passes the clicked view to onClick(View). Adding a button means adding a
        // field, a block here and a matching pair of lines in unbind.
        view = Utils.findRequiredView(source, R.id.btn_order_look_mail, "method 'onClick'");
        view7f0800a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_order_remind_send, "method 'onClick'");
        view7f0800a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_order_request_after, "method 'onClick'");
        view7f0800a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_order_request_back, "method 'onClick'");
        view7f0800a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_order_cancel, "method 'onClick'");
        view7f08009a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.btn_order_cancel_request, "method 'onClick'");
        view7f08009c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_order_cancel_after, "method 'onClick'");
        view7f08009b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_order_delete, "method 'onClick'");
        view7f08009d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_order_sure_take, "method 'onClick'");
        view7f0800a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_order_go_comment, "method 'onClick'");
        view7f08009e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_order_go_pay, "method 'onClick'");
        view7f08009f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_order_after_detail, "method 'onClick'");
        view7f080099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_order_send, "method 'onClick'");
        view7f0800a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local before clearing the field, so the fields below can still be
        // nulled while a repeat call finds null and throws.
        OrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the layout; code in the
        // activity that reads them after unbind sees null.
        target.tvState = null;
        target.nameAndPhone = null;
        target.address = null;
        target.linAddress = null;
        target.recycler = null;
        target.tvOrderNo = null;
        target.tvOrderCreateTime = null;
        target.tvOrderSendTime = null;
        target.tvOrderTakeTime = null;
        target.tvRemark = null;
        target.linRemark = null;
        target.discount = null;
        target.amount = null;
        target.shop = null;
        target.goldDisFee = null;
        target.silverDisFee = null;
        target.tvReturnGold = null;
        target.tvReturnSilver = null;
        target.tvReturnIntegral = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // captures target and would otherwise keep the activity reachable from its button.
        view7f080089.setOnClickListener(null);
        view7f080089 = null;
        view7f0800a0.setOnClickListener(null);
        view7f0800a0 = null;
        view7f0800a1.setOnClickListener(null);
        view7f0800a1 = null;
        view7f0800a2.setOnClickListener(null);
        view7f0800a2 = null;
        view7f0800a3.setOnClickListener(null);
        view7f0800a3 = null;
        view7f08009a.setOnClickListener(null);
        view7f08009a = null;
        view7f08009c.setOnClickListener(null);
        view7f08009c = null;
        view7f08009b.setOnClickListener(null);
        view7f08009b = null;
        view7f08009d.setOnClickListener(null);
        view7f08009d = null;
        view7f0800a5.setOnClickListener(null);
        view7f0800a5 = null;
        view7f08009e.setOnClickListener(null);
        view7f08009e = null;
        view7f08009f.setOnClickListener(null);
        view7f08009f = null;
        view7f080099.setOnClickListener(null);
        view7f080099 = null;
        view7f0800a4.setOnClickListener(null);
        view7f0800a4 = null;
    }
}
