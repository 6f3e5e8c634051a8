/*
 * Gives typed access to an order_details_transactions_fragment view tree: a notice text, a
 * download button, a ScrollView and a ProgressBar under a LinearLayout root. inflate builds the
 * tree and passes it to bind, which finds the four children by id in that order. The binding is
 * built only after all four are found; otherwise a NullPointerException names the first id not
 * found.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout order_details_transactions_fragment: its root and the views that its users find by id. */
public final class OrderDetailsTransactionsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notice;

  @NonNull
  public final Button downloadInvoiceButton;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final ProgressBar progress;

  private OrderDetailsTransactionsFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView notice, @NonNull Button downloadInvoiceButton, @NonNull ScrollView content, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.notice = notice;
    this.downloadInvoiceButton = downloadInvoiceButton;
    this.content = content;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailsTransactionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailsTransactionsFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Left detached so inflate returns the layout root, not parent; parent is still used for
    // root's layout params when given.
    View root = inflater.inflate(R.layout.order_details_transactions_fragment, parent, false);
    // Requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailsTransactionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.downloadInvoiceButton;
      Button downloadInvoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadInvoiceButton == null) {
        break missingId;
      }

      id = R.id.content;
      // A view found with this id that is not a ScrollView fails with ClassCastException here, not
      // with the missing-view error.
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new OrderDetailsTransactionsFragmentBinding((LinearLayout) rootView, notice, downloadInvoiceButton, content, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
