/*
 * Gives typed access to a lateness_dialog_fragment view tree: two buttons and two text views under
 * a LinearLayout root. inflate builds the tree and defers to bind, which searches detailsButton,
 * routeButton, addressText and timeText in that order and builds the binding only when all four
 * are found. Any absent id ends bind with a NullPointerException that names it, so no partly
 * filled binding is ever returned.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout lateness_dialog_fragment: its root and the views that its users find by id. */
public final class LatenessDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button detailsButton;

  @NonNull
  public final Button routeButton;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView timeText;

  /**
   * Reached only from bind, which has already ruled out null for each view argument.
   */
  private LatenessDialogFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button detailsButton, @NonNull Button routeButton, @NonNull TextView addressText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.detailsButton = detailsButton;
    this.routeButton = routeButton;
    this.addressText = addressText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LatenessDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LatenessDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching during inflate would return parent instead of the new root, so attaching is left
    // to the check below; a null parent is allowed only when not attaching.
    View root = inflater.inflate(R.layout.lateness_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LatenessDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return, and id then holds the view searched last, for
    // example addressText when both buttons were found but it was not.
    missingId: {
      id = R.id.detailsButton;
      Button detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.routeButton;
      Button routeButton = ViewBindings.findChildViewById(rootView, id);
      if (routeButton == null) {
        break missingId;
      }

      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new LatenessDialogFragmentBinding((LinearLayout) rootView, detailsButton, routeButton, addressText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
