/*
 * Wraps layout profile_settings_text_field_fragment as its LinearLayout root plus one
 * TextRequisiteInputLayout, a view type from the project. The inflate overloads create the view
 * tree and pass it to bind, which finds the field by id and throws if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.profile.settings.views.TextRequisiteInputLayout;

/** View binding of layout profile_settings_text_field_fragment: its root and the views that its users find by id. */
public final class ProfileSettingsTextFieldFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextRequisiteInputLayout textField;

  private ProfileSettingsTextFieldFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextRequisiteInputLayout textField) {
    this.rootView = rootView;
    this.textField = textField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsTextFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsTextFieldFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so root is the layout's top view; addView then attaches it when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_settings_text_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsTextFieldFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textField;
      // The generic lookup infers TextRequisiteInputLayout from the variable, so a view with this
      // id of another class fails here with ClassCastException.
      TextRequisiteInputLayout textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      return new ProfileSettingsTextFieldFragmentBinding((LinearLayout) rootView, textField);
    }
    // Reached only through the break, when the textField lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
