/*
 * Wraps the profile_settings_address_russia_fragment layout: a LinearLayout root holding two
 * TextRequisiteInputLayout views, address and zip, and a CheckBox, isSameAddress. bind finds the
 * three in that order, stops at the first one missing and throws with its resource name. Otherwise
 * it builds a binding whose public fields point straight at those views. Both inflate overloads
 * delegate to bind after inflating.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.profile.settings.views.TextRequisiteInputLayout;

/** View binding of layout profile_settings_address_russia_fragment: its root and the views that its users find by id. */
public final class ProfileSettingsAddressRussiaFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextRequisiteInputLayout address;

  @NonNull
  public final TextRequisiteInputLayout zip;

  @NonNull
  public final CheckBox isSameAddress;

  private ProfileSettingsAddressRussiaFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextRequisiteInputLayout address, @NonNull TextRequisiteInputLayout zip, @NonNull CheckBox isSameAddress) {
    this.rootView = rootView;
    this.address = address;
    this.zip = zip;
    this.isSameAddress = isSameAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsAddressRussiaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsAddressRussiaFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, and parent only informs layout parameters. Attaching happens on
    // the next line when asked for, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_settings_address_russia_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsAddressRussiaFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If zip is missing, id is R.id.zip at the break and isSameAddress is not looked up.
    missingId: {
      id = R.id.address;
      // The target type comes from the variable. A view at this id that is not a
      // TextRequisiteInputLayout throws ClassCastException here rather than the missing-view
      // error.
      TextRequisiteInputLayout address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.zip;
      TextRequisiteInputLayout zip = ViewBindings.findChildViewById(rootView, id);
      if (zip == null) {
        break missingId;
      }

      id = R.id.isSameAddress;
      CheckBox isSameAddress = ViewBindings.findChildViewById(rootView, id);
      if (isSameAddress == null) {
        break missingId;
      }

      return new ProfileSettingsAddressRussiaFragmentBinding((LinearLayout) rootView, address, zip, isSameAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
