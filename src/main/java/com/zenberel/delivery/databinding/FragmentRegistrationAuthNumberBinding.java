/*
 * Binds layout fragment_registration_auth_number, a LinearLayout with back and close buttons, a
 * phone input, marketing settings text and container, a next-step button and progress bar, a skip
 * text, subtitle, error text, EULA text and a container named tallaLiaButtonContainer. inflate
 * creates the view tree and bind resolves all twelve views by id in declaration order, handing
 * them to the private constructor. Any absent view makes bind throw instead of returning a partial
 * binding.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import ru.mibetec.base.ui.views.LinkableTextView;

/** View binding of layout fragment_registration_auth_number: its root and the views that its users find by id. */
public final class FragmentRegistrationAuthNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backNavigationButton;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final EditText phoneEditText;

  /**
   * Typed as LinkableTextView, so bind only accepts that class or a subclass under id
   * marketingSettings.
   */
  @NonNull
  public final LinkableTextView marketingSettings;

  @NonNull
  public final Button nextStepButton;

  @NonNull
  public final TextView skipFingerprint;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView errorTextView;

  /**
   * Looked up separately from marketingSettings; both must exist under the root for bind to
   * succeed.
   */
  @NonNull
  public final FrameLayout marketingSettingsContainer;

  @NonNull
  public final ProgressBar nextStepProgress;

  @NonNull
  public final FrameLayout tallaLiaButtonContainer;

  @NonNull
  public final TextView eulaText;

  /**
   * Private: bind is the only caller and passes twelve views it has checked for null, plus the
   * cast root.
   */
  private FragmentRegistrationAuthNumberBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backNavigationButton, @NonNull ImageButton close, @NonNull EditText phoneEditText, @NonNull LinkableTextView marketingSettings, @NonNull Button nextStepButton, @NonNull TextView skipFingerprint, @NonNull TextView subtitle, @NonNull TextView errorTextView, @NonNull FrameLayout marketingSettingsContainer, @NonNull ProgressBar nextStepProgress, @NonNull FrameLayout tallaLiaButtonContainer, @NonNull TextView eulaText) {
    this.rootView = rootView;
    this.backNavigationButton = backNavigationButton;
    this.close = close;
    this.phoneEditText = phoneEditText;
    this.marketingSettings = marketingSettings;
    this.nextStepButton = nextStepButton;
    this.skipFingerprint = skipFingerprint;
    this.subtitle = subtitle;
    this.errorTextView = errorTextView;
    this.marketingSettingsContainer = marketingSettingsContainer;
    this.nextStepProgress = nextStepProgress;
    this.tallaLiaButtonContainer = tallaLiaButtonContainer;
    this.eulaText = eulaText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationAuthNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationAuthNumberBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and calling addView below keeps attachment in one place; with
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_registration_auth_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationAuthNumberBinding bind(@NonNull View rootView) {
    int id;
    // All twelve searches share this block and its single failure path. Each sets id first so the
    // throw below can name the view that broke out.
    missingId: {
      id = R.id.backNavigationButton;
      // findChildViewById returns null when no view under rootView has this id; the result is cast
      // to ImageButton at assignment.
      ImageButton backNavigationButton = ViewBindings.findChildViewById(rootView, id);
      if (backNavigationButton == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.marketingSettings;
      // A view with this id that is not a LinkableTextView fails here with ClassCastException, not
      // with the missing-view message.
      LinkableTextView marketingSettings = ViewBindings.findChildViewById(rootView, id);
      if (marketingSettings == null) {
        break missingId;
      }

      id = R.id.nextStepButton;
      Button nextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepButton == null) {
        break missingId;
      }

      id = R.id.skipFingerprint;
      TextView skipFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (skipFingerprint == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.marketingSettingsContainer;
      FrameLayout marketingSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (marketingSettingsContainer == null) {
        break missingId;
      }

      id = R.id.nextStepProgress;
      ProgressBar nextStepProgress = ViewBindings.findChildViewById(rootView, id);
      if (nextStepProgress == null) {
        break missingId;
      }

      id = R.id.tallaLiaButtonContainer;
      FrameLayout tallaLiaButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (tallaLiaButtonContainer == null) {
        break missingId;
      }

      id = R.id.eulaText;
      TextView eulaText = ViewBindings.findChildViewById(rootView, id);
      if (eulaText == null) {
        break missingId;
      }

      // Reached only when every search found its view. The root is cast to LinearLayout, which
      // throws ClassCastException for another root type.
      return new FragmentRegistrationAuthNumberBinding((LinearLayout) rootView, backNavigationButton, close, phoneEditText, marketingSettings, nextStepButton, skipFingerprint, subtitle, errorTextView, marketingSettingsContainer, nextStepProgress, tallaLiaButtonContainer, eulaText);
    }
    // If, say, eulaText is absent, every earlier lookup passed and this gives a name ending in
    // :id/eulaText for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
