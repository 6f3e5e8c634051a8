/*
 * Holds the LinearLayout root of this binding's layout together with a login field and a password
 * field, both of the project's TextRequisiteInputLayout type. inflate creates the layout and
 * passes the new root to bind. bind finds the two fields by id, login first, and returns a binding
 * only when both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.profile.settings.views.TextRequisiteInputLayout;

/** View binding of layout profile_settings_sberbank_cod_russia_fragment: its root and the views that its users find by id. */
public final class ProfileSettingsSberbankCodRussiaFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Checked before the password field, so this is the one reported when both are absent.
   */
  @NonNull
  public final TextRequisiteInputLayout loginField;

  @NonNull
  public final TextRequisiteInputLayout passwordField;

  private ProfileSettingsSberbankCodRussiaFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextRequisiteInputLayout loginField, @NonNull TextRequisiteInputLayout passwordField) {
    this.rootView = rootView;
    this.loginField = loginField;
    this.passwordField = passwordField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsSberbankCodRussiaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsSberbankCodRussiaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Passing false keeps the returned view as the
    // layout root, and the later addView attaches it when asked. With attachToParent true, the
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.profile_settings_sberbank_cod_russia_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsSberbankCodRussiaFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loginField;
      TextRequisiteInputLayout loginField = ViewBindings.findChildViewById(rootView, id);
      if (loginField == null) {
        break missingId;
      }

      id = R.id.passwordField;
      TextRequisiteInputLayout passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      // Both lookups succeeded by this point. The root is cast to LinearLayout, which fails with
      // ClassCastException if the layout's top element has another type.
      return new ProfileSettingsSberbankCodRussiaFragmentBinding((LinearLayout) rootView, loginField, passwordField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
