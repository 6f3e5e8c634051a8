/*
 * Wraps the profile_settings_bool_field_fragment layout, a LinearLayout root holding a CheckBox
 * and an agreementText TextView. inflate builds the views and bind confirms both ids exist before
 * creating the binding. Holders of a binding can therefore use checkbox and agreementText without
 * null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout profile_settings_bool_field_fragment: its root and the views that its users find by id. */
public final class ProfileSettingsBoolFieldFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView agreementText;

  private ProfileSettingsBoolFieldFragmentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox, @NonNull TextView agreementText) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.agreementText = agreementText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsBoolFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsBoolFieldFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_settings_bool_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsBoolFieldFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The order is checkbox, then agreementText. id tracks the current lookup, so if checkbox is
    // absent the message names checkbox even when agreementText is also absent.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.agreementText;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      // The private constructor is reached only here, after both lookups succeeded. The cast
      // throws ClassCastException for a root that is not a LinearLayout.
      return new ProfileSettingsBoolFieldFragmentBinding((LinearLayout) rootView, checkbox, agreementText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, with the id's resource name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
