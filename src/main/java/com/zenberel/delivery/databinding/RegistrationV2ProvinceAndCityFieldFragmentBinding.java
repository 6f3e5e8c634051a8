/*
 * Binds the registration_v2_province_and_city_field_fragment layout. It holds a LinearLayout root,
 * two Spinners, two labels, two required-mark TextViews and a cityInputContainer LinearLayout.
 * inflate builds the tree and passes its root to bind, which runs seven id lookups in a fixed
 * order and creates the binding only when every one succeeds. The first failed lookup is reported
 * by resource name in a NullPointerException, and later ids are not checked.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout registration_v2_province_and_city_field_fragment: its root and the views that its users find by id. */
public final class RegistrationV2ProvinceAndCityFieldFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Lookup order in bind starts with this spinner, not firstSpinner. This matters only for which
   * id an error names.
   */
  @NonNull
  public final Spinner secondSpinner;

  @NonNull
  public final Spinner firstSpinner;

  @NonNull
  public final TextView provinceRequiredMark;

  @NonNull
  public final LinearLayout cityInputContainer;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView cityRequiredMark;

  @NonNull
  public final TextView secondLabel;

  /**
   * Arguments are positional, and the two Spinners and four TextViews share types. Swapping any
   * two of them in the call from bind would still compile but bind fields to the wrong views.
   */
  private RegistrationV2ProvinceAndCityFieldFragmentBinding(@NonNull LinearLayout rootView, @NonNull Spinner secondSpinner, @NonNull Spinner firstSpinner, @NonNull TextView provinceRequiredMark, @NonNull LinearLayout cityInputContainer, @NonNull TextView firstLabel, @NonNull TextView cityRequiredMark, @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.secondSpinner = secondSpinner;
    this.firstSpinner = firstSpinner;
    this.provinceRequiredMark = provinceRequiredMark;
    this.cityInputContainer = cityInputContainer;
    this.firstLabel = firstLabel;
    this.cityRequiredMark = cityRequiredMark;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationV2ProvinceAndCityFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationV2ProvinceAndCityFieldFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With a non-null parent and attachToParent false, the root gets LayoutParams built from
    // parent but stays detached for the caller to place.
    View root = inflater.inflate(R.layout.registration_v2_province_and_city_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationV2ProvinceAndCityFieldFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Example: if firstLabel and secondLabel are both missing, the first four lookups succeed and
    // the fifth sets id to R.id.firstLabel and breaks. secondLabel is never searched, so only
    // firstLabel appears in the message.
    missingId: {
      id = R.id.secondSpinner;
      Spinner secondSpinner = ViewBindings.findChildViewById(rootView, id);
      if (secondSpinner == null) {
        break missingId;
      }

      id = R.id.firstSpinner;
      Spinner firstSpinner = ViewBindings.findChildViewById(rootView, id);
      if (firstSpinner == null) {
        break missingId;
      }

      id = R.id.provinceRequiredMark;
      TextView provinceRequiredMark = ViewBindings.findChildViewById(rootView, id);
      if (provinceRequiredMark == null) {
        break missingId;
      }

      id = R.id.cityInputContainer;
      LinearLayout cityInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (cityInputContainer == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.cityRequiredMark;
      TextView cityRequiredMark = ViewBindings.findChildViewById(rootView, id);
      if (cityRequiredMark == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      return new RegistrationV2ProvinceAndCityFieldFragmentBinding((LinearLayout) rootView, secondSpinner, firstSpinner, provinceRequiredMark, cityInputContainer, firstLabel, cityRequiredMark, secondLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
