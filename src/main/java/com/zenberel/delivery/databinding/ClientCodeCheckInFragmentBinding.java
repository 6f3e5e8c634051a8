/*
 * Binds layout client_code_check_in_fragment, a LinearLayout with a progress bar, an error text
 * and retry and close buttons. inflate produces the view tree and bind finds the four views by id
 * below the root. The resulting binding holds them as final fields for callers to show, hide or
 * wire up.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout client_code_check_in_fragment: its root and the views that its users find by id. */
public final class ClientCodeCheckInFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Button closeButton;

  private ClientCodeCheckInFragmentBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress, @NonNull TextView errorText, @NonNull Button retryButton, @NonNull Button closeButton) {
    this.rootView = rootView;
    this.progress = progress;
    this.errorText = errorText;
    this.retryButton = retryButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientCodeCheckInFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with no parent and no attaching; the caller must add getRoot() to a parent
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientCodeCheckInFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.client_code_check_in_fragment, parent, false);
    // Adding the root by hand here makes it the parent's last child; with attachToParent true,
    // parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientCodeCheckInFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every missing view one shared exit: break skips to the throw below
    // with id still set to the failing lookup.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new ClientCodeCheckInFragmentBinding((LinearLayout) rootView, progress, errorText, retryButton, closeButton);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message ends in
    // something like :id/retryButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
