package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.orders.detail.ContactView;

/** View binding of layout contact: a contact row whose root is the ContactView itself. */
public final class ContactBinding implements ViewBinding {
  @NonNull
  private final ContactView rootView;

  private ContactBinding(@NonNull ContactView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ContactView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactBinding bind(@NonNull View rootView) {
    return new ContactBinding((ContactView) rootView);
  }
}
