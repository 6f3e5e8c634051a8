/*
 * Inflates or binds the API URL list row and keeps typed references to its root LinearLayout,
 * title and domain texts and the selection checkbox. Each inflate overload ends in bind, which
 * finds the three views by id in order and throws naming the first one absent.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout api_url_item: its root and the views that its users find by id. */
public final class ApiUrlItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView domain;

  @NonNull
  public final CheckBox selected;

  private ApiUrlItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView domain, @NonNull CheckBox selected) {
    this.rootView = rootView;
    this.title = title;
    this.domain = domain;
    this.selected = selected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApiUrlItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApiUrlItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps the row's own root for bind while still using parent for
    // its layout params; the row is added to parent afterwards when asked.
    View root = inflater.inflate(R.layout.api_url_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApiUrlItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view; title is checked
    // first, then domain, then selected.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.domain;
      TextView domain = ViewBindings.findChildViewById(rootView, id);
      if (domain == null) {
        break missingId;
      }

      id = R.id.selected;
      CheckBox selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // Reached only when all three views exist; the root is cast to LinearLayout, the root type
      // this binding expects.
      return new ApiUrlItemBinding((LinearLayout) rootView, title, domain, selected);
    }
    // The id is turned into its resource name so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
