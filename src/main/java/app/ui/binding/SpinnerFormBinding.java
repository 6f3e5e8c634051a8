/*
 * Binds a form layout with a frame, two dividers, two clickable spinners and two labels to public
 * fields. bind requires all seven, checks them in field order, and casts the root to LinearLayout
 * once every lookup succeeds. inflate builds the layout detached and passes its root to bind.
 * Because the first missing view ends the search, each failure reports only one missing ID, even
 * when several views are absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Layouts;
import app.resources.ResourceIds;

import com.zenberel.utils.ClickableSpinner;

public final class SpinnerFormBinding implements ViewBinding {
  private final LinearLayout root;

  public final FrameLayout frame;

  /**
   * Typed as plain View, so this lookup accepts any view type carrying the ID.
   */
  public final View divider;

  public final ClickableSpinner firstSpinner;

  public final TextView firstLabel;

  /**
   * Also a plain View, so any view with this ID is accepted.
   */
  public final View secondDivider;

  public final ClickableSpinner secondSpinner;

  public final TextView secondLabel;

  private SpinnerFormBinding(LinearLayout root, FrameLayout frame, View divider,
      ClickableSpinner firstSpinner, TextView firstLabel, View secondDivider,
      ClickableSpinner secondSpinner, TextView secondLabel) {
    this.root = root;
    this.frame = frame;
    this.divider = divider;
    this.firstSpinner = firstSpinner;
    this.firstLabel = firstLabel;
    this.secondDivider = secondDivider;
    this.secondSpinner = secondSpinner;
    this.secondLabel = secondLabel;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static SpinnerFormBinding bind(View rootView) {
    int id;
    // id tracks the view being searched for. For example, if the frame, divider and first spinner
    // are found but the first label is missing, breaking here reports the first label's ID and
    // skips the three later lookups.
    missingId: {
      id = ResourceIds.spinnerFormFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds.spinnerFormDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.spinnerFormFirstSpinner;
      ClickableSpinner firstSpinner = ViewBindings.findChildViewById(rootView, id);
      if (firstSpinner == null) {
        break missingId;
      }

      id = ResourceIds.spinnerFormFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds.spinnerFormSecondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ResourceIds.spinnerFormSecondSpinner;
      ClickableSpinner secondSpinner = ViewBindings.findChildViewById(rootView, id);
      if (secondSpinner == null) {
        break missingId;
      }

      id = ResourceIds.spinnerFormSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      return new SpinnerFormBinding((LinearLayout) rootView, frame, divider, firstSpinner,
          firstLabel, secondDivider, secondSpinner, secondLabel);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SpinnerFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation returns the layout's root rather than the parent, which bind needs so it
    // can cast that root.
    View root = inflater.inflate(Layouts.spinnerForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SpinnerFormBinding.bind(root);
  }
}
