/*
 * The camera screen's view model side; it adds no members to Camera.
 */
package ru.mibetec.ui.camera

interface CameraScreenViewModel : Camera
