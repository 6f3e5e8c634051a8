/*
 * Contract for self-employed registration. It holds boolean flags for registration, agreement,
 * uploaded documents and confirmed email, and exposes the current step and the list of missing
 * documents. It also offers Completable actions to advance a step, send a confirmation and submit
 * the registration.
 */
package app.selfemployed;

import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep;
import com.zenberel.delivery.model.self_employed.local.MissingDocument;

import io.reactivex.Completable;

import java.util.List;

public interface SelfEmployedRegistration {
  boolean isRegistered();

  void setRegistered(boolean registered);

  void setAgreementAccepted(boolean accepted);

  List<MissingDocument> getSteps();

  boolean isAgreementAccepted();

  SelfEmployedRegistrationStep getCurrentStep();

  Completable advanceStep();

  void setDocumentsUploaded(boolean uploaded);

  void setEmailConfirmed(boolean confirmed);

  boolean isEmailConfirmed();

  Completable sendConfirmation();

  Completable submitRegistration();
}
