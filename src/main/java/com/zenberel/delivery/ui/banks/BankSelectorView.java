/*
 * Moxy view contract: show the chosen bank, warn that it isn't editable, or open a bank list with
 * a selected id.
 */
package com.zenberel.delivery.ui.banks;

import java.util.List;

import com.zenberel.delivery.model.banks.local.Bank;

import moxy.MvpView;

public interface BankSelectorView extends MvpView {

  void showSelectedBank(Bank bank);

  void showNonEditableWarning();

  void showBankSelector(List<Bank> banks, Integer selectedId);

}
