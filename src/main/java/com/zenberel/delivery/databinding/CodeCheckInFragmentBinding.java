/*
 * Binds layout code_check_in_fragment, a LinearLayout holding title and phone texts, a code input
 * with a submit button, a resend hint, button and timer, and three progress bars. inflate creates
 * the tree, bind finds the ten views by id, and the private constructor stores them. A caller
 * therefore gets either a binding with every view present or an exception. The binding keeps no
 * state beyond the root and these references.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout code_check_in_fragment: its root and the views that its users find by id. */
public final class CodeCheckInFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView phoneView;

  /**
   * Typed as EditText, so bind fails if the view with id codeEdit is a widget class not derived
   * from EditText.
   */
  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ProgressBar submitProgress;

  @NonNull
  public final TextView resendHintView;

  @NonNull
  public final Button resendButton;

  @NonNull
  public final TextView resendTimerView;

  @NonNull
  public final ProgressBar resendProgress;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Called only from bind after each of the ten lookups returned a view, so every field is set
   * once and is non-null.
   */
  private CodeCheckInFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextView phoneView, @NonNull EditText codeEdit, @NonNull Button submitButton, @NonNull ProgressBar submitProgress, @NonNull TextView resendHintView, @NonNull Button resendButton, @NonNull TextView resendTimerView, @NonNull ProgressBar resendProgress, @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.phoneView = phoneView;
    this.codeEdit = codeEdit;
    this.submitButton = submitButton;
    this.submitProgress = submitProgress;
    this.resendHintView = resendHintView;
    this.resendButton = resendButton;
    this.resendTimerView = resendTimerView;
    this.resendProgress = resendProgress;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeCheckInFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes from the layout file are dropped when
    // the tree is built.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeCheckInFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added by addView below only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.code_check_in_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeCheckInFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in the order of the fields. The first one that returns null breaks out with id
    // still naming that view, and the later lookups are not tried.
    missingId: {
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.phoneView;
      TextView phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      id = R.id.codeEdit;
      EditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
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

      id = R.id.resendHintView;
      TextView resendHintView = ViewBindings.findChildViewById(rootView, id);
      if (resendHintView == null) {
        break missingId;
      }

      id = R.id.resendButton;
      Button resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.resendTimerView;
      TextView resendTimerView = ViewBindings.findChildViewById(rootView, id);
      if (resendTimerView == null) {
        break missingId;
      }

      id = R.id.resendProgress;
      ProgressBar resendProgress = ViewBindings.findChildViewById(rootView, id);
      if (resendProgress == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The root itself is not looked up by id. It is cast to LinearLayout, so a tree with another
      // root type throws ClassCastException.
      return new CodeCheckInFragmentBinding((LinearLayout) rootView, titleView, phoneView, codeEdit, submitButton, submitProgress, resendHintView, resendButton, resendTimerView, resendProgress, loadingProgress);
    }
    // Reached only by a break; the id value is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
