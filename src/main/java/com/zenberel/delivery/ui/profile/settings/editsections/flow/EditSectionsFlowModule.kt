/*
 * Builds the flow presenter from the screen factory and the fragment's section and router, so the
 * fragment's arguments must already be set.
 */
package com.zenberel.delivery.ui.profile.settings.editsections.flow

import ru.mibetec.base.di.BaseDiModule

class EditSectionsFlowModule : BaseDiModule() {
    fun providePresenter(screenFactoryContract: EditSectionsFlow, fragment: EditSectionsFlowFragment): EditSectionsFlowPresentRoot {
        return EditSectionsFlowPresentRoot(
            screenFactoryContract,
            fragment.section,
            fragment.navigation.router,
        )
    }
}
