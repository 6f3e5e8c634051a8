/*
 * Rejects camera parameters that lack a value for picture size, preview size, focus mode or flash.
 */
package camera;

import io.fotoapparat.parameter.Parameters;

public class ParametersValidator {

  /**
   * The message uses the lower-cased enum name; for example, FOCUS_MODE yields "...the selected
   * focus_mode options."
   */
  private static void checkSupported(Parameters parameters, Parameters.Type type) {
    if (parameters.getValue(type) == null) {
      throw new IllegalArgumentException(
          "Opened camera does not support the selected " + type.name().toLowerCase() + " options."
      );
    }
  }

  void validate(Parameters parameters) {
    checkSupported(parameters, Parameters.Type.PICTURE_SIZE);
    checkSupported(parameters, Parameters.Type.PREVIEW_SIZE);
    checkSupported(parameters, Parameters.Type.FOCUS_MODE);
    checkSupported(parameters, Parameters.Type.FLASH);
  }
}
