/*
 * Wraps the root of self_employed_registration_fragment, a LinearLayout with no child views to
 * resolve, so bind can never report a missing id. inflate creates the view and bind only casts it.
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

/** View binding of layout self_employed_registration_fragment: its root and the views that its users find by id. */
public final class SelfEmployedRegistrationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SelfEmployedRegistrationFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfEmployedRegistrationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfEmployedRegistrationFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that root is the layout's own LinearLayout even when attachToParent
    // is true; addView below does the attaching.
    View root = inflater.inflate(R.layout.self_employed_registration_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfEmployedRegistrationFragmentBinding bind(@NonNull View rootView) {
    // The cast is the only check: a root of another type throws ClassCastException, and no id
    // lookups take place.
    return new SelfEmployedRegistrationFragmentBinding((LinearLayout) rootView);
  }
}
