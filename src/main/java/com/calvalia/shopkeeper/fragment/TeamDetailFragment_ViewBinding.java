/*
 * Binds TeamDetailFragment's recycler field to the RecyclerView with id recycler in source,
 * throwing if that view is missing or of another type; unbind clears the field once and throws on
 * a second call.
 */
package com.calvalia.shopkeeper.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvalia.shopkeeper.R;

public class TeamDetailFragment_ViewBinding implements Unbinder {
  private TeamDetailFragment target;

  public TeamDetailFragment_ViewBinding(TeamDetailFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeamDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
