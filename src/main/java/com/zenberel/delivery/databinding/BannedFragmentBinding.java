/*
 * Holds the views of layout banned_fragment. inflate builds the view tree and passes it to bind,
 * which looks up two buttons and the list by id and keeps them in final fields. Callers then use
 * these fields and getRoot; if any view is missing, bind throws instead of returning a binding.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout banned_fragment: its root and the views that its users find by id. */
public final class BannedFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button continueToAppButton;

  @NonNull
  public final Button logOutButton;

  @NonNull
  public final RecyclerView rvItems;

  private BannedFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button continueToAppButton, @NonNull Button logOutButton, @NonNull RecyclerView rvItems) {
    this.rootView = rootView;
    this.continueToAppButton = continueToAppButton;
    this.logOutButton = logOutButton;
    this.rvItems = rvItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so the root's layout_
    // attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannedFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params suited to the
    // parent. Attaching then happens by hand, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.banned_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannedFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being looked up, so after a break it names the first missing view.
    // getResourceName below turns it into a package-qualified name ending in :id/rvItems or
    // similar.
    missingId: {
      id = R.id.continueToAppButton;
      Button continueToAppButton = ViewBindings.findChildViewById(rootView, id);
      if (continueToAppButton == null) {
        break missingId;
      }

      id = R.id.logOutButton;
      Button logOutButton = ViewBindings.findChildViewById(rootView, id);
      if (logOutButton == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      return new BannedFragmentBinding((LinearLayout) rootView, continueToAppButton, logOutButton, rvItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
