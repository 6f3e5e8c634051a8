/*
 * Binds the registration_promo_code_field_fragment layout: a LinearLayout root with a verification
 * ProgressBar, a status TextView and an input EditText. bind looks them up in that order and
 * constructs the binding only when all three are found. The first missing id ends the search and
 * is reported by resource name. Both inflate overloads route through bind, so callers get the same
 * checks however the view is created.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout registration_promo_code_field_fragment: its root and the views that its users find by id. */
public final class RegistrationPromoCodeFieldFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar promoCodeVerificationProgress;

  @NonNull
  public final TextView promoCodeStatus;

  @NonNull
  public final EditText promoCodeInput;

  private RegistrationPromoCodeFieldFragmentBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar promoCodeVerificationProgress, @NonNull TextView promoCodeStatus, @NonNull EditText promoCodeInput) {
    this.rootView = rootView;
    this.promoCodeVerificationProgress = promoCodeVerificationProgress;
    this.promoCodeStatus = promoCodeStatus;
    this.promoCodeInput = promoCodeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationPromoCodeFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationPromoCodeFieldFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_promo_code_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout's own root even when it was just added to parent.
    return bind(root);
  }

  @NonNull
  public static RegistrationPromoCodeFieldFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The progress bar is looked up first, then status, then input. If only promoCodeInput is
      // absent, the first two lookups succeed, id ends as R.id.promoCodeInput and the exception
      // names it.
      id = R.id.promoCodeVerificationProgress;
      ProgressBar promoCodeVerificationProgress = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeVerificationProgress == null) {
        break missingId;
      }

      id = R.id.promoCodeStatus;
      TextView promoCodeStatus = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeStatus == null) {
        break missingId;
      }

      id = R.id.promoCodeInput;
      EditText promoCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeInput == null) {
        break missingId;
      }

      return new RegistrationPromoCodeFieldFragmentBinding((LinearLayout) rootView, promoCodeVerificationProgress, promoCodeStatus, promoCodeInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
