/*
 * Connects the order fragment's four views to its fields and routes taps on the search button to
 * its onClick method. The constructor looks up each required view, and unbind clears the fields
 * and the listener exactly once.
 */
package com.calvalia.shopkeeper.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  private View tvBtnSearchClickView;

  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    target.searchLin = Utils.findRequiredViewAsType(source, R.id.search_lin, "field 'searchLin'", LinearLayout.class);
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // The search button gets a listener but no field. The view is stored here only so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.tv_btn_search, "method 'onClick'");
    tvBtnSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.edSearch = null;
    target.searchLin = null;
    target.viewTop = null;

    tvBtnSearchClickView.setOnClickListener(null);
    tvBtnSearchClickView = null;
  }
}
