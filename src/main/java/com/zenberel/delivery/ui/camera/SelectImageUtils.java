/*
 * Static helpers that start camera capture or a gallery picker from an Activity or Fragment and
 * turn the result into a file. Every result ends up in one file, temp.png in the app's files
 * directory. Gallery images are copied into it from their content URI, and camera and video
 * results are reported as that same file without copying. The callback gets the file together with
 * any returnable_data intent carried by the result. Callers must forward their onActivityResult to
 * onActivityResult or onFragmentResult so the request codes set here are matched. Failures while
 * handling a result or opening the picker appear as an error dialog.
 */
package com.zenberel.delivery.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import app.resources.ResourceIds2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.EnumSet;

import ru.mibetec.base.logging.Log;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.CountryPreferences;
import ru.mibetec.base.ui.alerts.DAlertDialog;
import ru.mibetec.model.courier.local.models.Photo;
import ru.mibetec.ui.camera.CameraActivityV2;
import ru.mibetec.ui.camera.PhotoType;
import ru.mibetec.ui.camera.PhotoTypeContract;

/**
 * This class allows to get image file from one of the following :
 *
 * <ul>
 * <li>camera
 * <li>gallery
 * </ul>
 *
 */
public abstract class SelectImageUtils {

  /**
   * Each launch uses one of these codes, and handleResult switches on it to choose the branch.
   */
  private static final int CAMERA_REQUEST_CODE = 1000;
  private static final int GALLERY_REQUEST_CODE = 1002;
  private static final int VIDEO_REQUEST_CODE = 1001;
  private static final int VIDEO_GALLERY_REQUEST_CODE = 1003;

  public enum MediaType {PHOTO, VIDEO}

  /**
   * Callback for receiving results from {@link SelectImageUtils#onActivityResult(Activity, ResultCallback, boolean,
   * int, int, Intent)} or {@link SelectImageUtils#onFragmentResult(Fragment, ResultCallback, boolean, int, int,
   * Intent)}
   */
  public static interface ResultCallback {

    void onImageResult(File imageFile, Intent returnableData);

    void onVideoResult(File videoFile, Intent returnableData);
  }

