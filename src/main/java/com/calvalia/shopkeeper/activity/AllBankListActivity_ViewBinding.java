/*
 * Binds AllBankListActivity's recycler field to its view and clears it in unbind.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

public class AllBankListActivity_ViewBinding implements Unbinder {
  private AllBankListActivity target;

  @UiThread
  public AllBankListActivity_ViewBinding(AllBankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllBankListActivity_ViewBinding(AllBankListActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the layout lacks this id or it is not a
    // RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllBankListActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear an already released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
