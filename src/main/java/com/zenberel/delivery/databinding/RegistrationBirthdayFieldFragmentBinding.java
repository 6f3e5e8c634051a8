/*
 * Binds the registration_birthday_field_fragment layout to a LinearLayout root and one EditText,
 * birthDateEditText. Instances come only from bind, reached directly or through either inflate
 * overload. bind throws if that EditText is not among the root's descendants.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout registration_birthday_field_fragment: its root and the views that its users find by id. */
public final class RegistrationBirthdayFieldFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText birthDateEditText;

  private RegistrationBirthdayFieldFragmentBinding(@NonNull LinearLayout rootView, @NonNull EditText birthDateEditText) {
    this.rootView = rootView;
    this.birthDateEditText = birthDateEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationBirthdayFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back with no parent and without LayoutParams derived from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationBirthdayFieldFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_birthday_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationBirthdayFieldFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.birthDateEditText;
      EditText birthDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (birthDateEditText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout. A View of another type passes the lookup but then fails
      // the cast with ClassCastException, not the missing-id NullPointerException below.
      return new RegistrationBirthdayFieldFragmentBinding((LinearLayout) rootView, birthDateEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
