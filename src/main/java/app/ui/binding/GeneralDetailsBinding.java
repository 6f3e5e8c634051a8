/*
 * Binds general_details, giving typed fields for its note, cargo and requirement texts, the
 * payment instruction header and button, and a no-info text, all below a LinearLayout root.
 * inflate creates the tree and delegates to bind. bind resolves the nine views by id in
 * declaration order and builds the holder only when every one is found. A layout lacking any of
 * them fails with a NullPointerException naming the first missing id, so each field of a returned
 * binding is non-null.
 */
package app.ui.binding;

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

/** View binding of layout general_details: its root and the views that its users find by id. */
public final class GeneralDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView matterNote;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView cargoDescription;

  @NonNull
  public final TextView requaresCar;

  @NonNull
  public final TextView requaresLifting;

  @NonNull
  public final TextView cargoWeight;

  @NonNull
  public final TextView paymentInstructionHeader;

  @NonNull
  public final Button paymentInstructionButton;

  @NonNull
  public final TextView noInfo;

  private GeneralDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView matterNote, @NonNull TextView note, @NonNull TextView cargoDescription, @NonNull TextView requaresCar, @NonNull TextView requaresLifting, @NonNull TextView cargoWeight, @NonNull TextView paymentInstructionHeader, @NonNull Button paymentInstructionButton, @NonNull TextView noInfo) {
    this.rootView = rootView;
    this.matterNote = matterNote;
    this.note = note;
    this.cargoDescription = cargoDescription;
    this.requaresCar = requaresCar;
    this.requaresLifting = requaresLifting;
    this.cargoWeight = cargoWeight;
    this.paymentInstructionHeader = paymentInstructionHeader;
    this.paymentInstructionButton = paymentInstructionButton;
    this.noInfo = noInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, is returned and bound; the
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.general_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on break it names the view that failed. If
    // matterNote through cargoWeight are found but paymentInstructionHeader is not, the message
    // names paymentInstructionHeader and the last two views are never looked up.
    missingId: {
      id = R.id.matterNote;
      TextView matterNote = ViewBindings.findChildViewById(rootView, id);
      if (matterNote == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.cargoDescription;
      TextView cargoDescription = ViewBindings.findChildViewById(rootView, id);
      if (cargoDescription == null) {
        break missingId;
      }

      id = R.id.requaresCar;
      TextView requaresCar = ViewBindings.findChildViewById(rootView, id);
      if (requaresCar == null) {
        break missingId;
      }

      id = R.id.requaresLifting;
      TextView requaresLifting = ViewBindings.findChildViewById(rootView, id);
      if (requaresLifting == null) {
        break missingId;
      }

      id = R.id.cargoWeight;
      TextView cargoWeight = ViewBindings.findChildViewById(rootView, id);
      if (cargoWeight == null) {
        break missingId;
      }

      id = R.id.paymentInstructionHeader;
      TextView paymentInstructionHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentInstructionHeader == null) {
        break missingId;
      }

      // This lookup is typed as Button, so a view of another class with this id raises
      // ClassCastException at this assignment rather than the missing-id error.
      id = R.id.paymentInstructionButton;
      Button paymentInstructionButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentInstructionButton == null) {
        break missingId;
      }

      id = R.id.noInfo;
      TextView noInfo = ViewBindings.findChildViewById(rootView, id);
      if (noInfo == null) {
        break missingId;
      }

      return new GeneralDetailsBinding((LinearLayout) rootView, matterNote, note, cargoDescription, requaresCar, requaresLifting, cargoWeight, paymentInstructionHeader, paymentInstructionButton, noInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
