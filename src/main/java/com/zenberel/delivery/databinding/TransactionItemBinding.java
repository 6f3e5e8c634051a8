/*
 * Holds the transaction_item layout: a LinearLayout row with description and amount texts. inflate
 * builds a row, and bind finds both texts by id and returns the holder, or throws naming the first
 * id missing.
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

/** View binding of layout transaction_item: its root and the views that its users find by id. */
public final class TransactionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView amount;

  /**
   * Private, so instances come only from bind, with both texts already found.
   */
  private TransactionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView description, @NonNull TextView amount) {
    this.rootView = rootView;
    this.description = description;
    this.amount = amount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the row's root layout attributes are dropped. The three-argument
    // form keeps them by passing the list as parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.transaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // description is checked first, so a row missing both texts reports description.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      return new TransactionItemBinding((LinearLayout) rootView, description, amount);
    }
    // Here id holds the lookup that returned null, and it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
