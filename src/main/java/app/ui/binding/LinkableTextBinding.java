/*
 * Binds a layout with a container, a linkable text view and a plain label, all required. bind
 * finds them in that order below the given root and reports the first absent one by resource name.
 * inflate inflates the layout detached and passes its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Layouts;
import app.resources.ResourceIds;

import ru.mibetec.base.ui.views.LinkableTextView;

public final class LinkableTextBinding implements ViewBinding {
  private final LinearLayout root;

  /**
   * Looked up by its own ID, so it is a descendant of root and not root itself.
   */
  public final LinearLayout container;

  public final LinkableTextView linkText;

  public final TextView label;

  private LinkableTextBinding(LinearLayout root, LinearLayout container, LinkableTextView linkText,
      TextView label) {
    this.root = root;
    this.container = container;
    this.linkText = linkText;
    this.label = label;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static LinkableTextBinding bind(View rootView) {
    int id;
    // Breaking out keeps id at the failing lookup's ID; with the container and link text found but
    // the label missing, the message names the label's ID.
    missingId: {
      id = ResourceIds.linkableTextContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.linkableTextLink;
      LinkableTextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = ResourceIds.linkableTextLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new LinkableTextBinding((LinearLayout) rootView, container, linkText, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LinkableTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(Layouts.linkableText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LinkableTextBinding.bind(root);
  }
}
