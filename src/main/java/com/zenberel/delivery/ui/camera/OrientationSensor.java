/*
 * Sorts the way the device is held into PORTRAIT or LANDSCAPE from accelerometer readings and
 * notifies listeners when that changes. start registers sensorListener with the SensorManager and
 * stop unregisters it. In between, each reading stores xAxis and may call setOrientation, which
 * notifies every OrientationListener in the shared ListenerList. getRotation maps the last x
 * reading to 0, 90 or -90.
 */
package com.zenberel.delivery.ui.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zenberel.utils.ListenerList;

import java.util.List;

public class OrientationSensor {

  public enum Orientation {
    PORTRAIT, LANDSCAPE
  }

  private final Context context;
  private Orientation orientation;
  private final SensorManager sensorManager;
  private final ListenerList listeners = new ListenerList();
  private float xAxis;

  private final SensorEventListener sensorListener = new SensorEventListener() {
    @Override
    public void onSensorChanged(SensorEvent event) {
      xAxis = event.values[0];
      // Readings are acceleration in m/s² along the device axes. With y inside ±4.5, an x
      // magnitude above 3 means LANDSCAPE and anything less means PORTRAIT; y outside that band
      // means PORTRAIT. E.g. x 8, y 2 gives LANDSCAPE, and x 8, y 6 gives PORTRAIT.
      if (event.values[1] < 4.5 && event.values[1] > -4.5) {
        if (Math.abs(event.values[0]) > 3.0f) {
          // Each branch checks the current value first, so listeners fire only on a real change.
          if (getOrientation() == Orientation.PORTRAIT) {
            setOrientation(Orientation.LANDSCAPE);
          }
        } else {
          if (getOrientation() == Orientation.LANDSCAPE) {
            setOrientation(Orientation.PORTRAIT);
          }
        }
      } else {
        if (getOrientation() == Orientation.LANDSCAPE) {
          setOrientation(Orientation.PORTRAIT);
        }
      }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
  };


  public OrientationSensor(Context context) {
    this.context = context;
    orientation = Orientation.PORTRAIT;
    xAxis = 0;

    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

  }

  private void setOrientation(Orientation orientation) {
    this.orientation = orientation;
    for (OrientationListener listener : (List<OrientationListener>) listeners.getAll()) {
      listener.onOrientationChanged(orientation);
    }
  }

  public float getXAxis() {
    return xAxis;
  }

  public Orientation getOrientation() {
    return orientation;
  }

  public ListenerList getListeners() {
    return listeners;
  }

  public interface OrientationListener {
    void onOrientationChanged(Orientation orientation);
  }

  public int getRotation() {
    // Uses the same 3.0 threshold as landscape detection: x 5 gives 90, x -5 gives -90, x 1 gives
    // 0.
    if (Math.abs(xAxis) < 3.0f) {
      return 0;
    }

    if (xAxis > 0.0f) {
      return 90;
    }

    return -90;
  }

  public void stop() {
    sensorManager.unregisterListener(sensorListener);
  }

  public void start() {
    sensorManager.registerListener(
        sensorListener,
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
        SensorManager.SENSOR_DELAY_NORMAL
    );
  }


}
