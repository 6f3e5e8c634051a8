/*
 * Binds the profile_settings_transport_type_fragment layout. It either inflates the layout or
 * takes an existing root, then resolves three children: a container LinearLayout, a name TextView
 * and an ImageView. It keeps them with the root in final fields. Construction is private, so an
 * instance only comes from bind, which throws if any of the three ids is absent.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout profile_settings_transport_type_fragment: its root and the views that its users find by id. */
public final class ProfileSettingsTransportTypeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout transportTypeContainer;

  @NonNull
  public final TextView transportTypeName;

  @NonNull
  public final ImageView icon;

  private ProfileSettingsTransportTypeFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout transportTypeContainer, @NonNull TextView transportTypeName, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.transportTypeContainer = transportTypeContainer;
    this.transportTypeName = transportTypeName;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsTransportTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no LayoutParams from one until it is added to some
    // view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsTransportTypeFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_settings_transport_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsTransportTypeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out to the single throw below. id is set
    // before each search, so when the block is left it still holds the id that was not found.
    // Example: container and name are found but icon is missing, so id equals R.id.icon and the
    // message names that resource.
    missingId: {
      id = R.id.transportTypeContainer;
      LinearLayout transportTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportTypeContainer == null) {
        break missingId;
      }

      id = R.id.transportTypeName;
      TextView transportTypeName = ViewBindings.findChildViewById(rootView, id);
      if (transportTypeName == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ProfileSettingsTransportTypeFragmentBinding((LinearLayout) rootView, transportTypeContainer, transportTypeName, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
