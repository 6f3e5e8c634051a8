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

/** View binding of layout registration_v2_bank_account_type_fragment: its root and the views that its users find by id. */
public final class RegistrationV2BankAccountTypeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  private RegistrationV2BankAccountTypeFragmentBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationV2BankAccountTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationV2BankAccountTypeFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_v2_bank_account_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationV2BankAccountTypeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      return new RegistrationV2BankAccountTypeFragmentBinding((LinearLayout) rootView, radioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
