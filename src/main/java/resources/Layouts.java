/*
 * Holds layout resource ids in public static int fields, each set from R.layout when the class is
 * first initialized. Callers read a field, so assigning one changes the layout that every later
 * reader gets.
 */
package resources;

import com.zenberel.delivery.R;

/**
 * Resource ids must match the packaged resources. The fields are not final, so other classes read
 * them at run time instead of inlining them.
 */
public abstract class Layouts {
  /**
   * Unlike StringRes, field and resource names often differ. actionBar holds R.layout.action_bar,
   * while activity_camera keeps the file's own name, so search by the R name when tracing a
   * layout.
   */
  public static int actionBar = R.layout.action_bar;

  public static int activity_camera = R.layout.activity_camera;

  public static int activity_edit_sections = R.layout.activity_edit_sections;

  public static int bankAccountView = R.layout.bank_account_view;

  public static int bottomPanelList = R.layout.bottom_panel_list;

  public static int calendar = R.layout.calendar;

  public static int contactRoot = R.layout.contact_root;

  public static int fourText = R.layout.four_text;

  public static int fullWidthExplanation = R.layout.full_width_explanation;

  public static int imageTexts = R.layout.image_texts;

  /**
   * linkableText and linkableTextInclude are two separate layout files.
   */
  public static int linkableText = R.layout.linkable_text;

  public static int linkableTextInclude = R.layout.linkable_text_include;

  public static int listState = R.layout.list_state;

  public static int pagedView = R.layout.paged_view;

  public static int plainView = R.layout.plain_view;

  public static int singleText = R.layout.single_text;

  public static int spinnerForm = R.layout.spinner_form;

  public static int twoText = R.layout.two_text;

  public static int view_contact = R.layout.view_contact;

  public static int view_icon_text = R.layout.view_icon_text;

  public static int view_list_row = R.layout.view_list_row;
}
