/*
 * Gives typed access to a help_section view tree: a title text and an arrow image under a
 * LinearLayout root. bind checks both children by id and either returns a binding holding them or
 * throws naming the first one not found.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout help_section: its root and the views that its users find by id. */
public final class HelpSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView arrow;

  private HelpSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ImageView arrow) {
    this.rootView = rootView;
    this.title = title;
    this.arrow = arrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a parent, and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpSectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach false makes inflate return the layout's own root rather than parent; attaching, if
    // asked for, is done by hand below.
    View root = inflater.inflate(R.layout.help_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpSectionBinding bind(@NonNull View rootView) {
    int id;
    // title is searched before arrow, and id tracks the current search, so with both absent the
    // message names title.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new HelpSectionBinding((LinearLayout) rootView, title, arrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
