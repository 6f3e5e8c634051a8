/*
 * Binds the profile_settings_vehicle_item layout, giving callers its LinearLayout root plus an
 * info TextView and an ImageView. inflate creates the tree and hands it to bind. bind looks both
 * children up by id, info first and icon second, and throws before building the object if either
 * is missing.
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

/** View binding of layout profile_settings_vehicle_item: its root and the views that its users find by id. */
public final class ProfileSettingsVehicleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView icon;

  private ProfileSettingsVehicleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView info, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.info = info;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsVehicleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsVehicleItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_settings_vehicle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsVehicleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast is reached only after both children are found. A root that is not a LinearLayout
      // fails here with ClassCastException rather than with the missing-id exception.
      return new ProfileSettingsVehicleItemBinding((LinearLayout) rootView, info, icon);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so the
    // error names the view as the layout does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
