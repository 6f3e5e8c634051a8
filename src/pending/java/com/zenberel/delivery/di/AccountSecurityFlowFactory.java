package com.zenberel.delivery.di;

import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.ui.account_security.flow.AccountSecurityFlow;

/**
 * Supplies AccountSecurityFlow from AccountSecurityModule, not ScreenFactoryModule, and passes it
 * the GlobalPushHandlerContract.
 */
public final class AccountSecurityFlowFactory implements Factory<AccountSecurityFlow> {
   private final AccountSecurityModule component;

   private final Provider<GlobalPushHandlerContract> contractProvider;

   public AccountSecurityFlowFactory(AccountSecurityModule component,
       Provider<GlobalPushHandlerContract> contractProvider) {
     this.component = component;
     this.contractProvider = contractProvider;
   }

   /**
    * The contract is resolved on every call, so each flow gets whatever the provider currently
    * returns.
    */
   @Override
   public AccountSecurityFlow get() {
     return provideAccountSecurityFlow(component, contractProvider.get());
   }

   public static AccountSecurityFlowFactory create(AccountSecurityModule component,
       Provider<GlobalPushHandlerContract> contractProvider) {
     return new AccountSecurityFlowFactory(component, contractProvider);
   }

   public static AccountSecurityFlow provideAccountSecurityFlow(AccountSecurityModule instance,
       GlobalPushHandlerContract contract) {
     return Preconditions.checkNotNullFromProvides(instance.createAccountSecurityFlow(contract));
   }
}
