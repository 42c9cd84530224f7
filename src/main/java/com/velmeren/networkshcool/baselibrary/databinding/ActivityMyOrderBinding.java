/*
 * Holds typed references to the views of the my-orders layout. inflate inflates the layout with no
 * parent and passes the root to bind, which looks up each view by id and throws
 * NullPointerException naming the layout if any is absent. The root must be a LinearLayout, since
 * bind casts it. BaseMvpVBActivity reaches inflate by reflection and makes getRoot the content
 * view.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velmeren.networkshcool.baselibrary.R;

/** The view binding of res/layout/activity_my_order.xml, in the form the Android build generates. */
public final class ActivityMyOrderBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView mkIvBack;
  public final RecyclerView mkRvOrder;
  public final TextView mkTvEmpty;
  public final SmartRefreshLayout srlMyOrder;

  private ActivityMyOrderBinding(LinearLayout rootView, TextView mkIvBack, RecyclerView mkRvOrder,
      TextView mkTvEmpty, SmartRefreshLayout srlMyOrder) {
    this.rootView = rootView;
    this.mkIvBack = mkIvBack;
    this.mkRvOrder = mkRvOrder;
    this.mkTvEmpty = mkTvEmpty;
    this.srlMyOrder = srlMyOrder;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMyOrderBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's own layout_ attributes are not applied; setContentView
    // attaches the root later.
    return bind(inflater.inflate(R.layout.activity_my_order, null, false));
  }

  public static ActivityMyOrderBinding bind(View rootView) {
    TextView mkIvBack = rootView.findViewById(R.id.mk_iv_back);
    RecyclerView mkRvOrder = rootView.findViewById(R.id.mk_rv_order);
    TextView mkTvEmpty = rootView.findViewById(R.id.mk_tv_empty);
    SmartRefreshLayout srlMyOrder = rootView.findViewById(R.id.srl_my_order);
    if (mkIvBack == null || mkRvOrder == null || mkTvEmpty == null || srlMyOrder == null) {
      throw new NullPointerException("Missing required view in activity_my_order");
    }
    return new ActivityMyOrderBinding((LinearLayout) rootView, mkIvBack, mkRvOrder, mkTvEmpty, srlMyOrder);
  }
}
