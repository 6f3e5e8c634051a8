/*
 * Callback that reports the Bank the user has chosen.
 */
package com.zenberel.delivery.ui.banks;

import com.zenberel.delivery.model.banks.local.Bank;

public interface BankSelectedListener {
  public void onBankSelected(Bank bank);
}
