/*
 * Lists every call the documents-step presenter can make on its screen: a wait overlay, a photo
 * capture request, per-field values, photo statuses, errors and enabled state, the next-step
 * button and its progress, the INN conflict notice and the missing-field hints.
 * SelfEmployedDocumentsViewState implements it to record and replay these calls.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents;

import moxy.MvpView;

import ru.mibetec.base.ui.views.SelectField;
import ru.mibetec.model.courier.local.models.Photo;

public interface SelfEmployedDocumentsView extends MvpView {
  void showExtendedWait();

  void hideExtendedWait();

  void takePhoto(Photo.Type type, boolean allowImportPhoto);

  void displayTextFieldValue(SelfEmployedDocumentsField field, String value);

  void displayPhotoFieldStatus(SelfEmployedDocumentsField field, SelectField.Status status);

  void hideNextStepProgress();

  void showNextStepProgress();

  void hideInnConflict();

  void showInnConflict();

  void displayNextStepError(String errorMessage);

  void disableNextStepButton();

  void enableNextStepButton();

  void displayTextFieldError(SelfEmployedDocumentsField field, String error);

  void displayPhotoFieldError(SelfEmployedDocumentsField field, String error);

  void setFieldEnabled(SelfEmployedDocumentsField field, boolean enabled);

  void highlightMissingFields();

  /**
   * Two separate flags, one for mandatory and one for non-mandatory fields, so either group can be
   * shown alone.
   */
  void showMissingFields(boolean showMissingMandatoryFields,
      boolean showMissingNonMandatoryFields);
}
