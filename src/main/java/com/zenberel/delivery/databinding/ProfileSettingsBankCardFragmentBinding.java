/*
 * Gives typed access to a profile_settings_bank_card_fragment view tree: two buttons and three
 * text views under a LinearLayout root. bind looks up buttonBindBankCard, buttonUnbindBankCard,
 * textViewCardNumber, textBindUnbindCardDescription and textViewFooter in that order and builds
 * the binding only when all five resolve. The first id not found stops the search and is named in
 * the thrown NullPointerException, so a caller never sees a binding with a null view.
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

/** View binding of layout profile_settings_bank_card_fragment: its root and the views that its users find by id. */
public final class ProfileSettingsBankCardFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBindBankCard;

  @NonNull
  public final Button buttonUnbindBankCard;

  @NonNull
  public final TextView textViewCardNumber;

  @NonNull
  public final TextView textBindUnbindCardDescription;

  @NonNull
  public final TextView textViewFooter;

  /**
   * Only bind calls this, after checking each view for null.
   */
  private ProfileSettingsBankCardFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button buttonBindBankCard, @NonNull Button buttonUnbindBankCard, @NonNull TextView textViewCardNumber, @NonNull TextView textBindUnbindCardDescription, @NonNull TextView textViewFooter) {
    this.rootView = rootView;
    this.buttonBindBankCard = buttonBindBankCard;
    this.buttonUnbindBankCard = buttonUnbindBankCard;
    this.textViewCardNumber = textViewCardNumber;
    this.textBindUnbindCardDescription = textBindUnbindCardDescription;
    this.textViewFooter = textViewFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsBankCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without parent-based layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsBankCardFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached returns the layout root itself; attaching, if requested, is done next and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.profile_settings_bank_card_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsBankCardFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so a break reports the exact view missing; if the two buttons
    // resolve but textViewCardNumber does not, the message names textViewCardNumber and the last
    // two ids are not searched.
    missingId: {
      id = R.id.buttonBindBankCard;
      Button buttonBindBankCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonBindBankCard == null) {
        break missingId;
      }

      id = R.id.buttonUnbindBankCard;
      Button buttonUnbindBankCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonUnbindBankCard == null) {
        break missingId;
      }

      id = R.id.textViewCardNumber;
      TextView textViewCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardNumber == null) {
        break missingId;
      }

      id = R.id.textBindUnbindCardDescription;
      TextView textBindUnbindCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (textBindUnbindCardDescription == null) {
        break missingId;
      }

      id = R.id.textViewFooter;
      TextView textViewFooter = ViewBindings.findChildViewById(rootView, id);
      if (textViewFooter == null) {
        break missingId;
      }

      return new ProfileSettingsBankCardFragmentBinding((LinearLayout) rootView, buttonBindBankCard, buttonUnbindBankCard, textViewCardNumber, textBindUnbindCardDescription, textViewFooter);
    }
    // The message uses the full resource name of id, package included.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
