/*
 * Ties the select_vehicle_confirm_fragment layout to typed view references. inflate builds the
 * view tree from the layout resource and hands its root to bind. bind looks up every required
 * child by id, binds the nested vehicle card through SelectVehicleViewBinding, and only then
 * builds the holder. A caller gets either an instance whose fields are all non-null or an
 * exception; there is no partly bound result. The constructor is private and called only from
 * bind, so bind is the only way to get an instance.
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
import com.google.android.material.textfield.TextInputLayout;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.profile.vehicle.SuffixEditText;

/** View binding of layout select_vehicle_confirm_fragment: its root and the views that its users find by id. */
public final class SelectVehicleConfirmFragmentBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout; callers reach it through getRoot, which returns the
   * same narrowed type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewManualSelectionWarning;

  @NonNull
  public final SuffixEditText venVolume;

  @NonNull
  public final SuffixEditText editTextVin;

  /**
   * A nested binding rather than a View: its own fields hold the included card's children, and
   * viewSelectVehicle.getRoot() gives the card itself.
   */
  @NonNull
  public final SelectVehicleViewBinding viewSelectVehicle;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View vehicleAnotherTypeDesc;

  @NonNull
  public final Button buttonBack;

  @NonNull
  public final LinearLayout linearLayoutEdit;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final SuffixEditText venNumber;

  @NonNull
  public final TextInputLayout venNumberLayout;

  @NonNull
  public final TextInputLayout venVinLayout;

  @NonNull
  public final TextInputLayout venVolumeLayout;

  private SelectVehicleConfirmFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewManualSelectionWarning, @NonNull SuffixEditText venVolume, @NonNull SuffixEditText editTextVin, @NonNull SelectVehicleViewBinding viewSelectVehicle, @NonNull View vehicleAnotherTypeDesc, @NonNull Button buttonBack, @NonNull LinearLayout linearLayoutEdit, @NonNull Button buttonSubmit, @NonNull SuffixEditText venNumber, @NonNull TextInputLayout venNumberLayout, @NonNull TextInputLayout venVinLayout, @NonNull TextInputLayout venVolumeLayout) {
    this.rootView = rootView;
    this.textViewManualSelectionWarning = textViewManualSelectionWarning;
    this.venVolume = venVolume;
    this.editTextVin = editTextVin;
    this.viewSelectVehicle = viewSelectVehicle;
    this.vehicleAnotherTypeDesc = vehicleAnotherTypeDesc;
    this.buttonBack = buttonBack;
    this.linearLayoutEdit = linearLayoutEdit;
    this.buttonSubmit = buttonSubmit;
    this.venNumber = venNumber;
    this.venNumberLayout = venNumberLayout;
    this.venVinLayout = venVinLayout;
    this.venVolumeLayout = venVolumeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static SelectVehicleConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectVehicleConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes parent with attachToRoot false so the inflater can build layout params for the root
    // from parent, then attaches by hand below; parent may be null only when attachToParent is
    // false, since the next branch calls addView on it.
    View root = inflater.inflate(R.layout.select_vehicle_confirm_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectVehicleConfirmFragmentBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after any break, it still holds the id
    // whose lookup failed. Lookups run in field order, so if both venVolume and buttonBack are
    // absent the message names venVolume, the first one checked.
    int id;
    missingId: {
      id = R.id.textViewManualSelectionWarning;
      // findChildViewById searches rootView's children and their descendants and returns null when
      // nothing matches. Its generic result is cast at this assignment, so a view with this id but
      // another class throws ClassCastException here rather than yielding null.
      TextView textViewManualSelectionWarning = ViewBindings.findChildViewById(rootView, id);
      if (textViewManualSelectionWarning == null) {
        break missingId;
      }

      id = R.id.venVolume;
      SuffixEditText venVolume = ViewBindings.findChildViewById(rootView, id);
      if (venVolume == null) {
        break missingId;
      }

      id = R.id.editTextVin;
      SuffixEditText editTextVin = ViewBindings.findChildViewById(rootView, id);
      if (editTextVin == null) {
        break missingId;
      }

      id = R.id.viewSelectVehicle;
      View viewSelectVehicleView = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectVehicleView == null) {
        break missingId;
      }
      // Binding the included card runs its own id checks; if one fails, the exception comes from
      // SelectVehicleViewBinding.bind and names the card's missing id, not one from this layout.
      SelectVehicleViewBinding viewSelectVehicle = SelectVehicleViewBinding.bind(viewSelectVehicleView);

      id = R.id.vehicleAnotherTypeDesc;
      View vehicleAnotherTypeDesc = ViewBindings.findChildViewById(rootView, id);
      if (vehicleAnotherTypeDesc == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      Button buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.linearLayoutEdit;
      LinearLayout linearLayoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEdit == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.venNumber;
      SuffixEditText venNumber = ViewBindings.findChildViewById(rootView, id);
      if (venNumber == null) {
        break missingId;
      }

      id = R.id.venNumberLayout;
      TextInputLayout venNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (venNumberLayout == null) {
        break missingId;
      }

      id = R.id.venVinLayout;
      TextInputLayout venVinLayout = ViewBindings.findChildViewById(rootView, id);
      if (venVinLayout == null) {
        break missingId;
      }

      id = R.id.venVolumeLayout;
      TextInputLayout venVolumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (venVolumeLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the layout's root to be
      // a LinearLayout.
      return new SelectVehicleConfirmFragmentBinding((LinearLayout) rootView, textViewManualSelectionWarning, venVolume, editTextVin, viewSelectVehicle, vehicleAnotherTypeDesc, buttonBack, linearLayoutEdit, buttonSubmit, venNumber, venNumberLayout, venVinLayout, venVolumeLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so a
    // missing buttonSubmit yields a name ending in id/buttonSubmit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
