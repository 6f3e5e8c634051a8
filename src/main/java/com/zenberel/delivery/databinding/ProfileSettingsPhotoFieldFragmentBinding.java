/*
 * Wraps the profile_settings_photo_field_fragment layout. inflate builds the view tree, and bind
 * finds the one required child by id or fails at once if it is absent. The instance then exposes
 * the LinearLayout root and that TextView as final fields. Both inflate overloads end in bind, so
 * every instance has passed the same lookup.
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

/** View binding of layout profile_settings_photo_field_fragment: its root and the views that its users find by id. */
public final class ProfileSettingsPhotoFieldFragmentBinding implements ViewBinding {
  /**
   * Backs getRoot and holds the same object as the public rootView field, because the constructor
   * stores its one root argument in both.
   */
  @NonNull
  private final LinearLayout rootView_;

  /** The root itself, which the layout gives the id rootView. */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView description;

  private ProfileSettingsPhotoFieldFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView description) {
    this.rootView_ = rootView;
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ProfileSettingsPhotoFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsPhotoFieldFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached and added separately, so a non-null parent still supplies
    // the root's LayoutParams. If attachToParent is true and parent is null, parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.profile_settings_photo_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsPhotoFieldFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new ProfileSettingsPhotoFieldFragmentBinding((LinearLayout) rootView, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
