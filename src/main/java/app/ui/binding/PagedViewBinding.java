/*
 * Binds a paged layout with an overlay, a frame, a title, a page control and a pager. bind
 * requires all five below the given root, searching in that order, and casts the root to
 * ConstraintLayout once they are found. inflate inflates the layout detached, adds it to the
 * parent on request and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Layouts;
import app.resources.ResourceIds;

import com.zenberel.delivery.ui.CustomViewPager;
import com.zenberel.utils.PageControl;

public final class PagedViewBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Typed only as View, so any view type carrying this ID satisfies the lookup.
   */
  public final View overlay;

  public final FrameLayout frame;

  public final TextView title;

  public final PageControl pageControl;

  public final CustomViewPager pager;

  private PagedViewBinding(ConstraintLayout root, View overlay, FrameLayout frame, TextView title,
      PageControl pageControl, CustomViewPager pager) {
    this.root = root;
    this.overlay = overlay;
    this.frame = frame;
    this.title = title;
    this.pageControl = pageControl;
    this.pager = pager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static PagedViewBinding bind(View rootView) {
    int id;
    // On a null lookup, the break skips straight to building the error from id. For example, with
    // the overlay, frame and title found but the page control missing, id holds the page control's
    // ID and the pager is never looked up.
    missingId: {
      id = ResourceIds.pagedOverlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ResourceIds.pagedFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds.pagedTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.pagedPageControl;
      PageControl pageControl = ViewBindings.findChildViewById(rootView, id);
      if (pageControl == null) {
        break missingId;
      }

      id = ResourceIds.pagedPager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new PagedViewBinding((ConstraintLayout) rootView, overlay, frame, title, pageControl, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PagedViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; passing
    // true would return the parent instead.
    View root = inflater.inflate(Layouts.pagedView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PagedViewBinding.bind(root);
  }
}
