/*
 * Binds layout profile_settings_full_name_field_fragment, whose root LinearLayout is itself the
 * container for the name fields. Unlike the bindings that search by id, bind performs no lookup,
 * so it never throws the missing-view error.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.R;

/** View binding of layout profile_settings_full_name_field_fragment: its root, which holds the name fields. */
public final class ProfileSettingsFullNameFieldFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind passes the root for both constructor arguments.
   */
  @NonNull
  public final LinearLayout fieldsContainer;

  private ProfileSettingsFullNameFieldFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fieldsContainer) {
    this.rootView = rootView;
    this.fieldsContainer = fieldsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsFullNameFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsFullNameFieldFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_settings_full_name_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsFullNameFieldFragmentBinding bind(@NonNull View rootView) {
    // The cast is the only check here; a root of another type gives ClassCastException.
    LinearLayout fieldsContainer = (LinearLayout) rootView;
    return new ProfileSettingsFullNameFieldFragmentBinding(fieldsContainer, fieldsContainer);
  }
}
