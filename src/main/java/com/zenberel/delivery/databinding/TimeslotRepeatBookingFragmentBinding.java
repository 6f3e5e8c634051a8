/*
 * Holds the timeslot_repeat_booking_fragment layout under a LinearLayout root: a time range text,
 * a day timeslots button, a calendar view of the app's own class, a booking button and a progress
 * bar. inflate builds the tree and bind looks up each child by id. The holder is returned only
 * when all five are found; otherwise bind throws with the missing id's name.
 */
package com.zenberel.delivery.databinding;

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
import com.zenberel.delivery.ui.timeslots.repeat_booking.calendar.CalendarView;

/** View binding of layout timeslot_repeat_booking_fragment: its root and the views that its users find by id. */
public final class TimeslotRepeatBookingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeRangeView;

  @NonNull
  public final Button dayTimeslotsButton;

  /**
   * This is the app's CalendarView class, not android.widget.CalendarView. The view under this id
   * must be that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final Button bookingButton;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private and reached only from bind, so every argument is a view that was found.
   */
  private TimeslotRepeatBookingFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView timeRangeView, @NonNull Button dayTimeslotsButton, @NonNull CalendarView calendarView, @NonNull Button bookingButton, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.timeRangeView = timeRangeView;
    this.dayTimeslotsButton = dayTimeslotsButton;
    this.calendarView = calendarView;
    this.bookingButton = bookingButton;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeslotRepeatBookingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeslotRepeatBookingFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the inflated root. When a parent is given, its
    // layout params still apply.
    View root = inflater.inflate(R.layout.timeslot_repeat_booking_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeslotRepeatBookingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in field order, and the first one that returns null ends the block.
    missingId: {
      id = R.id.timeRangeView;
      TextView timeRangeView = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeView == null) {
        break missingId;
      }

      id = R.id.dayTimeslotsButton;
      Button dayTimeslotsButton = ViewBindings.findChildViewById(rootView, id);
      if (dayTimeslotsButton == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.bookingButton;
      Button bookingButton = ViewBindings.findChildViewById(rootView, id);
      if (bookingButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The only path that returns; every field is set from a non-null lookup.
      return new TimeslotRepeatBookingFragmentBinding((LinearLayout) rootView, timeRangeView, dayTimeslotsButton, calendarView, bookingButton, progress);
    }
    // For example, a layout without the booking button reaches here with id equal to
    // R.id.bookingButton, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
