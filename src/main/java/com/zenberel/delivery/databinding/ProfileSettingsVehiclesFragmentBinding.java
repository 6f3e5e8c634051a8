/*
 * Binds the profile_settings_vehicles_fragment layout: a LinearLayout root holding a
 * vehiclesContainer LinearLayout and an addVehicleButton Button. Either inflate overload inflates
 * the layout and passes the root to bind. bind finds both children by id and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout profile_settings_vehicles_fragment: its root and the views that its users find by id. */
public final class ProfileSettingsVehiclesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by id among the root's descendants, a separate object from the root that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout vehiclesContainer;

  @NonNull
  public final Button addVehicleButton;

  private ProfileSettingsVehiclesFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout vehiclesContainer, @NonNull Button addVehicleButton) {
    this.rootView = rootView;
    this.vehiclesContainer = vehiclesContainer;
    this.addVehicleButton = addVehicleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsVehiclesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsVehiclesFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_settings_vehicles_fragment, parent, false);
    // Attaching is done here rather than by the inflater, so bind always receives the layout's own
    // root instead of parent. parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsVehiclesFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vehiclesContainer;
      LinearLayout vehiclesContainer = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesContainer == null) {
        break missingId;
      }

      id = R.id.addVehicleButton;
      // Reached only when vehiclesContainer was found, so a layout lacking both ids reports
      // vehiclesContainer.
      Button addVehicleButton = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleButton == null) {
        break missingId;
      }

      return new ProfileSettingsVehiclesFragmentBinding((LinearLayout) rootView, vehiclesContainer, addVehicleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
