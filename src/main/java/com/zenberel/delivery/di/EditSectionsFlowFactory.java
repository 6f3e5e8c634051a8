/*
 * Supplies an EditSectionsFlow by calling createEditSectionsFlow on the held ScreenFactoryModule
 * and casting the null-checked result.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.profile.settings.editsections.flow.EditSectionsFlow;
import dagger.internal.Factory;

public final class EditSectionsFlowFactory implements Factory<EditSectionsFlow> {
  private final ScreenFactoryModule module;

  public EditSectionsFlowFactory(ScreenFactoryModule module) {
    this.module = module;
  }

  @Override
  public EditSectionsFlow get() {
    // The module is asked again on each call, so every get() yields whatever
    // createEditSectionsFlow returns at that moment.
    return proxyProvideEditSectionsFlow(module);
  }

  public static EditSectionsFlowFactory create(ScreenFactoryModule module) {
    return new EditSectionsFlowFactory(module);
  }

  public static EditSectionsFlow proxyProvideEditSectionsFlow(ScreenFactoryModule instance) {
    return (EditSectionsFlow) dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createEditSectionsFlow());
  }
}
