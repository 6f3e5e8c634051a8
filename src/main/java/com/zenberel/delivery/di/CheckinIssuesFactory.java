/*
 * Supplies CheckinIssues by calling ScreenFactoryModule.createCheckinIssuesScreen on each get(),
 * keeping only the module.
 */
package com.zenberel.delivery.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.ui.checkin_issues.CheckinIssues;

public final class CheckinIssuesFactory implements Factory<CheckinIssues> {
   private final ScreenFactoryModule component;

   public CheckinIssuesFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public CheckinIssues get() {
     return provideCheckinIssues(component);
   }

   public static CheckinIssuesFactory create(ScreenFactoryModule component) {
     return new CheckinIssuesFactory(component);
   }

   public static CheckinIssues provideCheckinIssues(ScreenFactoryModule instance) {
     // Throws NullPointerException if the module returns null.
     return Preconditions.checkNotNullFromProvides(instance.createCheckinIssuesScreen());
   }
}
