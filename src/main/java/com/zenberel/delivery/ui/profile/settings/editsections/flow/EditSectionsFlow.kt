package com.zenberel.delivery.ui.profile.settings.editsections.flow

import com.github.terrakok.cicerone.Screen
import com.zenberel.delivery.ui.profile.settings.editsections.EditableSection

/**
 * The screens of the flow that edits a profile section: the section itself, then the
 * confirmation of a changed email.
 */
interface EditSectionsFlow {

    fun createRootScreen(section: EditableSection): Screen

    fun createConfirmEmailScreen(email: String): Screen
}
