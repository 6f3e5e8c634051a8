/*
 * Static holders for drawable resource ids: the first run are int literals, and the rest copy
 * R.drawable entries. No field is final, so an assignment anywhere changes the value every later
 * reader sees.
 */
package resources;

import com.zenberel.delivery.R;

public abstract class Drawables {
  /**
   * These are literal values rather than R lookups, so reordering or renaming these fields changes
   * no id.
   */
  public static int drawableAlpha = 2131231068;

  public static int drawableBravo = 2131231069;

  public static int drawableCharlie = 2131231070;

  public static int drawableDelta = 2131231072;

  public static int drawableEcho = 2131231073;

  public static int drawableFoxtrot = 2131231075;

  public static int drawableGolf = 2131231118;

  public static int drawableHotel = 2131231121;

  public static int drawableIndia = 2131231122;

  public static int drawableJuliet = 2131231126;

  public static int drawableKilo = 2131231127;

  public static int drawableLima = 2131231129;

  public static int drawableMike = 2131231130;

  public static int drawableNovember = 2131231131;

  public static int drawableOscar = 2131231134;

  public static int drawablePapa = 2131231135;

  public static int drawableQuebec = 2131231136;

  public static int drawableRomeo = 2131231137;

  public static int drawableSierra = 2131231138;

  // Named fields: each holds the id that aapt gives the resource of that name.
  public static int SMALL_EMAIL = R.drawable.small_email;

  /**
   * Each name on the right must exist as an R.drawable entry, or this class does not compile.
   */
  public static int bookingRulesImage = R.drawable.booking_rules_image;

  public static int ic_requisite_editable = R.drawable.ic_requisite_editable;

  public static int ic_requisite_empty = R.drawable.ic_requisite_empty;

  public static int ic_requisite_filled = R.drawable.ic_requisite_filled;

  public static int mapMarker = R.drawable.map_marker;
}
