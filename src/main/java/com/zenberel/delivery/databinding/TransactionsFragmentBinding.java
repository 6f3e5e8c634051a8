/*
 * Holds the transactions_fragment layout: a FrameLayout root containing a RecyclerView, a progress
 * bar, an empty-state view and a retry button. inflate builds the tree and bind resolves all four
 * by id. The holder exists only when every one was found; otherwise bind throws with the missing
 * id's name.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout transactions_fragment: its root and the views that its users find by id. */
public final class TransactionsFragmentBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so that view must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progress;

  /**
   * Typed as a plain View, so a view of any type under R.id.emptyView is accepted.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final Button retryButton;

  /**
   * Private, so only bind creates instances, after all four lookups succeed.
   */
  private TransactionsFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progress, @NonNull View emptyView, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.progress = progress;
    this.emptyView = emptyView;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionsFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflated root is returned rather than parent. When attachToParent is true, parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.transactions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go recyclerView, progress, emptyView, then retryButton. The first null breaks out
    // with id set to that view's id.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Reached only when all four views are found, and it casts the root to FrameLayout.
      return new TransactionsFragmentBinding((FrameLayout) rootView, recyclerView, progress, emptyView, retryButton);
    }
    // For example, a layout with no retryButton gives a message ending in id/retryButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
