/*
 * Binds taxi_auto_assign_fragment to a LinearLayout root holding a title, a description, a toggle
 * row with its label and SwitchCompat, and a button. inflate feeds the tree to bind, which checks
 * the six ids in that order. bind builds the object only when all resolve, otherwise throwing with
 * the first missing id's name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout taxi_auto_assign_fragment: its root and the views that its users find by id. */
public final class TaxiAutoAssignFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout toggleRow;

  @NonNull
  public final TextView label;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final Button button;

  private TaxiAutoAssignFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView desc, @NonNull LinearLayout toggleRow, @NonNull TextView label, @NonNull SwitchCompat toggle, @NonNull Button button) {
    this.rootView = rootView;
    this.title = title;
    this.desc = desc;
    this.toggleRow = toggleRow;
    this.label = label;
    this.toggle = toggle;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiAutoAssignFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiAutoAssignFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the layout's LinearLayout even when attachToParent is true;
    // with a null parent and true, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.taxi_auto_assign_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiAutoAssignFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it identifies the missing view; if title is
    // absent, no other id is checked.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.toggleRow;
      LinearLayout toggleRow = ViewBindings.findChildViewById(rootView, id);
      if (toggleRow == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.toggle;
      // The lookup's generic type makes SwitchCompat the cast target, so a view of another class
      // under this id would throw ClassCastException at this assignment.
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root cast runs last and throws ClassCastException for a root that is not a
      // LinearLayout.
      return new TaxiAutoAssignFragmentBinding((LinearLayout) rootView, title, desc, toggleRow, label, toggle, button);
    }
    // Turns the failing numeric id into its package:type/entry name so the message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
