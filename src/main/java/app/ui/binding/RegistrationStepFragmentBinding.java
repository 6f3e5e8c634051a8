/*
 * Binds layout registration_step_fragment, whose root is a ScrollView rather than a LinearLayout,
 * to that root plus a LinearLayout fieldsContainer and a Button. bind looks up the container and
 * then the button, and builds the binding only when both exist. inflate creates the tree and
 * delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout registration_step_fragment: its root and the views that its users find by id. */
public final class RegistrationStepFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A LinearLayout found by id below the ScrollView root; it is a separate view from the root.
   */
  @NonNull
  public final LinearLayout fieldsContainer;

  @NonNull
  public final Button actionButton;

  private RegistrationStepFragmentBinding(@NonNull ScrollView rootView, @NonNull LinearLayout fieldsContainer,
      @NonNull Button actionButton) {
    this.rootView = rootView;
    this.fieldsContainer = fieldsContainer;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns ScrollView, narrowing the View return type declared by ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static RegistrationStepFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationStepFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater returns the ScrollView root because it is never asked to attach; addView
    // attaches it afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.registration_step_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationStepFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fieldsContainer;
      LinearLayout fieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldsContainer == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Cast to ScrollView; a root of any other type throws ClassCastException.
      return new RegistrationStepFragmentBinding((ScrollView) rootView, fieldsContainer, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
