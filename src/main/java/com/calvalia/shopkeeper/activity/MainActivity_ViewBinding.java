/*
 * Butter Knife binding for MainActivity. The constructors look up the five tab views in the
 * window's decor view, or in a given root, and store them in the activity's fields. unbind clears
 * those fields again. Each lookup is required, so a missing id or a wrong view type throws at bind
 * time.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tabHome = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'tabHome'", RadioButton.class);
    target.tabGroup = Utils.findRequiredViewAsType(source, R.id.tab_group, "field 'tabGroup'", RadioGroup.class);
    target.tabClassification = Utils.findRequiredViewAsType(source, R.id.tab_classification, "field 'tabClassification'", RadioButton.class);
    target.tabCart = Utils.findRequiredViewAsType(source, R.id.tab_cart, "field 'tabCart'", RadioButton.class);
    target.tabMy = Utils.findRequiredViewAsType(source, R.id.tab_my, "field 'tabMy'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // unbind can run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHome = null;
    target.tabGroup = null;
    target.tabClassification = null;
    target.tabCart = null;
    target.tabMy = null;
  }
}