  public static void saveBitmapToTempFile(Context context, Bitmap bitmap) throws IOException {
    InputStream in = null;
    OutputStream out = null;

    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
      byte[] bitmapData = bos.toByteArray();

      in = new ByteArrayInputStream(bitmapData);
      out = new BufferedOutputStream(
          new FileOutputStream(getTempFile(context)),
          8192
      );
      byte[] buf = new byte[8192];
      int len;
      while ((len = in.read(buf)) > 0) {
        out.write(buf, 0, len);
      }
    } catch (Exception e) {
      // Errors while encoding or writing are only logged and the method returns normally, though a
      // failure in close within finally still propagates.
      Log.d(e.getMessage());
    } finally {
      if (in != null) {
        in.close();
      }
      if (out != null) {
        out.close();
      }
    }
  }

  //Copies the content behind the uri to the temp file
  public static void copyUriToTempFile(Context context, Uri uri) throws IOException {
    InputStream in = null;
    OutputStream out = null;
    try {
      in = context.getContentResolver().openInputStream(uri);
      out = new BufferedOutputStream(
          new FileOutputStream(getTempFile(context)),
          8192
      );

      byte[] buf = new byte[8192];
      int len;
      while ((len = in.read(buf)) > 0) {
        out.write(buf, 0, len);
      }
    } catch (Exception e) {
      // Failures in opening, reading or writing are logged and rethrown wrapped in IOException,
      // which handleResult turns into an error dialog.
      Log.d(e.getMessage());
      throw new IOException(e);
    } finally {
      if (in != null) {
        in.close();
      }
      if (out != null) {
        out.close();
      }
    }
  }

  /**
   * A Fragment resolves to its host activity, which is null when the fragment is detached; any
   * other object fails the cast.
   */
  private static Context toContext(Object contextable) {
    if (contextable instanceof Activity) {
      return (Activity) contextable;
    }
    return ((Fragment) contextable).getActivity();
  }

  /**
   * A single fixed file, temp.png in the app's files dir, is shared by camera, gallery and video
   * results, so each new result replaces the previous one.
   */
  public static File getTempFile(Context context) throws IOException {
    File imageFile;
    final File path = context.getFilesDir();

    imageFile = new File(path, "temp.png");

    // The file and any missing parent directories are created on first use; an existing file is
    // reused here without truncation.
    if (!imageFile.exists()) {
      imageFile.getParentFile().mkdirs();
      try {
        imageFile.createNewFile();
      } catch (IOException ex) {
        // Propagated to the caller as it is
        throw SelectImageUtils.<RuntimeException>sneakyThrow(ex);
      }
    }

    return imageFile;
  }

  public static void onActivityResult(
      Activity activity, ResultCallback callback, boolean hasCrop, int requestCode,
      int resultCode, Intent data
  ) {
    handleResult(activity, callback, hasCrop, requestCode, resultCode, data);
  }

  public static void onFragmentResult(
      Fragment fragment, ResultCallback callback, boolean hasCrop, int requestCode,
      int resultCode, Intent data
  ) {
    handleResult(fragment, callback, hasCrop, requestCode, resultCode, data);
  }

  private static void handleResult(
      Object contextable, ResultCallback callback, boolean hasCrop, int requestCode, int resultCode, Intent data
  ) {
    // Cancelled or failed results return without calling the callback.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    // The extra is read before the switch, outside the try, so data must be non-null for every OK
    // result; the intent reaches the callback as returned.
    Intent returnableData = data.getParcelableExtra("returnable_data");

    try {
      switch (requestCode) {
        // Camera results are not copied; the callback receives temp.png directly.
        case CAMERA_REQUEST_CODE:
          if (callback != null) {
            callback.onImageResult(getTempFile(toContext(contextable)), returnableData);
          }
          break;
        case GALLERY_REQUEST_CODE:
          // Gallery content is first copied into temp.png, replacing what it held, and then
          // reported as an image.
          Uri targetUri = data.getData();

          copyUriToTempFile(toContext(contextable), targetUri);
          if (callback != null) {
            callback.onImageResult(getTempFile(toContext(contextable)), returnableData);
          }
          break;
        // Both video codes report temp.png as a video without copying anything.
        case VIDEO_REQUEST_CODE:
        case VIDEO_GALLERY_REQUEST_CODE:
          if (callback != null) {
            callback.onVideoResult(getTempFile(toContext(contextable)), returnableData);
          }
          break;
        // Unknown request codes are ignored, so other results forwarded here do nothing.
        default:
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
      // An Activity is already a Context; any other object is treated as a Fragment to get the
      // dialog's context.
      Context context = (contextable instanceof Context) ?
          (Context) contextable : ((Fragment) contextable).getContext();
      DAlertDialog.showMessage(context, context.getString(ResourceIds2.error_title),
          context.getString(ResourceIds2.photo_result_error)
      );
    }
  }

  public static void pickMedia(Object contextable, EnumSet<MediaType> mediaTypes) {
    try {
      Intent libraryIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
      // PHOTO wins when both types are requested; any set without PHOTO, including an empty one,
      // opens the video picker.
      if (mediaTypes.contains(MediaType.PHOTO)) {
        libraryIntent.setType("image/*");
        launchForResult(contextable, libraryIntent, GALLERY_REQUEST_CODE);
      } else {
        libraryIntent.setType("video/*");
        launchForResult(contextable, libraryIntent, VIDEO_GALLERY_REQUEST_CODE);
      }
    } catch (Exception e) {
      Context context = (contextable instanceof Context) ?
          (Context) contextable : ((Fragment) contextable).getContext();
      DAlertDialog.showMessage(context, context.getString(ResourceIds2.error_title),
          context.getString(ResourceIds2.media_picker_error)
      );
    }

  }

  private static void launchForResult(
      Object contextable, Intent intent, int photoRequestCode
  ) {
    // The result returns to whichever object launched the picker, so a Fragment launch must be
    // forwarded through onFragmentResult.
    if (contextable instanceof Activity) {
      ((Activity) contextable).startActivityForResult(intent, photoRequestCode);
    } else {
      ((Fragment) contextable).startActivityForResult(intent, photoRequestCode);
    }
  }

  public static void startPhotoCaptureWithIntent(final Fragment fragment, final Photo.Type type,
      Intent returnableData, Boolean useNewCamera
  ) {
    // The country from CountryPreferences decides which PhotoType the given Photo.Type maps to.
    Country country = CountryPreferences.getInstance().getCountry();
    startPhotoActivity(
        fragment,
        PhotoType.Companion.fromType(type, country),
        returnableData,
        useNewCamera
    );
  }

  public static void startPhotoCapture(final Fragment fragment, final Photo.Type type, Boolean useNewCamera) {
    Country country = CountryPreferences.getInstance().getCountry();
    startPhotoActivity(
        fragment,
        PhotoType.Companion.fromType(type, country),
        null,
        useNewCamera
    );
  }


  private static void startPhotoActivity(
      Fragment fragment, PhotoTypeContract photoType,
      Intent returnableData, Boolean useNewCamera
  ) {
    // useNewCamera is unboxed, so null throws NullPointerException. true opens CameraActivityV2
    // and false opens CameraActivity, both with CAMERA_REQUEST_CODE so results reach the camera
    // branch.
    if (useNewCamera)
      CameraActivityV2.Companion
          .startForResult(fragment, CAMERA_REQUEST_CODE, null, photoType, returnableData);
    else
      CameraActivity.launchFromFragment(
          fragment,
          CAMERA_REQUEST_CODE,
          null,
          photoType,
          returnableData
      );
  }

  public static void startPhotoActivity(
      Fragment fragment, PhotoTypeContract photoType,
      Boolean useNewCamera
  ) {
    // Public entry for callers that already hold a PhotoTypeContract and have no returnable data.
    startPhotoActivity(fragment, photoType, null, useNewCamera);
  }

  /**
   * Rethrows any Throwable as unchecked: the cast to T is erased, so a checked IOException escapes
   * without being wrapped.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

}
