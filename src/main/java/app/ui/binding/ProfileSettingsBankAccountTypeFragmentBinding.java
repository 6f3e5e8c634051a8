/*
 * Wraps the profile_settings_bank_account_type_fragment layout, a LinearLayout root that must
 * contain a TextView, accountTypeValue, and a nested LinearLayout, selector. bind resolves both
 * ids in order. It either returns a binding with direct references or throws NullPointerException
 * naming the first missing id. inflate always ends in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout profile_settings_bank_account_type_fragment: its root and the views that its users find by id. */
public final class ProfileSettingsBankAccountTypeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountTypeValue;

  @NonNull
  public final LinearLayout selector;

  private ProfileSettingsBankAccountTypeFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView accountTypeValue, @NonNull LinearLayout selector) {
    this.rootView = rootView;
    this.accountTypeValue = accountTypeValue;
    this.selector = selector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsBankAccountTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsBankAccountTypeFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Not attaching inside the inflater keeps its return value equal to the layout root. The root
    // is added to parent only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.profile_settings_bank_account_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsBankAccountTypeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still set to the failed lookup. When both views are
    // present, control never reaches the throw.
    missingId: {
      id = R.id.accountTypeValue;
      TextView accountTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeValue == null) {
        break missingId;
      }

      id = R.id.selector;
      LinearLayout selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      // The binding holds two LinearLayout references: the root cast here, and selector, found by
      // id below it.
      return new ProfileSettingsBankAccountTypeFragmentBinding((LinearLayout) rootView, accountTypeValue, selector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
