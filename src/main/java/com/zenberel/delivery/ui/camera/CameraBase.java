/*
 * Abstract class that declares no fields or methods of its own.
 */
package com.zenberel.delivery.ui.camera;

public abstract class CameraBase {

}
