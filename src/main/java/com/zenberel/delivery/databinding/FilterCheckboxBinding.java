/*
 * Binds layout filter_checkbox, whose root view is itself the check box, so no lookup by id is
 * needed.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.R;

/** View binding of layout filter_checkbox: its root, the check box. */
public final class FilterCheckboxBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox cbFilter;

  private FilterCheckboxBinding(@NonNull CheckBox rootView, @NonNull CheckBox cbFilter) {
    this.rootView = rootView;
    this.cbFilter = cbFilter;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterCheckboxBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterCheckboxBinding bind(@NonNull View rootView) {
    // Without id lookups nothing else rejects a null root. The casts below let null through and
    // would yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // cbFilter and rootView end up as the same object; casting a root that is not a CheckBox
    // throws ClassCastException.
    CheckBox cbFilter = (CheckBox) rootView;

    return new FilterCheckboxBinding((CheckBox) rootView, cbFilter);
  }
}
