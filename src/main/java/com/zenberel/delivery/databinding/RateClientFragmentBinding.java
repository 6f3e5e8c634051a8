/*
 * Binds the rate_client_fragment layout, exposing its LinearLayout root and six children. These
 * are a title, a RatingBar, a comment EditText with an error TextView, a submit Button and a
 * ProgressBar. inflate builds the tree and calls bind, which resolves the six ids one after
 * another and builds the object only when all are present. The first absent id stops the search
 * and is reported by name in a NullPointerException.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout rate_client_fragment: its root and the views that its users find by id. */
public final class RateClientFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final TextView commentError;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ProgressBar submitProgress;

  /**
   * Private, so every instance goes through bind and so holds six non-null views.
   */
  private RateClientFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull RatingBar ratingBar, @NonNull EditText commentInput, @NonNull TextView commentError, @NonNull Button submitButton, @NonNull ProgressBar submitProgress) {
    this.rootView = rootView;
    this.title = title;
    this.ratingBar = ratingBar;
    this.commentInput = commentInput;
    this.commentError = commentError;
    this.submitButton = submitButton;
    this.submitProgress = submitProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateClientFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateClientFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false still lets the inflater build LayoutParams for the root from the
    // parent's type.
    View root = inflater.inflate(R.layout.rate_client_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateClientFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: title, ratingBar, commentInput, commentError, submitButton,
    // submitProgress. Only the first missing one is reported. For example, if commentError and
    // submitProgress are both absent, the search stops at commentError and the later ids are never
    // checked.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.commentInput;
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.commentError;
      TextView commentError = ViewBindings.findChildViewById(rootView, id);
      if (commentError == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submitProgress;
      ProgressBar submitProgress = ViewBindings.findChildViewById(rootView, id);
      if (submitProgress == null) {
        break missingId;
      }

      return new RateClientFragmentBinding((LinearLayout) rootView, title, ratingBar, commentInput, commentError, submitButton, submitProgress);
    }
    // id here is whatever the block last assigned, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
