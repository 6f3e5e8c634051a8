/*
 * Binds layout fragment_check_in_delayed, a LinearLayout with a toolbar, body text, a button to
 * edit the phone, a QR code area with its image and progress bar, and two share buttons with a
 * timeout text. inflate builds the tree and bind finds the ten views by id before one binding is
 * created. Callers read the views through public final fields and the root through getRoot. A view
 * absent from the layout makes bind throw with its resource name.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout fragment_check_in_delayed: its root and the views that its users find by id. */
public final class FragmentCheckInDelayedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the AppCompat Toolbar, so a framework android.widget.Toolbar under this id fails the
   * cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final Button editPhoneButton;

  @NonNull
  public final LinearLayout qrCodeLayout;

  /**
   * Declared as plain View, so bind accepts any widget class with id editPhoneSpace.
   */
  @NonNull
  public final View editPhoneSpace;

  @NonNull
  public final ImageView qrCodeImageView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button shareLinkViaAppButton;

  @NonNull
  public final Button shareLinkViaSmsButton;

  @NonNull
  public final TextView shareLinkViaSmsTimeoutView;

  /**
   * Only bind calls this, with every argument already checked to be non-null.
   */
  private FragmentCheckInDelayedBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView bodyTextView, @NonNull Button editPhoneButton, @NonNull LinearLayout qrCodeLayout, @NonNull View editPhoneSpace, @NonNull ImageView qrCodeImageView, @NonNull ProgressBar progress, @NonNull Button shareLinkViaAppButton, @NonNull Button shareLinkViaSmsButton, @NonNull TextView shareLinkViaSmsTimeoutView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.bodyTextView = bodyTextView;
    this.editPhoneButton = editPhoneButton;
    this.qrCodeLayout = qrCodeLayout;
    this.editPhoneSpace = editPhoneSpace;
    this.qrCodeImageView = qrCodeImageView;
    this.progress = progress;
    this.shareLinkViaAppButton = shareLinkViaAppButton;
    this.shareLinkViaSmsButton = shareLinkViaSmsButton;
    this.shareLinkViaSmsTimeoutView = shareLinkViaSmsTimeoutView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInDelayedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false; the returned root is unattached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInDelayedBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent only for layout params. Adding to it happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_check_in_delayed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInDelayedBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so when a search yields null the break leaves id at
    // that view's id for the message below.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.bodyTextView;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.editPhoneButton;
      Button editPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneButton == null) {
        break missingId;
      }

      id = R.id.qrCodeLayout;
      LinearLayout qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.editPhoneSpace;
      // Because the type here is View, this check only tests that the id exists under the root,
      // whatever its class.
      View editPhoneSpace = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneSpace == null) {
        break missingId;
      }

      id = R.id.qrCodeImageView;
      ImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.shareLinkViaAppButton;
      Button shareLinkViaAppButton = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkViaAppButton == null) {
        break missingId;
      }

      id = R.id.shareLinkViaSmsButton;
      Button shareLinkViaSmsButton = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkViaSmsButton == null) {
        break missingId;
      }

      id = R.id.shareLinkViaSmsTimeoutView;
      TextView shareLinkViaSmsTimeoutView = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkViaSmsTimeoutView == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root of another type throws ClassCastException here
      // even after all lookups passed.
      return new FragmentCheckInDelayedBinding((LinearLayout) rootView, toolbar, bodyTextView, editPhoneButton, qrCodeLayout, editPhoneSpace, qrCodeImageView, progress, shareLinkViaAppButton, shareLinkViaSmsButton, shareLinkViaSmsTimeoutView);
    }
    // For a missing progress view this builds a package-qualified name ending in :id/progress from
    // the int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
