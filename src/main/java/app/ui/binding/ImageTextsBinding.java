/*
 * Binds a constraint-layout row with an icon and three text views for title, subtitle and detail.
 * bind checks each child in that order and only then casts the root and builds the binding.
 * inflate creates the layout and routes through bind, optionally adding the root to the parent
 * first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Layouts;
import app.resources.ResourceIds;

public final class ImageTextsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it; a root of another type throws
   * ClassCastException after all four children are found.
   */
  private final ConstraintLayout root;

  public final ImageView icon;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView detailText;

  private ImageTextsBinding(ConstraintLayout root, ImageView icon, TextView titleText,
      TextView subtitleText, TextView detailText) {
    this.root = root;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ImageTextsBinding bind(View rootView) {
    int id;
    // The shared exit after this block formats the error from id, so each branch only needs to
    // break. For example, an icon that is present with a missing title yields a message carrying
    // the title's resource name.
    missingId: {
      id = ResourceIds.imageTextsIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.imageTextsTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.imageTextsSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.imageTextsDetail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new ImageTextsBinding((ConstraintLayout) rootView, icon, titleText, subtitleText, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ImageTextsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Layouts.imageTexts, parent, false);
    // addView runs only when requested, and parent must be non-null at that point.
    if (attachToParent) {
      parent.addView(root);
    }
    return ImageTextsBinding.bind(root);
  }
}
