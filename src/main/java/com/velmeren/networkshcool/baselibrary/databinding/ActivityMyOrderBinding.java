package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velmeren.networkshcool.baselibrary.R;

/** The view binding of res/layout/activity_my_order.xml, in the form the Android build generates. */
public final class ActivityMyOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mkIvBack;

  @NonNull
  public final RecyclerView mkRvOrder;

  @NonNull
  public final TextView mkTvEmpty;

  @NonNull
  public final SmartRefreshLayout srlMyOrder;

  private ActivityMyOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView mkIvBack,
      @NonNull RecyclerView mkRvOrder, @NonNull TextView mkTvEmpty,
      @NonNull SmartRefreshLayout srlMyOrder) {
    this.rootView = rootView;
    this.mkIvBack = mkIvBack;
    this.mkRvOrder = mkRvOrder;
    this.mkTvEmpty = mkTvEmpty;
    this.srlMyOrder = srlMyOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyOrderBinding bind(@NonNull View rootView) {
    int id = R.id.mk_iv_back;
    TextView mkIvBack = rootView.findViewById(id);
    if (mkIvBack != null) {
      id = R.id.mk_rv_order;
      RecyclerView mkRvOrder = rootView.findViewById(id);
      if (mkRvOrder != null) {
        id = R.id.mk_tv_empty;
        TextView mkTvEmpty = rootView.findViewById(id);
        if (mkTvEmpty != null) {
          id = R.id.srl_my_order;
          SmartRefreshLayout srlMyOrder = rootView.findViewById(id);
          if (srlMyOrder != null) {
            return new ActivityMyOrderBinding((LinearLayout) rootView, mkIvBack, mkRvOrder,
                mkTvEmpty, srlMyOrder);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
