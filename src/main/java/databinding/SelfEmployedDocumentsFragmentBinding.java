/*
 * Binds self_employed_documents_fragment: a LinearLayout root with a steps indicator, a nested
 * LongWaitBinding overlay, innContainer with innField, innPhotoField and innConflictView, a bank
 * requisites block with title, description and two text fields, and containers, a button and a
 * progress bar for the next step. Both inflate overloads finish in bind, which resolves all
 * fifteen ids one after another in declaration order and only then calls the private constructor.
 * The first id that resolves to null stops the sequence and is named in a NullPointerException, so
 * every view looked up here is non-null in a returned binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationStepsGroupView;
import ru.mibetec.base.ui.views.PhotoField;
import ru.mibetec.base.ui.views.TextField;

/** View binding of layout self_employed_documents_fragment: its root and the views that its users find by id. */
public final class SelfEmployedDocumentsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelfEmployedRegistrationStepsGroupView stepsIndicator;

  /**
   * Nested binding over the view found under id longWaitOverlay; its own views are reached through
   * its fields rather than from this class.
   */
  @NonNull
  public final LongWaitBinding longWaitOverlay;

  @NonNull
  public final LinearLayout innContainer;

  @NonNull
  public final TextField innField;

  @NonNull
  public final PhotoField innPhotoField;

  @NonNull
  public final TextView innConflictView;

  @NonNull
  public final LinearLayout bankRequisitesContainer;

  @NonNull
  public final TextView bankRequisitesTitle;

  @NonNull
  public final TextView bankRequisitesDescription;

  @NonNull
  public final TextField bankIdField;

  @NonNull
  public final TextField bankAccountField;

  @NonNull
  public final LinearLayout missingFieldsContainer;

  @NonNull
  public final LinearLayout nextStepContainer;

  @NonNull
  public final Button nextStepButton;

  @NonNull
  public final ProgressBar nextStepProgress;

  private SelfEmployedDocumentsFragmentBinding(@NonNull LinearLayout rootView, @NonNull SelfEmployedRegistrationStepsGroupView stepsIndicator, @NonNull LongWaitBinding longWaitOverlay, @NonNull LinearLayout innContainer, @NonNull TextField innField, @NonNull PhotoField innPhotoField, @NonNull TextView innConflictView, @NonNull LinearLayout bankRequisitesContainer, @NonNull TextView bankRequisitesTitle, @NonNull TextView bankRequisitesDescription, @NonNull TextField bankIdField, @NonNull TextField bankAccountField, @NonNull LinearLayout missingFieldsContainer, @NonNull LinearLayout nextStepContainer, @NonNull Button nextStepButton, @NonNull ProgressBar nextStepProgress) {
    this.rootView = rootView;
    this.stepsIndicator = stepsIndicator;
    this.longWaitOverlay = longWaitOverlay;
    this.innContainer = innContainer;
    this.innField = innField;
    this.innPhotoField = innPhotoField;
    this.innConflictView = innConflictView;
    this.bankRequisitesContainer = bankRequisitesContainer;
    this.bankRequisitesTitle = bankRequisitesTitle;
    this.bankRequisitesDescription = bankRequisitesDescription;
    this.bankIdField = bankIdField;
    this.bankAccountField = bankAccountField;
    this.missingFieldsContainer = missingFieldsContainer;
    this.nextStepContainer = nextStepContainer;
    this.nextStepButton = nextStepButton;
    this.nextStepProgress = nextStepProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfEmployedDocumentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfEmployedDocumentsFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation is what makes root the layout's LinearLayout; with attachToRoot true the
    // inflater would hand back parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.self_employed_documents_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfEmployedDocumentsFragmentBinding bind(@NonNull View rootView) {
    // id always holds the id of the current lookup, so leaving the block leaves it on the first
    // missing view; if innField and bankIdField were both absent, only innField would be reported.
    int id;
    missingId: {
      id = R.id.stepsIndicator;
      // The generic lookup casts to the declared local type, so a view of a different class under
      // this id throws ClassCastException here rather than yielding null.
      SelfEmployedRegistrationStepsGroupView stepsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepsIndicator == null) {
        break missingId;
      }

      id = R.id.longWaitOverlay;
      // Kept as a plain View because LongWaitBinding.bind does the typing; the null check before
      // it means that call only ever receives a found view.
      View longWaitOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (longWaitOverlayView == null) {
        break missingId;
      }
      // Called before innContainer and the later ids are looked up, so whatever this call throws
      // comes ahead of any report about them.
      LongWaitBinding longWaitOverlay = LongWaitBinding.bind(longWaitOverlayView);

      id = R.id.innContainer;
      LinearLayout innContainer = ViewBindings.findChildViewById(rootView, id);
      if (innContainer == null) {
        break missingId;
      }

      id = R.id.innField;
      TextField innField = ViewBindings.findChildViewById(rootView, id);
      if (innField == null) {
        break missingId;
      }

      id = R.id.innPhotoField;
      PhotoField innPhotoField = ViewBindings.findChildViewById(rootView, id);
      if (innPhotoField == null) {
        break missingId;
      }

      id = R.id.innConflictView;
      TextView innConflictView = ViewBindings.findChildViewById(rootView, id);
      if (innConflictView == null) {
        break missingId;
      }

      id = R.id.bankRequisitesContainer;
      LinearLayout bankRequisitesContainer = ViewBindings.findChildViewById(rootView, id);
      if (bankRequisitesContainer == null) {
        break missingId;
      }

      id = R.id.bankRequisitesTitle;
      TextView bankRequisitesTitle = ViewBindings.findChildViewById(rootView, id);
      if (bankRequisitesTitle == null) {
        break missingId;
      }

      id = R.id.bankRequisitesDescription;
      TextView bankRequisitesDescription = ViewBindings.findChildViewById(rootView, id);
      if (bankRequisitesDescription == null) {
        break missingId;
      }

      id = R.id.bankIdField;
      TextField bankIdField = ViewBindings.findChildViewById(rootView, id);
      if (bankIdField == null) {
        break missingId;
      }

      id = R.id.bankAccountField;
      TextField bankAccountField = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountField == null) {
        break missingId;
      }

      id = R.id.missingFieldsContainer;
      LinearLayout missingFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (missingFieldsContainer == null) {
        break missingId;
      }

      id = R.id.nextStepContainer;
      LinearLayout nextStepContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextStepContainer == null) {
        break missingId;
      }

      id = R.id.nextStepButton;
      Button nextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepButton == null) {
        break missingId;
      }

      id = R.id.nextStepProgress;
      ProgressBar nextStepProgress = ViewBindings.findChildViewById(rootView, id);
      if (nextStepProgress == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout; it
      // runs only after all fifteen lookups succeed.
      return new SelfEmployedDocumentsFragmentBinding((LinearLayout) rootView, stepsIndicator, longWaitOverlay, innContainer, innField, innPhotoField, innConflictView, bankRequisitesContainer, bankRequisitesTitle, bankRequisitesDescription, bankIdField, bankAccountField, missingFieldsContainer, nextStepContainer, nextStepButton, nextStepProgress);
    }
    // Converts the failing numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
