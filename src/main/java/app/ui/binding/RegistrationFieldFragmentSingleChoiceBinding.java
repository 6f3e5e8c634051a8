/*
 * Turns layout registration_field_fragment_single_choice into a holder of its LinearLayout root
 * and one RadioGroup. Both inflate overloads end in bind, so a binding exists only if the
 * RadioGroup with id options is present below the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout registration_field_fragment_single_choice: its root and the views that its users find by id. */
public final class RegistrationFieldFragmentSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup options;

  private RegistrationFieldFragmentSingleChoiceBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup options) {
    this.rootView = rootView;
    this.options = options;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationFieldFragmentSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and its XML layout params are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationFieldFragmentSingleChoiceBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_field_fragment_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationFieldFragmentSingleChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.options;
      // Searches below the root only. If rootView is not a ViewGroup, the lookup returns null and
      // bind throws.
      RadioGroup options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      return new RegistrationFieldFragmentSingleChoiceBinding((LinearLayout) rootView, options);
    }
    // getResourceName resolves R.id.options to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
