/*
 * Wraps an inflated layout in a dialog pinned full-width to the bottom of the screen, and offers
 * id-based helpers that look views up in that layout to wire clicks, set text, toggle visibility
 * and load images through GlideUtils. The layout is inflated in the constructor, so the helpers
 * work before the dialog is first shown.
 */
package com.calvalia.shopkeeper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.utils.GlideUtils;

public class BottomDialog extends Dialog {

  private final View layoutView;

  public BottomDialog(Context context, int layoutResId) {
    super(context, R.style.BottomDialog);
    layoutView = LayoutInflater.from(context).inflate(layoutResId, null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(layoutView);

    Window window = getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();

    // Width fills the screen and height follows the content, so the dialog spans the bottom edge.
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setGravity(Gravity.BOTTOM);
    window.setAttributes(layoutParams);
    window.setWindowAnimations(R.style.BottomDialog_Animation);
  }

  /**
   * Returns this so several listeners can be chained; an id missing from the layout makes
   * findViewById return null and this call throw.
   */
  public BottomDialog setOnClickListener(int id, View.OnClickListener clickListener) {
    layoutView.findViewById(id).setOnClickListener(clickListener);
    return this;
  }

  public <T extends View> T getView(int id) {
    return layoutView.findViewById(id);
  }

  public void setText(int viewId,String text){
    View view=layoutView.findViewById(viewId);
    // A view that is not a TextView is left unchanged without error.
    if(view instanceof TextView){
      ((TextView)view).setText(text);
    }
  }
  public void setVisibility(int viewId,int visibility){
    View view=layoutView.findViewById(viewId);
    view.setVisibility(visibility);
  }

  public void loadImage(int viewId,String url){
    View view=layoutView.findViewById(viewId);
    // A view that is not an ImageView is skipped, so no load is started.
    if(view instanceof ImageView){
      GlideUtils.loadImage(getContext(),url,(ImageView)view);
    }
  }

}
