/*
 * Builds one camera Parameters object from the current CameraController. ParametersFactory
 * produces six parameter sets from the selectors; Parameters.combineParameters merges them in list
 * order, and ParametersValidator checks the result before it is returned. The preview size depends
 * on the picture size chosen by pictureSizeSelector, whose aspect ratio narrows the preview-size
 * selector. Each buildParameters call fetches the controller afresh and recomputes everything.
 */
package camera;

import device.CameraController;
import hardware.CameraProvider;
import parameters.ParametersFactory;
import selector.RangeSelectors;
import selector.Selector;
import selector.Selectors;

import io.fotoapparat.parameter.Parameters;
import io.fotoapparat.parameter.Size;

import java.util.Arrays;

public class ParametersBuilder {
  private final CameraProvider cameraProvider;

  private final Selector pictureSizeSelector;

  private final Selector previewSizeSelector;

  private final Selector focusModeSelector;

  private final Selector flashSelector;

  private final Selector previewFpsSelector;

  private final Selector antiBandingSelector;

  private final ParametersValidator validator;

  public ParametersBuilder(CameraProvider cameraProvider, Selector pictureSizeSelector,
      Selector previewSizeSelector, Selector focusModeSelector,
      Selector flashSelector, Selector previewFpsSelector,
      Selector antiBandingSelector, ParametersValidator validator) {
    this.cameraProvider = cameraProvider;
    this.pictureSizeSelector = pictureSizeSelector;
    this.previewSizeSelector = previewSizeSelector;
    this.focusModeSelector = focusModeSelector;
    this.flashSelector = flashSelector;
    this.previewFpsSelector = previewFpsSelector;
    this.antiBandingSelector = antiBandingSelector;
    this.validator = validator;
  }

  private Parameters buildFlashParameters(CameraController cameraController) {
    return ParametersFactory.flashParameters(cameraController, flashSelector);
  }

  private Parameters buildFocusParameters(CameraController cameraController) {
    return ParametersFactory.focusModeParameters(cameraController, focusModeSelector);
  }

  /**
   * Runs pictureSizeSelector over the controller's capabilities here, separately from the call
   * that passes the same selector to ParametersFactory.
   */
  private Size getCameraCapabilities(CameraController cameraController) {
    // The cast requires pictureSizeSelector to yield a Size here; any other result throws
    // ClassCastException.
    return (Size) pictureSizeSelector.select(cameraController.getCapabilities());
  }

  private Parameters buildPictureSizeParameters(CameraController cameraSelector) {
    return ParametersFactory.pictureSizeParameters(cameraSelector, pictureSizeSelector);
  }

  /**
   * Yields the preview-FPS parameter set; the preview size comes from buildPreviewFpsParameters
   * instead.
   */
  private Parameters buildPreviewSizeParameters(CameraController cameraSelector) {
    return ParametersFactory.previewFpsParameters(cameraSelector, previewFpsSelector);
  }

  /**
   * Yields the preview-size parameter set, using previewSizeSelector narrowed by intersectRanges
   * to the chosen picture size's aspect ratio.
   */
  private Parameters buildPreviewFpsParameters(CameraController cameraSelector) {
    return ParametersFactory.previewSizeParameters(cameraSelector,
        intersectRanges(getCameraCapabilities(cameraSelector), previewSizeSelector));
  }

  private static Selector filterRange(Size
      cameraCapabilities, Selector rangeSelector) {
    return RangeSelectors.filter(cameraCapabilities.getAspectRatio(), rangeSelector);
  }

  private Parameters buildAntiBandingParameters(CameraController cameraSelector) {
    return ParametersFactory.antiBandingParameters(cameraSelector, antiBandingSelector);
  }

  /**
   * Hands Selectors.firstAvailable two selectors in order: first the one filtered by the picture
   * size's aspect ratio, then the unfiltered rangeSelector.
   */
  static Selector intersectRanges(Size cameraCapabilities,
      Selector rangeSelector) {
    Selector filteredCapabilities = filterRange(cameraCapabilities, rangeSelector);

    return Selectors.firstAvailable(filteredCapabilities, rangeSelector);
  }

  public Parameters buildParameters() {
    CameraController cameraController = cameraProvider.getCameraController();

    // By what each call actually produces, the list order is picture size, preview size, focus,
    // flash, preview FPS, then anti-banding.
    Parameters parameters = Parameters.combineParameters(Arrays.asList(
        buildPictureSizeParameters(cameraController),
        buildPreviewFpsParameters(cameraController),
        buildFocusParameters(cameraController),
        buildFlashParameters(cameraController),
        buildPreviewSizeParameters(cameraController),
        buildAntiBandingParameters(cameraController)
    ));

    // Throws IllegalArgumentException if picture size, preview size, focus mode or flash is
    // missing from the combined set. Preview FPS and anti-banding are not checked, and nothing is
    // returned on failure.
    validator.validate(parameters);

    return parameters;
  }
}
