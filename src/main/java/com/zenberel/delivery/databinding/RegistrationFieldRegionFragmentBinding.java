/*
 * Binds the registration_field_region_fragment layout, keeping its LinearLayout root and one
 * TextView, regionName. The inflate overloads create the tree and call bind. bind requires
 * regionName to be present and otherwise throws a NullPointerException naming it.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout registration_field_region_fragment: its root and the views that its users find by id. */
public final class RegistrationFieldRegionFragmentBinding implements ViewBinding {
  /**
   * The View passed to bind, taken as given rather than looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView regionName;

  private RegistrationFieldRegionFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView regionName) {
    this.rootView = rootView;
    this.regionName = regionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationFieldRegionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationFieldRegionFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only informs the root's LayoutParams here. Attaching happens below, and only when
    // asked.
    View root = inflater.inflate(R.layout.registration_field_region_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationFieldRegionFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, id can only be R.id.regionName when the block is left, so the error
      // message always names regionName.
      id = R.id.regionName;
      TextView regionName = ViewBindings.findChildViewById(rootView, id);
      if (regionName == null) {
        break missingId;
      }

      return new RegistrationFieldRegionFragmentBinding((LinearLayout) rootView, regionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
