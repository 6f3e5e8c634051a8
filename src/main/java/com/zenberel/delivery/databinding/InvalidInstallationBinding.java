/*
 * Gives typed access to an invalid_installation view tree: a title text and two buttons under a
 * LinearLayout root. A binding comes either from inflate, which builds the tree and passes it on,
 * or from bind on a tree that already exists. bind checks titleText, then googlePlayButton, then
 * huaweiButton and throws on the first one absent, so a returned binding never holds a null view.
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

/** View binding of layout invalid_installation: its root and the views that its users find by id. */
public final class InvalidInstallationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button googlePlayButton;

  @NonNull
  public final Button huaweiButton;

  private InvalidInstallationBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull Button googlePlayButton, @NonNull Button huaweiButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.googlePlayButton = googlePlayButton;
    this.huaweiButton = huaweiButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvalidInstallationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvalidInstallationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Kept detached here so the returned view is the layout root; parent may be null only when
    // attachToParent is false, since addView is then called on it.
    View root = inflater.inflate(R.layout.invalid_installation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvalidInstallationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.googlePlayButton;
      // findChildViewById is generic, so a view with this id that is not a Button fails with
      // ClassCastException at this assignment rather than returning null.
      Button googlePlayButton = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayButton == null) {
        break missingId;
      }

      id = R.id.huaweiButton;
      Button huaweiButton = ViewBindings.findChildViewById(rootView, id);
      if (huaweiButton == null) {
        break missingId;
      }

      return new InvalidInstallationBinding((LinearLayout) rootView, titleText, googlePlayButton, huaweiButton);
    }
    // The message holds the full resource name, so when only the title text is found it ends in
    // id/googlePlayButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
