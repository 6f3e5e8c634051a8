package ru.mibetec.ui.return_options

/**
 * The return options screen as the app's graph hands it out.
 */
interface ReturnOptionsScreenViewModel
