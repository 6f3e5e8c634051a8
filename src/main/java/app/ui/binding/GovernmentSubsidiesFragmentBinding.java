/*
 * Binds government_subsidies_fragment: a registration step bar, a list, a next-step button, a
 * placeholder text, an error view, and a loading overlay with its progress bar, all under a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind finds the seven views by
 * id in a fixed order and constructs the holder only when all are present. The holder keeps the
 * content, placeholder, error and loading views side by side and does not switch visibility
 * between them. A missing view ends binding with a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationStepsGroupView;
import ru.mibetec.base.ui.views.ErrorView;

/** View binding of layout government_subsidies_fragment: its root and the views that its users find by id. */
public final class GovernmentSubsidiesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelfEmployedRegistrationStepsGroupView registrationTopBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button nextStepButton;

  @NonNull
  public final TextView placeholder;

  @NonNull
  public final ErrorView errorState;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ProgressBar progressBar;

  private GovernmentSubsidiesFragmentBinding(@NonNull LinearLayout rootView, @NonNull SelfEmployedRegistrationStepsGroupView registrationTopBar, @NonNull RecyclerView recyclerView, @NonNull Button nextStepButton, @NonNull TextView placeholder, @NonNull ErrorView errorState, @NonNull FrameLayout loadingView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.registrationTopBar = registrationTopBar;
    this.recyclerView = recyclerView;
    this.nextStepButton = nextStepButton;
    this.placeholder = placeholder;
    this.errorState = errorState;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GovernmentSubsidiesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, so the layout's own root
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GovernmentSubsidiesFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.government_subsidies_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GovernmentSubsidiesFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss. For instance, a layout without the error view leaves id at
    // R.id.errorState, and the loading view and progress bar are never searched.
    missingId: {
      id = R.id.registrationTopBar;
      SelfEmployedRegistrationStepsGroupView registrationTopBar = ViewBindings.findChildViewById(rootView, id);
      if (registrationTopBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.nextStepButton;
      Button nextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepButton == null) {
        break missingId;
      }

      id = R.id.placeholder;
      TextView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.errorState;
      ErrorView errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // progressBar is found from the root, not from inside loadingView, so it matches the first
      // view carrying this id anywhere under the root.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new GovernmentSubsidiesFragmentBinding((LinearLayout) rootView, registrationTopBar, recyclerView, nextStepButton, placeholder, errorState, loadingView, progressBar);
    }
    // The resource name gives a readable package:type/name id in the message instead of the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
