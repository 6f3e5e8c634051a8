package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenberel.delivery.R;
import ru.mibetec.base.ui.views.PhotoField;

/** View binding of layout waiting_page_file_requisite_fragment: its root and the views that its users find by id. */
public final class WaitingPageFileRequisiteFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoField fileField;

  private WaitingPageFileRequisiteFragmentBinding(@NonNull LinearLayout rootView, @NonNull PhotoField fileField) {
    this.rootView = rootView;
    this.fileField = fileField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingPageFileRequisiteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingPageFileRequisiteFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.waiting_page_file_requisite_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingPageFileRequisiteFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fileField;
      PhotoField fileField = ViewBindings.findChildViewById(rootView, id);
      if (fileField == null) {
        break missingId;
      }

      return new WaitingPageFileRequisiteFragmentBinding((LinearLayout) rootView, fileField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
