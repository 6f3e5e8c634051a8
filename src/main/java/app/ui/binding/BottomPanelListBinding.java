/*
 * Gives typed access to a frame-rooted layout holding a button, a bottom panel and a list. bind
 * resolves the three children in that order and throws on the first missing one, while inflate
 * inflates the layout and delegates to bind. The frame field is the root itself rather than a
 * looked-up child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Layouts;
import app.resources.ResourceIds;

import ru.mibetec.base.ui.bottom_panel.BottomPanel;

public final class BottomPanelListBinding implements ViewBinding {
  private final FrameLayout root;

  public final Button button;

  public final BottomPanel bottomPanel;

  public final RecyclerView recyclerView;

  /**
   * Refers to the same object as root, because bind assigns both from the one cast rootView.
   */
  public final FrameLayout frame;

  private BottomPanelListBinding(FrameLayout root, Button button, BottomPanel bottomPanel,
      RecyclerView recyclerView, FrameLayout frame) {
    this.root = root;
    this.button = button;
    this.bottomPanel = bottomPanel;
    this.recyclerView = recyclerView;
    this.frame = frame;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static BottomPanelListBinding bind(View rootView) {
    int id;
    // If any lookup returns null, control leaves the block with id still holding that view's ID,
    // and the code after the block turns it into a resource name for the error.
    missingId: {
      id = ResourceIds.contactButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.bottomPanel;
      BottomPanel bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = ResourceIds.bottomPanelListRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup happens here because the root is reused, so this cast and the one below fail
      // together if the root is not a FrameLayout.
      FrameLayout frame = (FrameLayout) rootView;

      return new BottomPanelListBinding((FrameLayout) rootView, button, bottomPanel, recyclerView, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static BottomPanelListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Layouts.bottomPanelList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return BottomPanelListBinding.bind(root);
  }
}
