package com.zenberel.delivery.ui.profile.settings.editsections.flow

/**
 * The edit sections flow as the app's graph hands it out.
 */
interface EditSectionsFlowViewModel : EditSectionsFlow
