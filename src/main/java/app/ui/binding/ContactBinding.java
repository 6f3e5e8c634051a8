/*
 * Wraps an existing LinearLayout whose contact view child is required; there is no inflate here,
 * so callers pass an already inflated view tree to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.zenberel.delivery.ui.orders.detail.ContactView;

public final class ContactBinding implements ViewBinding {
  private final LinearLayout root;

  public final ContactView contact;

  private ContactBinding(LinearLayout root, ContactView contact) {
    this.root = root;
    this.contact = contact;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ContactBinding bind(View rootView) {
    // The contact view is looked up by this ID, and if it is absent the ID is converted to its
    // resource name for the exception message.
    int id = ResourceIds.contactButton;
    ContactView contact = ViewBindings.findChildViewById(rootView, id);
    if (contact == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ContactBinding((LinearLayout) rootView, contact);
  }
}
