/*
 * Wraps default_navigator_proposal_fragment with typed fields for its checkbox, icon, title text
 * and the two select views. inflate builds the view tree and always routes through bind. bind
 * finds each view by id beneath the root and throws a NullPointerException naming the first
 * missing one, so a half-filled binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout default_navigator_proposal_fragment: its root and the views that its users find by id. */
public final class DefaultNavigatorProposalFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View select;

  @NonNull
  public final View selectWithRoute;

  private DefaultNavigatorProposalFragmentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox, @NonNull ImageView icon, @NonNull TextView titleText, @NonNull View select, @NonNull View selectWithRoute) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.icon = icon;
    this.titleText = titleText;
    this.select = select;
    this.selectWithRoute = selectWithRoute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultNavigatorProposalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes from the layout file are not turned into
    // layout params, because no parent type is known to build them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultNavigatorProposalFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.default_navigator_proposal_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultNavigatorProposalFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // select and selectWithRoute are kept as plain View, so only the id is checked for them, not
      // the widget type.
      id = R.id.select;
      View select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.selectWithRoute;
      View selectWithRoute = ViewBindings.findChildViewById(rootView, id);
      if (selectWithRoute == null) {
        break missingId;
      }

      return new DefaultNavigatorProposalFragmentBinding((LinearLayout) rootView, checkbox, icon, titleText, select, selectWithRoute);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
