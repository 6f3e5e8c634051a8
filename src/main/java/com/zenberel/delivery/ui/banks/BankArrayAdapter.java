/*
 * Spinner adapter that shows each Bank as one styled text row with its name. The drop-down reuses
 * getView but replaces position 0 with a zero-height TextView, so the first entry takes no space
 * in the list. It can still be drawn as the closed spinner's selection. The list given to the
 * constructor is kept and returned by getBanks.
 */
package com.zenberel.delivery.ui.banks;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.resources.ColorRes;
import app.resources.Drawables;

import com.zenberel.delivery.model.banks.local.Bank;

import java.util.List;

import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.base.utils.DimensionsKt;

public class BankArrayAdapter extends ArrayAdapter<Bank> {

  private final List<Bank> banks;

  public BankArrayAdapter(Context context, List<Bank> banks) {
    super(context, Drawables.bank_spinner_item, banks);
    this.banks = banks;
    setDropDownViewResource(Drawables.bank_spinner_item);
  }

  public List<Bank> getBanks() {
    return banks;
  }

  // The first element is hidden
  // such that its space must be unavailable
  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    // The drop-down's scroll bar is disabled again each time a row is requested.
    parent.setVerticalScrollBarEnabled(false);
    if (position == 0) {
      TextView view = new TextView(getContext());
      view.setHeight(0);
      return view;
    }
    // Passing null forces a fresh row, so the recycled zero-height view from position 0 is never
    // reused for a real bank.
    return getView(position, null, parent);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View rowView;

    // A null item gets a bare TextView instead of the inflated layout; both results are cast to
    // TextView below, so bank_spinner_item must inflate to one.
    if (getItem(position) != null) {
      rowView = super.getView(position, convertView, parent);
    } else {
      rowView = new TextView(getContext());
    }

    int marginLeft = 9;

    // Only the left padding changes, to 9 dp converted to pixels; the other sides keep the
    // layout's values.
    rowView.setPadding(
        DimensionsKt.dpToPx(parent.getContext(), marginLeft),
        rowView.getPaddingTop(),
        rowView.getPaddingRight(),
        rowView.getPaddingBottom()
    );

    int textColor = ContextUtilsKt.getColorValue(parent.getContext(), ColorRes.bank_item_text);
    int backgroundColor = ContextUtilsKt.getColorValue(parent.getContext(), ColorRes.bank_item_background);
    ((TextView) rowView).setTextColor(textColor);
    rowView.setBackgroundColor(backgroundColor);
    Bank bank = getItem(position);

    if (bank == null) {
      ((TextView) rowView).setText("");
    } else {
      ((TextView) rowView).setText(bank.getName());
    }
    ((TextView) rowView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    return rowView;
  }




}
