/*
 * Connects SearchActivity's annotated fields to the views in its layout and wires the
 * clear-history and cancel clicks to onViewClicked and back. The constructor finds each view by id
 * under the source view and fails if a required one is absent. It keeps the two clicked views so
 * unbind can detach their listeners and drop every reference. A second unbind throws.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.calvalia.shopkeeper.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131230855;

  private View view2131231402;

  /**
   * Uses the window's decor view as the root to search, so the activity's content must already be
   * set.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clear_history, "field 'btnClearHistory' and method 'onViewClicked'");
    target.btnClearHistory = Utils.castView(view, R.id.btn_clear_history, "field 'btnClearHistory'", TextView.class);
    view2131230855 = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap opens the confirm dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.labelHistory = Utils.findRequiredViewAsType(source, R.id.label_history, "field 'labelHistory'", LabelsView.class);
    target.labelHotWord = Utils.findRequiredViewAsType(source, R.id.label_hot_word, "field 'labelHotWord'", LabelsView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'back'");
    view2131231402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target is cleared first, so a repeated call fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSearch = null;
    target.btnClearHistory = null;
    target.labelHistory = null;
    target.labelHotWord = null;

    view2131230855.setOnClickListener(null);
    view2131230855 = null;
    view2131231402.setOnClickListener(null);
    view2131231402 = null;
  }
}
