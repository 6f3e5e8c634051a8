/*
 * Binds registration_v2_photo_step_fragment: a BaseLinearLayout root, four buttons, two text
 * views, two containers, and a toolbar that is wrapped in PhotoStepToolbarBinding rather than kept
 * as a view. bind looks up the nine ids in declaration order and wraps the toolbar view as soon as
 * it is found. It builds the object only after the last lookup succeeds; any missing id stops the
 * sequence and is reported by name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import ru.mibetec.base.ui.base.BaseLinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout registration_v2_photo_step_fragment: its root and the views that its users find by id. */
public final class RegistrationV2PhotoStepFragmentBinding implements ViewBinding {
  @NonNull
  private final BaseLinearLayout rootView;

  @NonNull
  public final Button stepAction;

  /**
   * Exposes the toolbar's own views through a nested binding whose root is the view found under id
   * toolbar.
   */
  @NonNull
  public final PhotoStepToolbarBinding toolbar;

  @NonNull
  public final Button skipAction;

  @NonNull
  public final Button retakeAction;

  @NonNull
  public final Button videoTutorialButton;

  @NonNull
  public final TextView stepDescription;

  @NonNull
  public final TextView retakeDescription;

  @NonNull
  public final LinearLayout explanationContainer;

  @NonNull
  public final FrameLayout progressView;

  private RegistrationV2PhotoStepFragmentBinding(@NonNull BaseLinearLayout rootView, @NonNull Button stepAction, @NonNull PhotoStepToolbarBinding toolbar, @NonNull Button skipAction, @NonNull Button retakeAction, @NonNull Button videoTutorialButton, @NonNull TextView stepDescription, @NonNull TextView retakeDescription, @NonNull LinearLayout explanationContainer, @NonNull FrameLayout progressView) {
    this.rootView = rootView;
    this.stepAction = stepAction;
    this.toolbar = toolbar;
    this.skipAction = skipAction;
    this.retakeAction = retakeAction;
    this.videoTutorialButton = videoTutorialButton;
    this.stepDescription = stepDescription;
    this.retakeDescription = retakeDescription;
    this.explanationContainer = explanationContainer;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public BaseLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationV2PhotoStepFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationV2PhotoStepFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached keeps root equal to the layout's BaseLinearLayout, which bind casts;
    // inflating attached would return parent instead.
    View root = inflater.inflate(R.layout.registration_v2_photo_step_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationV2PhotoStepFragmentBinding bind(@NonNull View rootView) {
    // Each id is stored just before its lookup, so a break leaves id at the first missing view,
    // and later ids are never looked up.
    int id;
    missingId: {
      id = R.id.stepAction;
      Button stepAction = ViewBindings.findChildViewById(rootView, id);
      if (stepAction == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only the nested binding needs its type; the null check
      // here means PhotoStepToolbarBinding.bind is only called with a found view.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Runs before skipAction and the later views are looked up, so anything this call throws
      // comes ahead of any report about those ids.
      PhotoStepToolbarBinding toolbar = PhotoStepToolbarBinding.bind(toolbarView);

      id = R.id.skipAction;
      Button skipAction = ViewBindings.findChildViewById(rootView, id);
      if (skipAction == null) {
        break missingId;
      }

      id = R.id.retakeAction;
      Button retakeAction = ViewBindings.findChildViewById(rootView, id);
      if (retakeAction == null) {
        break missingId;
      }

      id = R.id.videoTutorialButton;
      Button videoTutorialButton = ViewBindings.findChildViewById(rootView, id);
      if (videoTutorialButton == null) {
        break missingId;
      }

      id = R.id.stepDescription;
      TextView stepDescription = ViewBindings.findChildViewById(rootView, id);
      if (stepDescription == null) {
        break missingId;
      }

      id = R.id.retakeDescription;
      TextView retakeDescription = ViewBindings.findChildViewById(rootView, id);
      if (retakeDescription == null) {
        break missingId;
      }

      id = R.id.explanationContainer;
      LinearLayout explanationContainer = ViewBindings.findChildViewById(rootView, id);
      if (explanationContainer == null) {
        break missingId;
      }

      id = R.id.progressView;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a BaseLinearLayout, after all nine lookups
      // have passed.
      return new RegistrationV2PhotoStepFragmentBinding((BaseLinearLayout) rootView, stepAction, toolbar, skipAction, retakeAction, videoTutorialButton, stepDescription, retakeDescription, explanationContainer, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
