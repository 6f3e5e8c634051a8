/*
 * Gives typed access to a profile_settings_passport_russia_fragment view tree under a LinearLayout
 * root: four TextRequisiteInputLayout fields, two DateRequisiteEditText fields and two
 * CustomTextInputLayout containers. bind searches the eight ids in the order of the constructor's
 * parameters and builds the binding only when every one is found. The first id not found ends the
 * search with a NullPointerException naming it, so a returned binding never holds a null view.
 * Every field is final and set once by the private constructor.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.profile.settings.views.DateRequisiteEditText;
import com.zenberel.delivery.ui.profile.settings.views.TextRequisiteInputLayout;
import ru.mibetec.base.ui.views.CustomTextInputLayout;

/** View binding of layout profile_settings_passport_russia_fragment: its root and the views that its users find by id. */
public final class ProfileSettingsPassportRussiaFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextRequisiteInputLayout passportNumberField;

  @NonNull
  public final TextRequisiteInputLayout passportIssuerField;

  /**
   * Held apart from passportIssueDateLayout below: the two are found by separate ids and typed
   * differently, one as DateRequisiteEditText and one as CustomTextInputLayout.
   */
  @NonNull
  public final DateRequisiteEditText passportIssueDate;

  @NonNull
  public final DateRequisiteEditText birthDate;

  @NonNull
  public final TextRequisiteInputLayout passportRegistrationField;

  @NonNull
  public final TextRequisiteInputLayout passportPostalIndexField;

  @NonNull
  public final CustomTextInputLayout passportIssueDateLayout;

  @NonNull
  public final CustomTextInputLayout dateOfBirthLayout;

  /**
   * Private so that instances come only from bind, after its null checks on all eight views.
   */
  private ProfileSettingsPassportRussiaFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextRequisiteInputLayout passportNumberField, @NonNull TextRequisiteInputLayout passportIssuerField, @NonNull DateRequisiteEditText passportIssueDate, @NonNull DateRequisiteEditText birthDate, @NonNull TextRequisiteInputLayout passportRegistrationField, @NonNull TextRequisiteInputLayout passportPostalIndexField, @NonNull CustomTextInputLayout passportIssueDateLayout, @NonNull CustomTextInputLayout dateOfBirthLayout) {
    this.rootView = rootView;
    this.passportNumberField = passportNumberField;
    this.passportIssuerField = passportIssuerField;
    this.passportIssueDate = passportIssueDate;
    this.birthDate = birthDate;
    this.passportRegistrationField = passportRegistrationField;
    this.passportPostalIndexField = passportPostalIndexField;
    this.passportIssueDateLayout = passportIssueDateLayout;
    this.dateOfBirthLayout = dateOfBirthLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsPassportRussiaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsPassportRussiaFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached makes inflate return the layout's own root; attaching, if asked for, is
    // done by hand next and needs parent to be non-null.
    View root = inflater.inflate(R.layout.profile_settings_passport_russia_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsPassportRussiaFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so a break reports the failing view; if the first four
    // views are found but passportRegistrationField is not, the message names it and the three
    // later ids are skipped.
    missingId: {
      id = R.id.passportNumberField;
      TextRequisiteInputLayout passportNumberField = ViewBindings.findChildViewById(rootView, id);
      if (passportNumberField == null) {
        break missingId;
      }

      id = R.id.passportIssuerField;
      TextRequisiteInputLayout passportIssuerField = ViewBindings.findChildViewById(rootView, id);
      if (passportIssuerField == null) {
        break missingId;
      }

      id = R.id.passportIssueDate;
      // findChildViewById is generic, so a view with this id of another type throws
      // ClassCastException at this assignment instead of giving null.
      DateRequisiteEditText passportIssueDate = ViewBindings.findChildViewById(rootView, id);
      if (passportIssueDate == null) {
        break missingId;
      }

      id = R.id.birthDate;
      DateRequisiteEditText birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.passportRegistrationField;
      TextRequisiteInputLayout passportRegistrationField = ViewBindings.findChildViewById(rootView, id);
      if (passportRegistrationField == null) {
        break missingId;
      }

      id = R.id.passportPostalIndexField;
      TextRequisiteInputLayout passportPostalIndexField = ViewBindings.findChildViewById(rootView, id);
      if (passportPostalIndexField == null) {
        break missingId;
      }

      id = R.id.passportIssueDateLayout;
      CustomTextInputLayout passportIssueDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (passportIssueDateLayout == null) {
        break missingId;
      }

      id = R.id.dateOfBirthLayout;
      CustomTextInputLayout dateOfBirthLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthLayout == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout, else ClassCastException.
      return new ProfileSettingsPassportRussiaFragmentBinding((LinearLayout) rootView, passportNumberField, passportIssuerField, passportIssueDate, birthDate, passportRegistrationField, passportPostalIndexField, passportIssueDateLayout, dateOfBirthLayout);
    }
    // getResourceName returns the package-qualified name, so the message ends in :id/ followed by
    // the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
