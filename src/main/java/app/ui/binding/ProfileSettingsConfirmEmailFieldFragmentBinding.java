/*
 * Inflates the confirm-email field layout, or takes a root that was already inflated, and wraps
 * the root and its one button in an immutable holder. Both inflate overloads end in bind, which is
 * the only place the view is looked up. A caller gets either a fully filled binding or an
 * exception naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout profile_settings_confirm_email_field_fragment: its root and the views that its users find by id. */
public final class ProfileSettingsConfirmEmailFieldFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  private ProfileSettingsConfirmEmailFieldFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsConfirmEmailFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsConfirmEmailFieldFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand, so the inflater returns the
    // layout's own root rather than the parent, which bind needs. A true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.profile_settings_confirm_email_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsConfirmEmailFieldFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is set before each lookup so that, after the break, it names the view that was not
      // found for the message below.
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new ProfileSettingsConfirmEmailFieldFragmentBinding((LinearLayout) rootView, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
