package com.zenberel.delivery.ui.restore_session

import com.github.terrakok.cicerone.Screen

/**
 * The screen that restores a session from an earlier install, as the unauthorized screens hand it
 * out. The app has no fragment of it, so the screen names none.
 */
class RestoreSessionScreen : Screen
