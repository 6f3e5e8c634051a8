package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationStepsGroupView;

/** View binding of layout self_employed_documents_fragment: its root and the views that its users find by id. */
public final class SelfEmployedDocumentsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelfEmployedRegistrationStepsGroupView stepsIndicator;

  @NonNull
  public final LongWaitBinding longWaitOverlay;

  private SelfEmployedDocumentsFragmentBinding(@NonNull LinearLayout rootView, @NonNull SelfEmployedRegistrationStepsGroupView stepsIndicator, @NonNull LongWaitBinding longWaitOverlay) {
    this.rootView = rootView;
    this.stepsIndicator = stepsIndicator;
    this.longWaitOverlay = longWaitOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfEmployedDocumentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfEmployedDocumentsFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.self_employed_documents_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfEmployedDocumentsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stepsIndicator;
      SelfEmployedRegistrationStepsGroupView stepsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepsIndicator == null) {
        break missingId;
      }

      id = R.id.longWaitOverlay;
      View longWaitOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (longWaitOverlayView == null) {
        break missingId;
      }
      LongWaitBinding longWaitOverlay = LongWaitBinding.bind(longWaitOverlayView);

      return new SelfEmployedDocumentsFragmentBinding((LinearLayout) rootView, stepsIndicator, longWaitOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
