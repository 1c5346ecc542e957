/*
 * Wires EditBankCardActivity's views. The name, card number and holder fields and the save and
 * delete buttons are looked up and assigned. The name field and both buttons send their clicks to
 * the activity's onClick. unbind clears every field, detaches the three listeners and may run only
 * once.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

/**
 * Binds EditBankCardActivity's fields and routes the bank name, save and delete clicks to
 * onClick(View).
 */
public class EditBankCardActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws IllegalStateException.
   */
  private EditBankCardActivity target;

  /**
   * This view and the two below it are kept only so unbind can remove their click listeners.
   */
  private View viewEtName;

  private View view7f0800ab;

  private View viewBtnDelete;

  public EditBankCardActivity_ViewBinding(EditBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditBankCardActivity_ViewBinding(final EditBankCardActivity target, View source) {
    this.target = target;

    View view;
    // et_name is looked up as a plain View and cast to TextView rather than EditText. Like the
    // buttons, it carries a click listener.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onClick'");
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", TextView.class);
    viewEtName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    target.etCardHolder = Utils.findRequiredViewAsType(source, R.id.et_card_holder, "field 'etCardHolder'", EditText.class);
    // The lookup throws with a message naming the field when the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    view7f0800ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etCard = null;
    target.etCardHolder = null;
    target.btnSure = null;
    target.btnDelete = null;

    // Listeners are removed before the references drop, so the views no longer call back into the
    // released activity.
    viewEtName.setOnClickListener(null);
    viewEtName = null;
    view7f0800ab.setOnClickListener(null);
    view7f0800ab = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
  }
}
