/*
 * Binds a calendar layout made of a month selector and a month view, both required. bind finds
 * them in that order beneath the given root and throws NullPointerException naming the first
 * missing one. inflate builds the layout from resources and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberel.delivery.ui.timeslots.repeat_booking.calendar.MonthSelectorView;
import com.zenberel.delivery.ui.timeslots.repeat_booking.calendar.MonthView;

import resources.Layouts;
import app.resources.ResourceIds;

public final class CalendarBinding implements ViewBinding {
  private final LinearLayout root;

  public final MonthSelectorView monthSelector;

  public final MonthView monthView;

  private CalendarBinding(LinearLayout root, MonthSelectorView monthSelector, MonthView monthView) {
    this.root = root;
    this.monthSelector = monthSelector;
    this.monthView = monthView;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Expects a LinearLayout root, but the cast happens only after both lookups succeed, so a
   * missing child is reported before a wrong root type.
   */
  public static CalendarBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.calendarMonthSelector;
      MonthSelectorView monthSelector = ViewBindings.findChildViewById(rootView, id);
      if (monthSelector == null) {
        break missingId;
      }

      id = ResourceIds.calendarMonthView;
      MonthView monthView = ViewBindings.findChildViewById(rootView, id);
      if (monthView == null) {
        break missingId;
      }

      return new CalendarBinding((LinearLayout) rootView, monthSelector, monthView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CalendarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters for that parent
    // without adding it; addView below does the adding when requested.
    View root = inflater.inflate(Layouts.calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CalendarBinding.bind(root);
  }
}
