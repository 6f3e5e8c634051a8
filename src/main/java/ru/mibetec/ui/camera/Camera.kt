package ru.mibetec.ui.camera

/**
 * The camera screens as the app's graph hands them out.
 */
interface Camera
