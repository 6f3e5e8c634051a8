/*
 * Binds a layout that is inflated directly into a caller-supplied parent, so the parent rather
 * than an inflated root becomes the binding's root. Only the linkable text view is looked up, and
 * it must be present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Layouts;
import app.resources.ResourceIds;

import ru.mibetec.base.ui.views.LinkableTextView;

public final class LinkableTextIncludeBinding implements ViewBinding {
  /**
   * Plain View because the root is whatever view bind receives, and bind does no cast on it.
   */
  private final View root;

  public final LinkableTextView linkText;

  private LinkableTextIncludeBinding(View root, LinkableTextView linkText) {
    this.root = root;
    this.linkText = linkText;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static LinkableTextIncludeBinding bind(View rootView) {
    int id = ResourceIds.linkableTextIncludeLink;
    LinkableTextView linkText = ViewBindings.findChildViewById(rootView, id);
    if (linkText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LinkableTextIncludeBinding(rootView, linkText);
  }

  public static LinkableTextIncludeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A parent is required because inflate adds the layout into it and then binds on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated straight into the parent, which then serves as the root.
    inflater.inflate(Layouts.linkableTextInclude, parent);
    return LinkableTextIncludeBinding.bind(parent);
  }
}
