/*
 * Binds the seven child views of layout profile_settings_drug_dealer_fragment to final fields
 * under a LinearLayout root. Callers either inflate the layout here or pass an inflated root to
 * bind. bind looks each view up in a fixed order and stops at the first one that is absent. The
 * object holds no other state; every field is set once, in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout profile_settings_drug_dealer_fragment: its root and the views that its users find by id. */
public final class ProfileSettingsDrugDealerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ProgressBar progress;

  private ProfileSettingsDrugDealerFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView firstTitle, @NonNull TextView secondTitle, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull Button saveButton, @NonNull CheckBox checkbox, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.firstTitle = firstTitle;
    this.secondTitle = secondTitle;
    this.firstText = firstText;
    this.secondText = secondText;
    this.saveButton = saveButton;
    this.checkbox = checkbox;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsDrugDealerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsDrugDealerFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the new root and not the parent;
    // attaching happens separately through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.profile_settings_drug_dealer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsDrugDealerFragmentBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched; its last value decides which view the exception
    // names.
    int id;
    missingId: {
      // Checks run in constructor-argument order. If both firstTitle and saveButton are missing,
      // only firstTitle is reported, because the block is left at the first null.
      id = R.id.firstTitle;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.secondTitle;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.progress;
      // findChildViewById casts to the declared type without a check, so a view with this id that
      // is not a ProgressBar fails here with ClassCastException rather than returning null.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, which is what makes the @NonNull
      // fields hold.
      return new ProfileSettingsDrugDealerFragmentBinding((LinearLayout) rootView, firstTitle, secondTitle, firstText, secondText, saveButton, checkbox, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
