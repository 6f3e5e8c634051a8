package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import ru.mibetec.base.ui.views.PlainTextInputLayout;

/** View binding of layout vehicle_number: its root and the views that its users find by id. */
public final class VehicleNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final PlainTextInputLayout plateInput;

  @NonNull
  public final PlainTextInputLayout regionInput;

  @NonNull
  public final PlainTextInputLayout nameInput;

  @NonNull
  public final PlainTextInputLayout colorInput;

  @NonNull
  public final Button photoButton;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button saveButton;

  private VehicleNumberBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull PlainTextInputLayout plateInput, @NonNull PlainTextInputLayout regionInput, @NonNull PlainTextInputLayout nameInput, @NonNull PlainTextInputLayout colorInput, @NonNull Button photoButton, @NonNull FrameLayout progressContainer, @NonNull ImageButton backButton, @NonNull Button deleteButton, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.plateInput = plateInput;
    this.regionInput = regionInput;
    this.nameInput = nameInput;
    this.colorInput = colorInput;
    this.photoButton = photoButton;
    this.progressContainer = progressContainer;
    this.backButton = backButton;
    this.deleteButton = deleteButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleNumberBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.vehicle_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.plateInput;
      PlainTextInputLayout plateInput = ViewBindings.findChildViewById(rootView, id);
      if (plateInput == null) {
        break missingId;
      }

      id = R.id.regionInput;
      PlainTextInputLayout regionInput = ViewBindings.findChildViewById(rootView, id);
      if (regionInput == null) {
        break missingId;
      }

      id = R.id.nameInput;
      PlainTextInputLayout nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.colorInput;
      PlainTextInputLayout colorInput = ViewBindings.findChildViewById(rootView, id);
      if (colorInput == null) {
        break missingId;
      }

      id = R.id.photoButton;
      Button photoButton = ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new VehicleNumberBinding((LinearLayout) rootView, titleText, descriptionText, plateInput, regionInput, nameInput, colorInput, photoButton, progressContainer, backButton, deleteButton, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
