/*
 * Gives typed access to the profile_settings_description_text_fragment layout: a LinearLayout root
 * and one TextView, body. Inflation goes through bind, which finds body by id and either wraps
 * both views or throws naming the id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout profile_settings_description_text_fragment: its root and the views that its users find by id. */
public final class ProfileSettingsDescriptionTextFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  private ProfileSettingsDescriptionTextFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView body) {
    this.rootView = rootView;
    this.body = body;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsDescriptionTextFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsDescriptionTextFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the layout root is returned rather than parent. Attaching it later
    // with addView requires parent to be non-null.
    View root = inflater.inflate(R.layout.profile_settings_description_text_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsDescriptionTextFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // body was found; the root must also be a LinearLayout or this cast throws
      // ClassCastException.
      return new ProfileSettingsDescriptionTextFragmentBinding((LinearLayout) rootView, body);
    }
    // id is still the body id here, and it is resolved to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
