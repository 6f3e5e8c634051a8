package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;

/** View binding of layout waiting_page_boolean_requisite_fragment: its root and the views that its users find by id. */
public final class WaitingPageBooleanRequisiteFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat requisiteSwitch;

  private WaitingPageBooleanRequisiteFragmentBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat requisiteSwitch) {
    this.rootView = rootView;
    this.requisiteSwitch = requisiteSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingPageBooleanRequisiteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingPageBooleanRequisiteFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.waiting_page_boolean_requisite_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingPageBooleanRequisiteFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.requisiteSwitch;
      SwitchCompat requisiteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (requisiteSwitch == null) {
        break missingId;
      }

      return new WaitingPageBooleanRequisiteFragmentBinding((LinearLayout) rootView, requisiteSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
