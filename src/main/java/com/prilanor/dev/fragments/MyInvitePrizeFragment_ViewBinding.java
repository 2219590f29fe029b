/*
 * Looks up the four required views in the inflated source view and assigns them to the fragment's
 * package-visible fields. A missing id, or a view of the wrong type, fails with the given field
 * description. unbind nulls the fields and the target so that the fragment no longer holds views.
 */
package com.prilanor.dev.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.dev.R;

public class MyInvitePrizeFragment_ViewBinding implements Unbinder {
  private MyInvitePrizeFragment target;

  public MyInvitePrizeFragment_ViewBinding(MyInvitePrizeFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    MyInvitePrizeFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.ivEmpty = null;
    target.rlView = null;
    target.tv_empty = null;
  }
}
