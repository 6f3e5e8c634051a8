/*
 * Exposes color resource ids as static int fields, each starting out as the R.color id of the same
 * name. Each name copies its resource's spelling exactly, case included, so a lookup by name must
 * match it letter for letter.
 */
package app.resources;

import com.zenberel.delivery.R;

/**
 * Resource ids read by name. The fields are not final, so other classes read them at run time.
 */
public abstract class ColorRes {
    /**
     * Green, NOTIFICATION_COLOR and activeText keep the differing styles of their resources;
     * renaming a field here does not rename the resource.
     */
    public static int Green = R.color.Green;
    public static int NOTIFICATION_COLOR = R.color.NOTIFICATION_COLOR;
    public static int Red = R.color.Red;
    public static int activeText = R.color.activeText;
    public static int arrowDisabled = R.color.arrowDisabled;
    public static int arrowEnabled = R.color.arrowEnabled;
    public static int background = R.color.background;
    public static int bank_item_background = R.color.bank_item_background;
    public static int bank_item_text = R.color.bank_item_text;
    public static int color_gray_on_dark = R.color.color_gray_on_dark;
    public static int color_lime = R.color.color_lime;
    public static int darkOrange = R.color.darkOrange;
    public static int default_text = R.color.default_text;
    public static int deleted_address_background = R.color.deleted_address_background;
    public static int deny_reason_text = R.color.deny_reason_text;
    public static int heatmapLegendBase = R.color.heatmapLegendBase;
    public static int highlight = R.color.highlight;
    public static int highlighted_background = R.color.highlighted_background;
    /**
     * link, linkButtonColor and linkColor point to three separate resources, so reassigning one
     * field leaves the other two as they were.
     */
    public static int link = R.color.link;
    public static int linkButtonColor = R.color.linkButtonColor;
    public static int linkColor = R.color.linkColor;
    public static int longWaitProgressTint = R.color.longWaitProgressTint;
    /**
     * The default and selected map mode colors are two separate ids; each can be changed without
     * the other.
     */
    public static int map_mode_default = R.color.map_mode_default;
    public static int map_mode_selected = R.color.map_mode_selected;
    public static int noteHighlightBackground = R.color.noteHighlightBackground;
    public static int primary = R.color.primary;
    public static int progressTint = R.color.progressTint;
    public static int singleChoiceText = R.color.singleChoiceText;
    /**
     * The three step fields point to three separate resources, which are changed one at a time.
     */
    public static int step_number_highlighted = R.color.step_number_highlighted;
    public static int step_text_inactive = R.color.step_text_inactive;
    public static int step_title_active = R.color.step_title_active;
    public static int tab_indicator = R.color.tab_indicator;
    public static int tab_text = R.color.tab_text;
    /**
     * text and text_primary are separate resources, and so is default_text; none of them stands in
     * for another.
     */
    public static int text = R.color.text;
    public static int text_primary = R.color.text_primary;
    public static int unavailableText = R.color.unavailableText;
    public static int valid_text = R.color.valid_text;
    public static int yellowAccent = R.color.yellowAccent;
}
