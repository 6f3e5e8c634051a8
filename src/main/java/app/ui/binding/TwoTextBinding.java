/*
 * Binds a frame layout with two required text views. bind finds the first and then the second,
 * reporting the first one missing. inflate inflates the layout detached, attaches it on request
 * and then binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Layouts;
import app.resources.ResourceIds;

public final class TwoTextBinding implements ViewBinding {
  private final FrameLayout root;

  public final TextView firstText;

  public final TextView secondText;

  private TwoTextBinding(FrameLayout root, TextView firstText, TextView secondText) {
    this.root = root;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static TwoTextBinding bind(View rootView) {
    int id;
    // A missing first text breaks with id set to its ID, so the second lookup never runs. If only
    // the second text is missing, id was updated just before its lookup and the message names it.
    missingId: {
      id = ResourceIds.twoTextFirst;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.twoTextSecond;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new TwoTextBinding((FrameLayout) rootView, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TwoTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, parent must be non-null; the root is added after inflation and
    // before binding.
    View root = inflater.inflate(Layouts.twoText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TwoTextBinding.bind(root);
  }
}
