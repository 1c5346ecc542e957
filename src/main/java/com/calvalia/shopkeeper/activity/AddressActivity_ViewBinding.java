/*
 * Binds AddressActivity's recycler field and the new-address button's click to its views, and
 * releases them again in unbind.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

public class AddressActivity_ViewBinding implements Unbinder {
    private AddressActivity target;

    /**
     * Kept so unbind can detach the click listener from the button.
     */
    private View view7f080098;

    @UiThread
    public AddressActivity_ViewBinding(AddressActivity target) {
        // Binds against the activity's window decor view, so both ids must exist in its inflated
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressActivity_ViewBinding(final AddressActivity target, View source) {
        this.target = target;

        View view;
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_new, "method 'onClick'");
        view7f080098 = view;
        // DebouncingOnClickListener ignores a rapid repeat click, so one tap opens the editor
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressActivity target = this.target;
        // Calling unbind twice fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;

        view7f080098.setOnClickListener(null);
        view7f080098 = null;
    }
}
