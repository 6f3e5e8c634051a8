/*
 * Binding for a layout whose root is itself the contact view, so there are no children to look up
 * and the root is the only field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import resources.Layouts;

import com.zenberel.delivery.ui.orders.detail.ContactView;

public final class ContactRootBinding implements ViewBinding {
  private final ContactView root;

  private ContactRootBinding(ContactView root) {
    this.root = root;
  }

  @Override
  public ContactView getRoot() {
    return root;
  }

  public static ContactRootBinding bind(View rootView) {
    // Fails fast on null, while a non-null view of another type fails instead at the cast below
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ContactRootBinding((ContactView) rootView);
  }

  public static ContactRootBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Layouts.contactRoot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ContactRootBinding.bind(root);
  }
}
