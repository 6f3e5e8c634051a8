/*
 * Binds a frame layout holding one required text label. bind finds the label under the root and
 * throws naming its ID if it is absent, and inflate inflates the layout detached before calling
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Layouts;
import app.resources.ResourceIds;

public final class SingleTextBinding implements ViewBinding {
  private final FrameLayout root;

  public final TextView label;

  private SingleTextBinding(FrameLayout root, TextView label) {
    this.root = root;
    this.label = label;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static SingleTextBinding bind(View rootView) {
    int id;
    // A null label breaks out to the shared error path after the block, with id already set to the
    // label's ID.
    missingId: {
      id = ResourceIds.singleTextLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new SingleTextBinding((FrameLayout) rootView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SingleTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since addView is called on it
    // otherwise.
    View root = inflater.inflate(Layouts.singleText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SingleTextBinding.bind(root);
  }
}
