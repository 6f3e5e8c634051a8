/*
 * Binds a layout of a container and four text views to public fields. inflate inflates the layout
 * detached and then calls bind, which requires all five views under the root and a LinearLayout
 * root. Lookups run in the order container, first, second, third and fourth text, and only the
 * first missing one is reported.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Layouts;
import app.resources.ResourceIds;

public final class FourTextBinding implements ViewBinding {
  private final LinearLayout root;

  /**
   * Found by ID beneath the root, so it is a view separate from root; the lookup searches only
   * below the root.
   */
  public final LinearLayout container;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public final TextView fourthText;

  private FourTextBinding(LinearLayout root, LinearLayout container, TextView firstText,
      TextView secondText, TextView thirdText, TextView fourthText) {
    this.root = root;
    this.container = container;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FourTextBinding bind(View rootView) {
    int id;
    // id is updated before each lookup so that, on break, it names the missing view. For example,
    // with the container and first text present but the second text absent, the error reports the
    // second text's ID and the last two are never searched.
    missingId: {
      id = ResourceIds.fourTextContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.fourTextFirst;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.fourTextSecond;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.fourTextThird;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ResourceIds.fourTextFourth;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      return new FourTextBinding((LinearLayout) rootView, container, firstText, secondText,
          thirdText, fourthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FourTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated without attaching so that bind receives the layout's own root;
    // attaching through inflate would return the parent instead.
    View root = inflater.inflate(Layouts.fourText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FourTextBinding.bind(root);
  }
}
