/*
 * Gives typed access to a profile_settings_bank_details_russia_fragment view tree whose
 * LinearLayout root holds one BankAccountView. bind finds that view by id and returns a binding
 * holding it, or throws a NullPointerException naming bankCardInfoView when it is absent.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.profile.settings.bank_account.BankAccountView;

/** View binding of layout profile_settings_bank_details_russia_fragment: its root and the views that its users find by id. */
public final class ProfileSettingsBankDetailsRussiaFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BankAccountView bankCardInfoView;

  /**
   * Private, so every instance comes from bind with a non-null view.
   */
  private ProfileSettingsBankDetailsRussiaFragmentBinding(@NonNull LinearLayout rootView, @NonNull BankAccountView bankCardInfoView) {
    this.rootView = rootView;
    this.bankCardInfoView = bankCardInfoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsBankDetailsRussiaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsBankDetailsRussiaFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach false keeps the returned view as the layout root; a manual attach follows only when
    // asked for, and then parent must not be null.
    View root = inflater.inflate(R.layout.profile_settings_bank_details_russia_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsBankDetailsRussiaFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bankCardInfoView;
      // A view with this id that is not a BankAccountView fails with ClassCastException here
      // rather than with the missing-view error.
      BankAccountView bankCardInfoView = ViewBindings.findChildViewById(rootView, id);
      if (bankCardInfoView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ProfileSettingsBankDetailsRussiaFragmentBinding((LinearLayout) rootView, bankCardInfoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
