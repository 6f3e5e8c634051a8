/*
 * Binds layout tax_app_registration_fragment: a LinearLayout root holding a steps group view, an
 * included long wait layout, an info button, a confirm button, a progress bar and a content
 * container. The inflate overloads inflate without attaching and add the root to parent only when
 * asked. bind finds each view by id in order and throws on the first one missing. The included
 * layout is kept through its own binding rather than as a bare view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationStepsGroupView;
import databinding.LongWaitBinding;

/** View binding of layout tax_app_registration_fragment: its root and the views that its users find by id. */
public final class TaxAppRegistrationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelfEmployedRegistrationStepsGroupView progress;

  /**
   * A nested binding rather than a view, so the views of the included layout are reached through
   * it.
   */
  @NonNull
  public final LongWaitBinding longWait;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ProgressBar confirmProgress;

  private TaxAppRegistrationFragmentBinding(@NonNull LinearLayout rootView, @NonNull SelfEmployedRegistrationStepsGroupView progress, @NonNull LongWaitBinding longWait, @NonNull ImageButton infoButton, @NonNull Button confirmButton, @NonNull LinearLayout contentContainer, @NonNull ProgressBar confirmProgress) {
    this.rootView = rootView;
    this.progress = progress;
    this.longWait = longWait;
    this.infoButton = infoButton;
    this.confirmButton = confirmButton;
    this.contentContainer = contentContainer;
    this.confirmProgress = confirmProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxAppRegistrationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxAppRegistrationFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.tax_app_registration_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxAppRegistrationFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores the id before looking it up, so a break leaves the missing view's id
      // behind.
      id = R.id.progress;
      SelfEmployedRegistrationStepsGroupView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.longWait;
      // Found as a plain View; the nested binding built from it determines how it is used.
      View longWaitView = ViewBindings.findChildViewById(rootView, id);
      if (longWaitView == null) {
        break missingId;
      }
      // Bound right after the include is found and before the later lookups; only the include's
      // own root was checked for null here.
      LongWaitBinding longWait = LongWaitBinding.bind(longWaitView);

      id = R.id.infoButton;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.confirmProgress;
      ProgressBar confirmProgress = ViewBindings.findChildViewById(rootView, id);
      if (confirmProgress == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new TaxAppRegistrationFragmentBinding((LinearLayout) rootView, progress, longWait, infoButton, confirmButton, contentContainer, confirmProgress);
    }
    // For example, if only confirmProgress is absent, every earlier lookup succeeds, id ends as
    // R.id.confirmProgress and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
