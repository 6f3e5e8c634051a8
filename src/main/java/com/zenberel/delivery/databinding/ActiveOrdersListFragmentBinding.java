/*
 * Inflates or binds the active orders list layout and keeps typed references to its root
 * LinearLayout, the pull-to-refresh view and the empty message text. Both inflate overloads end in
 * bind, which looks up each required view by id in turn and throws if one is absent.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.utils.pulltorefresh.PullToRefreshBase;

/** View binding of layout active_orders_list_fragment: its root and the views that its users find by id. */
public final class ActiveOrdersListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullToRefreshBase refreshLayout;

  @NonNull
  public final TextView emptyMessage;

  private ActiveOrdersListFragmentBinding(@NonNull LinearLayout rootView, @NonNull PullToRefreshBase refreshLayout, @NonNull TextView emptyMessage) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.emptyMessage = emptyMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveOrdersListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveOrdersListFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false still takes layout params from parent but returns the layout's
    // own root, which bind needs; adding is then done by hand.
    View root = inflater.inflate(R.layout.active_orders_list_fragment, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveOrdersListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break, id names the first view that
    // was not found.
    missingId: {
      id = R.id.refreshLayout;
      PullToRefreshBase refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.emptyMessage;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type fails here.
      return new ActiveOrdersListFragmentBinding((LinearLayout) rootView, refreshLayout, emptyMessage);
    }
    // Example: with no refreshLayout view, the message carries the resource name of
    // R.id.refreshLayout, looked up through the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
