package com.zenberel.delivery.ui.profile.settings.editsections.root

/** The flow around the section editor: it closes the editor. */
interface EditSectionsRootOutput {

    fun navigateBack()
}
