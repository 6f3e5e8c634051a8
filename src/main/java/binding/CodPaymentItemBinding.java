/*
 * Binds layout cod_payment_item, a LinearLayout root holding three buttons, three text views, an
 * expandable container, a check state view and a contact view. The inflate overloads inflate
 * without attaching and add the root to parent only when asked. bind then looks up all nine views
 * by id under the root in a fixed order and wraps them with the root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.expandable.ExpandableContainer;
import com.zenberel.delivery.ui.orders.detail.CheckStateView;
import com.zenberel.delivery.ui.orders.detail.ContactView;

/** View binding of layout cod_payment_item: its root and the views that its users find by id. */
public final class CodPaymentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button saveCredentialsButton;

  @NonNull
  public final Button takePhotoButton;

  @NonNull
  public final ExpandableContainer expandableView;

  @NonNull
  public final CheckStateView stateView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final ContactView contactView;

  @NonNull
  public final Button paymentInstructionButton;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final TextView paymentInstructionHeader;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private CodPaymentItemBinding(@NonNull LinearLayout rootView, @NonNull Button saveCredentialsButton, @NonNull Button takePhotoButton, @NonNull ExpandableContainer expandableView, @NonNull CheckStateView stateView, @NonNull TextView descriptionView, @NonNull ContactView contactView, @NonNull Button paymentInstructionButton, @NonNull TextView instructions, @NonNull TextView paymentInstructionHeader) {
    this.rootView = rootView;
    this.saveCredentialsButton = saveCredentialsButton;
    this.takePhotoButton = takePhotoButton;
    this.expandableView = expandableView;
    this.stateView = stateView;
    this.descriptionView = descriptionView;
    this.contactView = contactView;
    this.paymentInstructionButton = paymentInstructionButton;
    this.instructions = instructions;
    this.paymentInstructionHeader = paymentInstructionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodPaymentItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, supplies the root's layout parameters even though the root is not
    // attached during inflation.
    View root = inflater.inflate(R.layout.cod_payment_item, parent, false);
    // attachToParent true needs a non-null parent; the one-argument inflate passes null and false,
    // so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodPaymentItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break it names the view that was missing.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the single error
    // path below.
    missingId: {
      id = R.id.saveCredentialsButton;
      // findChildViewById searches below rootView, so each view may sit at any depth inside it,
      // not only as a direct child.
      Button saveCredentialsButton = ViewBindings.findChildViewById(rootView, id);
      if (saveCredentialsButton == null) {
        break missingId;
      }

      id = R.id.takePhotoButton;
      Button takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.expandableView;
      ExpandableContainer expandableView = ViewBindings.findChildViewById(rootView, id);
      if (expandableView == null) {
        break missingId;
      }

      id = R.id.stateView;
      CheckStateView stateView = ViewBindings.findChildViewById(rootView, id);
      // For example, if saveCredentialsButton through expandableView are found but stateView is
      // not, the break leaves id at R.id.stateView and the exception names that resource.
      if (stateView == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.contactView;
      ContactView contactView = ViewBindings.findChildViewById(rootView, id);
      if (contactView == null) {
        break missingId;
      }

      id = R.id.paymentInstructionButton;
      Button paymentInstructionButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentInstructionButton == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.paymentInstructionHeader;
      TextView paymentInstructionHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentInstructionHeader == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new CodPaymentItemBinding((LinearLayout) rootView, saveCredentialsButton, takePhotoButton, expandableView, stateView, descriptionView, contactView, paymentInstructionButton, instructions, paymentInstructionHeader);
    }
    // getResourceName gives the full name in the form package:id/name, so a missing contact view
    // is reported with a name ending in id/contactView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
