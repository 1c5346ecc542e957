/*
 * Binds DealDetailActivity's single RecyclerView from a root view, which defaults to the window's
 * decor view, and nulls it on unbind; a second unbind throws.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

public class DealDetailActivity_ViewBinding implements Unbinder {
  private DealDetailActivity target;

  public DealDetailActivity_ViewBinding(DealDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DealDetailActivity_ViewBinding(DealDetailActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no RecyclerView with this id.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DealDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
