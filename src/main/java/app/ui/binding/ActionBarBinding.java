/*
 * Binds the action bar layout's views to typed public fields so callers can use them without
 * repeated lookups. A binding comes either from inflate, which inflates the layout and then hands
 * its root to bind, or from bind directly on an existing view tree. bind looks up five children in
 * a fixed order and stops at the first one it cannot find. Because the constructor is private and
 * only bind calls it after every check passes, a constructed binding holds no null view field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberel.delivery.ui.ActivityBar;

import resources.Layouts;
import app.resources.ResourceIds;

import ru.mibetec.base.ui.views.TextField;

public final class ActionBarBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the given root to that type; a root of any other type
   * fails there with ClassCastException.
   */
  private final LinearLayout root;

  public final ActivityBar activityBar;

  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final TextField textField;

  private ActionBarBinding(LinearLayout root, ActivityBar activityBar, Button firstButton,
      Button secondButton, Button thirdButton, TextField textField) {
    this.root = root;
    this.activityBar = activityBar;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.textField = textField;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ActionBarBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the view that was not found. For example, if the activity bar and first button are
    // found but the second button is not, the message names the second button's ID.
    missingId: {
      id = ResourceIds.actionBarActivityBar;
      ActivityBar activityBar = ViewBindings.findChildViewById(rootView, id);
      if (activityBar == null) {
        break missingId;
      }

      id = ResourceIds.actionBarFirstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.actionBarSecondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.actionBarThirdButton;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ResourceIds.actionBarTextField;
      TextField textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      return new ActionBarBinding((LinearLayout) rootView, activityBar, firstButton, secondButton, thirdButton, textField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActionBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters while returning
    // the inflated root itself. The root is added by hand below only when asked, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(Layouts.actionBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActionBarBinding.bind(root);
  }
}
