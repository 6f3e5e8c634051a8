/*
 * Binds the registration_checkbox_field_fragment layout. It holds the LinearLayout root, two
 * CheckBox views with the separate ids cbCheckbox and checkbox, and a hintView TextView. bind
 * resolves the three ids in that order and throws if any is absent, so the layout must contain
 * both CheckBox ids for bind to succeed.
 */
package com.zenberel.delivery.databinding;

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

/** View binding of layout registration_checkbox_field_fragment: its root and the views that its users find by id. */
public final class RegistrationCheckboxFieldFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the id cbCheckbox. It is a different view from the checkbox field below, which
   * has its own id.
   */
  @NonNull
  public final CheckBox cbCheckbox;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final CheckBox checkbox;

  private RegistrationCheckboxFieldFragmentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbCheckbox, @NonNull TextView hintView, @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.cbCheckbox = cbCheckbox;
    this.hintView = hintView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationCheckboxFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationCheckboxFieldFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the returned View is this layout's root, which bind
    // needs. With attachToRoot true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.registration_checkbox_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationCheckboxFieldFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbCheckbox;
      CheckBox cbCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckbox == null) {
        break missingId;
      }

      id = R.id.hintView;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // Each CheckBox lookup uses its own id. Swapping R.id.cbCheckbox and R.id.checkbox would
      // bind each field to the other view with no error raised.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      return new RegistrationCheckboxFieldFragmentBinding((LinearLayout) rootView, cbCheckbox, hintView, checkbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
