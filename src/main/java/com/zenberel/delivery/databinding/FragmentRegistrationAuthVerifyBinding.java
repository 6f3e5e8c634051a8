/*
 * Binds layout fragment_registration_auth_verify, a LinearLayout with a VerifyCodeView, send-code
 * and next-step buttons, phone, timer and error texts, back and help buttons and a progress bar.
 * inflate makes the view tree, bind finds the nine views by id in order, and the private
 * constructor stores them in public final fields. A caller gets either a complete binding or an
 * exception naming the first view not found.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.authorization.verify.VerifyCodeView;

/** View binding of layout fragment_registration_auth_verify: its root and the views that its users find by id. */
public final class FragmentRegistrationAuthVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Of type VerifyCodeView, so the layout must put that class or a subclass under id
   * verifyCodeView.
   */
  @NonNull
  public final VerifyCodeView verifyCodeView;

  @NonNull
  public final Button sendCodeButton;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvSendCodeAgainTimer;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final Button nextStepButton;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnHelp;

  @NonNull
  public final ProgressBar nextStepProgress;

  /**
   * Only bind calls this, after its nine lookups, so no field is null.
   */
  private FragmentRegistrationAuthVerifyBinding(@NonNull LinearLayout rootView, @NonNull VerifyCodeView verifyCodeView, @NonNull Button sendCodeButton, @NonNull TextView tvPhoneNumber, @NonNull TextView tvSendCodeAgainTimer, @NonNull TextView tvError, @NonNull Button nextStepButton, @NonNull ImageButton btnBack, @NonNull ImageButton btnHelp, @NonNull ProgressBar nextStepProgress) {
    this.rootView = rootView;
    this.verifyCodeView = verifyCodeView;
    this.sendCodeButton = sendCodeButton;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvSendCodeAgainTimer = tvSendCodeAgainTimer;
    this.tvError = tvError;
    this.nextStepButton = nextStepButton;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.nextStepProgress = nextStepProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationAuthVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent layout params; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationAuthVerifyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The given parent only shapes the root's layout params. The root joins it through addView
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_registration_auth_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationAuthVerifyBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, then searches. The first null result breaks to the throw with id naming
    // that view, so later views are not searched.
    missingId: {
      id = R.id.verifyCodeView;
      // The search result is cast to VerifyCodeView at assignment, so a different view class under
      // this id throws ClassCastException.
      VerifyCodeView verifyCodeView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeView == null) {
        break missingId;
      }

      id = R.id.sendCodeButton;
      Button sendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvSendCodeAgainTimer;
      TextView tvSendCodeAgainTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCodeAgainTimer == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.nextStepButton;
      Button nextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepButton == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ImageButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.nextStepProgress;
      ProgressBar nextStepProgress = ViewBindings.findChildViewById(rootView, id);
      if (nextStepProgress == null) {
        break missingId;
      }

      // The root is cast to LinearLayout rather than looked up; another root type throws
      // ClassCastException here.
      return new FragmentRegistrationAuthVerifyBinding((LinearLayout) rootView, verifyCodeView, sendCodeButton, tvPhoneNumber, tvSendCodeAgainTimer, tvError, nextStepButton, btnBack, btnHelp, nextStepProgress);
    }
    // With tvError absent, for example, the message names a resource ending in :id/tvError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
