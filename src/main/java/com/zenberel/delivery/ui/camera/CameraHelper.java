/*
 * Abstract class with no members; it holds no state and defines no behaviour.
 */
package com.zenberel.delivery.ui.camera;

public abstract class CameraHelper {

}
