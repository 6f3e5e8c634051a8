package resources;

import com.zenberel.delivery.R;

/**
 * Resource ids read by name. The fields are not final, so other classes read them at run time.
 */
public abstract class DrawableIds {
  public static int editIcon = R.drawable.edit_icon;

  public static int uploadIcon = R.drawable.upload_icon;

  public static int uploadedIcon = R.drawable.uploaded_icon;
}
