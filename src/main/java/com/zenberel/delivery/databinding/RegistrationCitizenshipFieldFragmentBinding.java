/*
 * Binds the registration_citizenship_field_fragment layout: a LinearLayout root, two RadioButtons
 * (rbDomestic, rbForeign) and a RadioGroup (rgCitizenship). bind finds the two buttons first and
 * the group last, each by id among the root's descendants, and throws on the first one missing.
 * Either inflate overload ends in bind, so a returned instance holds all three views.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout registration_citizenship_field_fragment: its root and the views that its users find by id. */
public final class RegistrationCitizenshipFieldFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbDomestic;

  @NonNull
  public final RadioButton rbForeign;

  /**
   * Found by its own id, independently of the two buttons. bind does not check that the buttons
   * sit inside this group.
   */
  @NonNull
  public final RadioGroup rgCitizenship;

  private RegistrationCitizenshipFieldFragmentBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbDomestic, @NonNull RadioButton rbForeign, @NonNull RadioGroup rgCitizenship) {
    this.rootView = rootView;
    this.rbDomestic = rbDomestic;
    this.rbForeign = rbForeign;
    this.rgCitizenship = rgCitizenship;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationCitizenshipFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationCitizenshipFieldFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_citizenship_field_fragment, parent, false);
    // Only reached when the caller asks to attach, and a null parent here throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationCitizenshipFieldFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rbDomestic;
      RadioButton rbDomestic = ViewBindings.findChildViewById(rootView, id);
      if (rbDomestic == null) {
        break missingId;
      }

      id = R.id.rbForeign;
      RadioButton rbForeign = ViewBindings.findChildViewById(rootView, id);
      if (rbForeign == null) {
        break missingId;
      }

      // Looked up last, so a layout missing both a button and the group reports the button's id.
      id = R.id.rgCitizenship;
      RadioGroup rgCitizenship = ViewBindings.findChildViewById(rootView, id);
      if (rgCitizenship == null) {
        break missingId;
      }

      return new RegistrationCitizenshipFieldFragmentBinding((LinearLayout) rootView, rbDomestic, rbForeign, rgCitizenship);
    }
    // Resolving the name uses the root's Resources. An id unknown to them makes getResourceName
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
