/*
 * Gives typed access to the profile_settings_date_field_fragment layout: a LinearLayout root
 * holding one DateRequisiteEditText. The inflate overloads inflate detached, attach on request and
 * call bind, which finds that view by id or throws naming the id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.profile.settings.views.DateRequisiteEditText;

/** View binding of layout profile_settings_date_field_fragment: its root and the views that its users find by id. */
public final class ProfileSettingsDateFieldFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom DateRequisiteEditText, so callers can use it directly without casting.
   */
  @NonNull
  public final DateRequisiteEditText requisiteLayout;

  private ProfileSettingsDateFieldFragmentBinding(@NonNull LinearLayout rootView, @NonNull DateRequisiteEditText requisiteLayout) {
    this.rootView = rootView;
    this.requisiteLayout = requisiteLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsDateFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsDateFieldFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation returns the layout root itself, which is what bind expects. If a parent
    // is given, it only shapes the root's layout params until the optional addView.
    View root = inflater.inflate(R.layout.profile_settings_date_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsDateFieldFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.requisiteLayout;
      // If a view with this id exists but is not a DateRequisiteEditText, this assignment throws
      // ClassCastException instead of reaching the missing-id path.
      DateRequisiteEditText requisiteLayout = ViewBindings.findChildViewById(rootView, id);
      if (requisiteLayout == null) {
        break missingId;
      }

      return new ProfileSettingsDateFieldFragmentBinding((LinearLayout) rootView, requisiteLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
