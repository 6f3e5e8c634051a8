/*
 * Binds layout registration_bank_account_field_fragment, whose LinearLayout root holds a
 * ClickableSpinner, two EditText fields and a TextView label. bind finds these four views by id in
 * constructor order and stops at the first missing one, throwing with its resource name. inflate
 * creates the tree, attaches it only when told to, and then calls bind. The binding holds no state
 * beyond the view references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.utils.ClickableSpinner;

/** View binding of layout registration_bank_account_field_fragment: its root and the views that its users find by id. */
public final class RegistrationBankAccountFieldFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first, so its id is the one reported if it is missing.
   */
  @NonNull
  public final ClickableSpinner spinner;

  @NonNull
  public final EditText accountNumberEditText;

  @NonNull
  public final EditText accountHolderNameEditText;

  @NonNull
  public final TextView bankSelectorLabel;

  private RegistrationBankAccountFieldFragmentBinding(@NonNull LinearLayout rootView, @NonNull ClickableSpinner spinner, @NonNull EditText accountNumberEditText, @NonNull EditText accountHolderNameEditText, @NonNull TextView bankSelectorLabel) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.accountNumberEditText = accountNumberEditText;
    this.accountHolderNameEditText = accountHolderNameEditText;
    this.bankSelectorLabel = bankSelectorLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationBankAccountFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationBankAccountFieldFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false to the inflater keeps the returned view the layout root for bind; attaching is
    // done afterwards by addView, and only when requested.
    View root = inflater.inflate(R.layout.registration_bank_account_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationBankAccountFieldFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.spinner;
      ClickableSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // Assigning id before the lookup is what lets the shared path below name this view. A
      // missing account-number field reports accountNumberEditText even when the later views
      // exist.
      id = R.id.accountNumberEditText;
      EditText accountNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberEditText == null) {
        break missingId;
      }

      id = R.id.accountHolderNameEditText;
      EditText accountHolderNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderNameEditText == null) {
        break missingId;
      }

      id = R.id.bankSelectorLabel;
      TextView bankSelectorLabel = ViewBindings.findChildViewById(rootView, id);
      if (bankSelectorLabel == null) {
        break missingId;
      }

      // Every argument is non-null here, because any null result left the block before this line.
      return new RegistrationBankAccountFieldFragmentBinding((LinearLayout) rootView, spinner, accountNumberEditText, accountHolderNameEditText, bankSelectorLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
