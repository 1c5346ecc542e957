/*
 * Binds the single list view of AreaClassActivity and clears it again in unbind, which throws if
 * called twice.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

public class AreaClassActivity_ViewBinding implements Unbinder {
    private AreaClassActivity target;

    @UiThread
    public AreaClassActivity_ViewBinding(AreaClassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AreaClassActivity_ViewBinding(AreaClassActivity target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaClassActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the list field needs clearing, as no click listeners were set.
        target.recycler = null;
    }
}
