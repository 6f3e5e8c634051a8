/*
 * Binds the self_employment_complete_fragment layout to typed fields for two EditTexts, two
 * Buttons, a LinearLayout and a TextView. inflate creates the views from the layout and hands the
 * root to bind. bind checks six ids in turn and builds the holder only when all are present,
 * throwing on the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout self_employment_complete_fragment: its root and the views that its users find by id. */
public final class SelfEmploymentCompleteFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText accountEditText;

  @NonNull
  public final EditText bicEditText;

  /**
   * Typed as LinearLayout, not View, so callers can treat it as a container; bind's cast fails if
   * the layout gives this id to another view class.
   */
  @NonNull
  public final LinearLayout subsidiesWarning;

  @NonNull
  public final Button openTaxAppButton;

  @NonNull
  public final Button stopSelfEmployedButton;

  @NonNull
  public final TextView subsidiesWarningSubtitle;

  private SelfEmploymentCompleteFragmentBinding(@NonNull LinearLayout rootView, @NonNull EditText accountEditText, @NonNull EditText bicEditText, @NonNull LinearLayout subsidiesWarning, @NonNull Button openTaxAppButton, @NonNull Button stopSelfEmployedButton, @NonNull TextView subsidiesWarningSubtitle) {
    this.rootView = rootView;
    this.accountEditText = accountEditText;
    this.bicEditText = bicEditText;
    this.subsidiesWarning = subsidiesWarning;
    this.openTaxAppButton = openTaxAppButton;
    this.stopSelfEmployedButton = stopSelfEmployedButton;
    this.subsidiesWarningSubtitle = subsidiesWarningSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfEmploymentCompleteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfEmploymentCompleteFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is created with parent for layout params but attached only by the explicit addView
    // below, so it is never added twice.
    View root = inflater.inflate(R.layout.self_employment_complete_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfEmploymentCompleteFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; a break leaves it at the first failing id. If bicEditText and
    // openTaxAppButton are both absent, the message names bicEditText, the second of six checks.
    int id;
    missingId: {
      id = R.id.accountEditText;
      EditText accountEditText = ViewBindings.findChildViewById(rootView, id);
      if (accountEditText == null) {
        break missingId;
      }

      id = R.id.bicEditText;
      EditText bicEditText = ViewBindings.findChildViewById(rootView, id);
      if (bicEditText == null) {
        break missingId;
      }

      id = R.id.subsidiesWarning;
      LinearLayout subsidiesWarning = ViewBindings.findChildViewById(rootView, id);
      if (subsidiesWarning == null) {
        break missingId;
      }

      id = R.id.openTaxAppButton;
      Button openTaxAppButton = ViewBindings.findChildViewById(rootView, id);
      if (openTaxAppButton == null) {
        break missingId;
      }

      id = R.id.stopSelfEmployedButton;
      Button stopSelfEmployedButton = ViewBindings.findChildViewById(rootView, id);
      if (stopSelfEmployedButton == null) {
        break missingId;
      }

      id = R.id.subsidiesWarningSubtitle;
      TextView subsidiesWarningSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (subsidiesWarningSubtitle == null) {
        break missingId;
      }

      // All six lookups passed; the cast requires a LinearLayout root.
      return new SelfEmploymentCompleteFragmentBinding((LinearLayout) rootView, accountEditText, bicEditText, subsidiesWarning, openTaxAppButton, stopSelfEmployedButton, subsidiesWarningSubtitle);
    }
    // Builds the message from the resource name, so the failure names the missing id rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
