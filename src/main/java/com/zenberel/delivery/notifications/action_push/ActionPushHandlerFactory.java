/*
 * Supplies an ActionPushHandler to Dagger. get() resolves the Database and OrderProvider
 * Providers, casts their values, and passes them with the module to provideActionPushHandler. That
 * method delegates to the module and rejects a null result. create and the constructor only store
 * references.
 */
package com.zenberel.delivery.notifications.action_push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.database.Database;
import ru.mibetec.model.order.OrderProvider;

public final class ActionPushHandlerFactory implements Factory {
  private final ActionPushHandlerModule module;

  private final Provider databaseProvider;

  private final Provider orderProvider;

  public ActionPushHandlerFactory(ActionPushHandlerModule module, Provider databaseProvider,
	  Provider orderProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.orderProvider = orderProvider;
  }

  public static ActionPushHandlerFactory create(ActionPushHandlerModule module,
	  Provider databaseProvider, Provider orderProvider) {
    return new ActionPushHandlerFactory(module,databaseProvider,orderProvider);
  }

  public static ActionPushHandler provideActionPushHandler(
	  ActionPushHandlerModule module, Database database, OrderProvider orderProvider) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so
    // injection never receives a null handler.
    return Preconditions.checkNotNullFromProvides(module.provideActionPushHandler(database,orderProvider));
  }

  @Override
  public ActionPushHandler get() {
    // Both Providers are asked again on every get(), database first and then order, matching the
    // module's parameter order. A value of the wrong type fails the cast with ClassCastException.
    return provideActionPushHandler(module, (Database) databaseProvider.get(), (OrderProvider) orderProvider.get());
  }
}
