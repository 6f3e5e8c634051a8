package com.zenberel.delivery.ui.profile.settings.edit.blocks

/** A block of a profile settings section holds a value that cannot be saved; the message says why. */
class ProfileSettingsValidationException(val errorMessage: String) : Exception(errorMessage)
