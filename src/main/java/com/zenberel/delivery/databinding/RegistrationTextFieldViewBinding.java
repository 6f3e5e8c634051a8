/*
 * Binds the registration_text_field_view merge layout, whose EditText and ImageView become
 * children of a caller-supplied parent rather than of a root of their own. inflate adds them to
 * parent. bind then finds editText and icon by id and keeps parent, typed as a plain View, as the
 * root.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout registration_text_field_view: its root and the views that its users find by id. */
public final class RegistrationTextFieldViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView icon;

  private RegistrationTextFieldViewBinding(@NonNull View rootView, @NonNull EditText editText, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.editText = editText;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static RegistrationTextFieldViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout cannot be inflated without a root to attach to. A null parent is therefore
    // rejected up front with a NullPointerException carrying the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.registration_text_field_view, parent);
    // bind searches all of parent's children. A view with id editText or icon that parent already
    // held before this call could be matched instead of the new one.
    return bind(parent);
  }

  @NonNull
  public static RegistrationTextFieldViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new RegistrationTextFieldViewBinding(rootView, editText, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
