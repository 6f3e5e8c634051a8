/*
 * Holds the views of default_navigator_profile_fragment once they are found: a switch, an add
 * button, and a select section with its icon and current-value text, all under a LinearLayout
 * root. Either inflate path ends in bind. bind resolves the five views one by one and builds the
 * holder only when all of them exist, so callers may use every field without null checks. The
 * holder keeps no other state and does not change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout default_navigator_profile_fragment: its root and the views that its users find by id. */
public final class DefaultNavigatorProfileFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final Button addButton;

  @NonNull
  public final View selectSection;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView currentValue;

  private DefaultNavigatorProfileFragmentBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat toggle, @NonNull Button addButton, @NonNull View selectSection, @NonNull ImageView iconView, @NonNull TextView currentValue) {
    this.rootView = rootView;
    this.toggle = toggle;
    this.addButton = addButton;
    this.selectSection = selectSection;
    this.iconView = iconView;
    this.currentValue = currentValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultNavigatorProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultNavigatorProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here so that the returned View is the layout's own root rather than
    // the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.default_navigator_profile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultNavigatorProfileFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.addButton;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // selectSection is looked up as a plain View, so any view type carrying this id is accepted.
      id = R.id.selectSection;
      View selectSection = ViewBindings.findChildViewById(rootView, id);
      if (selectSection == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.currentValue;
      TextView currentValue = ViewBindings.findChildViewById(rootView, id);
      if (currentValue == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a LinearLayout fails
      // here with ClassCastException rather than with the missing-id exception.
      return new DefaultNavigatorProfileFragmentBinding((LinearLayout) rootView, toggle, addButton, selectSection, iconView, currentValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
