/*
 * Binds EditAddressActivity's form views from a root view, by default the window's decor view, and
 * routes clicks on the city field, delete button and confirm button to the activity's onClick. It
 * keeps its own references to those three clickable views so unbind can remove their listeners
 * while clearing the activity's fields.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  private View tvCityView;

  private View btnDeleteView;

  /**
   * The confirm button has no field on the activity; this reference exists only so unbind can
   * detach its listener.
   */
  private View btnSureView;

  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    tvCityView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap is handled once
    // instead of opening two pickers or sending two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.switchDef = Utils.findRequiredViewAsType(source, R.id.switch_def, "field 'switchDef'", Switch.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view is looked up only for its click method and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.etUserName = null;
    target.etPhone = null;
    target.tvCity = null;
    target.etAddress = null;
    target.switchDef = null;
    target.btnDelete = null;

    // The listeners are removed so the views stop referring to the activity after unbind.
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
