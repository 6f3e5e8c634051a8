package com.zenberel.delivery.di;

import repository.LinkScreenFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.ui.account_security.flow.AccountSecurityFlow;

/**
 * Supplies AccountSecurityFlow from ScreenFactoryModule, and passes it the link screen factory.
 */
public final class AccountSecurityFlowFactory implements Factory<AccountSecurityFlow> {
   private final ScreenFactoryModule component;

   private final Provider<LinkScreenFactory> contractProvider;

   public AccountSecurityFlowFactory(ScreenFactoryModule component,
       Provider<LinkScreenFactory> contractProvider) {
     this.component = component;
     this.contractProvider = contractProvider;
   }

   /**
    * The link screen factory is resolved on every call, so each flow gets whatever the provider
    * currently returns.
    */
   @Override
   public AccountSecurityFlow get() {
     return provideAccountSecurityFlow(component, contractProvider.get());
   }

   public static AccountSecurityFlowFactory create(ScreenFactoryModule component,
       Provider<LinkScreenFactory> contractProvider) {
     return new AccountSecurityFlowFactory(component, contractProvider);
   }

   public static AccountSecurityFlow provideAccountSecurityFlow(ScreenFactoryModule instance,
       LinkScreenFactory contract) {
     return Preconditions.checkNotNullFromProvides(instance.createAccountSecurityFlow(contract));
   }
}
