/*
 * Inflates or binds the authorization flow layout and keeps typed references to its root
 * FrameLayout, the flow container frame and the progress bar. The inflate overloads both go
 * through bind, which finds the two views by id, container first, and throws if either is absent.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout authorization_flow_fragment: its root and the views that its users find by id. */
public final class AuthorizationFlowFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flowContainer;

  @NonNull
  public final ProgressBar progress;

  private AuthorizationFlowFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flowContainer, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.flowContainer = flowContainer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorizationFlowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorizationFlowFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs, while parent
    // still supplies layout params; adding follows below when asked.
    View root = inflater.inflate(R.layout.authorization_flow_fragment, parent, false);
    if (attachToParent) {
      // parent must not be null here, since attaching adds the root to it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationFlowFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after the block report exactly the view that was
    // not found.
    missingId: {
      id = R.id.flow_container;
      FrameLayout flowContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when both views were found; the root must be a FrameLayout for this cast.
      return new AuthorizationFlowFragmentBinding((FrameLayout) rootView, flowContainer, progress);
    }
    // Example: a layout without progress makes the message end in the resource name of
    // R.id.progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
