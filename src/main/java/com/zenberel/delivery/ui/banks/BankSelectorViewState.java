/*
 * Moxy view state between the presenter and attached BankSelectorViews. Each call wraps its
 * arguments in a ViewCommand and queues it through viewCommands, then forwards the call to every
 * attached view. When no view is attached it returns early, leaving the command queued for a later
 * attach. AddToEndSingleStrategy keeps only the latest selected-bank command, while the warning
 * and the selector use OneExecutionStateStrategy and are delivered once.
 */
package com.zenberel.delivery.ui.banks;

import java.util.List;

import com.zenberel.delivery.model.banks.local.Bank;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class BankSelectorViewState extends MvpViewState<BankSelectorView>
    implements BankSelectorView {

  public class ShowNonEditableWarningCommand extends ViewCommand<BankSelectorView> {
    ShowNonEditableWarningCommand() {
      super("showNonEditableWarning", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(BankSelectorView mvpView) {
      mvpView.showNonEditableWarning();
    }
  }

  public class ShowSelectedBankCommand extends ViewCommand<BankSelectorView> {
    public final Bank bank;
    ShowSelectedBankCommand(Bank bank) {
      // The strategy keeps only the newest showSelectedBank in the queue, so a view attaching
      // later sees just the latest bank.
      super("showSelectedBank", AddToEndSingleStrategy.class);
      this.bank = bank;
    }

    @Override
    public void apply(BankSelectorView mvpView) {
      mvpView.showSelectedBank(bank);
    }
  }

  public class ShowBankSelectorCommand extends ViewCommand<BankSelectorView> {
    public final List<Bank> banks;
    public final Integer selectedId;
    ShowBankSelectorCommand(List<Bank> banks,
        Integer selectedId) {
      // Shown once: while no view is attached it stays queued, and it is removed after it has run.
      super("showBankSelector", OneExecutionStateStrategy.class);
      this.banks = banks;
      this.selectedId = selectedId;
    }

    @Override
    public void apply(BankSelectorView mvpView) {
      mvpView.showBankSelector(banks, selectedId);
    }
  }

  @Override
  public void showNonEditableWarning() {
    ShowNonEditableWarningCommand showNonEditableWarningCommand = new ShowNonEditableWarningCommand();
    // beforeApply queues the command before views are checked, so a call made while detached is
    // not lost.
    viewCommands.beforeApply(showNonEditableWarningCommand);
    if (hasNotView()) {
      return;
    }
    for (BankSelectorView v : views) {
      v.showNonEditableWarning();
    }
    // afterApply lets the strategy drop a one-shot command once every attached view has run it.
    viewCommands.afterApply(showNonEditableWarningCommand);
  }

  @Override
  public void showSelectedBank(Bank bank) {
    ShowSelectedBankCommand showSelectedBankCommand = new ShowSelectedBankCommand(bank);
    viewCommands.beforeApply(showSelectedBankCommand);
    if (hasNotView()) {
      return;
    }
    for (BankSelectorView v : views) {
      v.showSelectedBank(bank);
    }
    viewCommands.afterApply(showSelectedBankCommand);
  }

  @Override
  public void showBankSelector(List<Bank> banks, Integer selectedId) {
    ShowBankSelectorCommand showBankSelectorCommand = new ShowBankSelectorCommand(banks, selectedId);
    viewCommands.beforeApply(showBankSelectorCommand);
    if (hasNotView()) {
      return;
    }
    for (BankSelectorView v : views) {
      v.showBankSelector(banks, selectedId);
    }
    viewCommands.afterApply(showBankSelectorCommand);
  }
}
