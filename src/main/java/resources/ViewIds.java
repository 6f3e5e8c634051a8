/*
 * Static holders for view ids, all int literals with no R lookup. Fields are not final, so an
 * assignment anywhere changes the value every later reader sees.
 */
package resources;

public abstract class ViewIds {
  /**
   * Twenty-one ids with the 2 suffix, Alpha2 through Uniform2, declared before the unsuffixed
   * group. Each is an independent literal, so declaration order affects no value.
   */
  public static int viewAlpha2 = 2131362434;

  public static int viewBravo2 = 2131362435;

  public static int viewCharlie2 = 2131362436;

  public static int viewDelta2 = 2131362437;

  public static int viewEcho2 = 2131362438;

  public static int viewFoxtrot2 = 2131362439;

  public static int viewGolf2 = 2131362440;

  public static int viewHotel2 = 2131362441;

  public static int viewIndia2 = 2131362442;

  public static int viewJuliet2 = 2131362443;

  public static int viewKilo2 = 2131362444;

  public static int viewLima2 = 2131362445;

  public static int viewMike2 = 2131362446;

  public static int viewNovember2 = 2131362448;

  public static int viewOscar2 = 2131362449;

  public static int viewPapa2 = 2131362450;

  public static int viewQuebec2 = 2131362451;

  public static int viewRomeo2 = 2131362452;

  public static int viewSierra2 = 2131362453;

  public static int viewTango2 = 2131362454;

  public static int viewUniform2 = 2131362456;

  /**
   * Twenty-six ids, Alpha through Zulu. Nothing in this class links a field here to its 2-suffixed
   * namesake above, so changing one leaves the other as it is.
   */
  public static int viewAlpha = 2131362408;

  public static int viewBravo = 2131362409;

  public static int viewCharlie = 2131362410;

  public static int viewDelta = 2131362411;

  public static int viewEcho = 2131362412;

  public static int viewFoxtrot = 2131362413;

  public static int viewGolf = 2131362414;

  public static int viewHotel = 2131362415;

  public static int viewIndia = 2131362416;

  public static int viewJuliet = 2131362417;

  public static int viewKilo = 2131362418;

  public static int viewLima = 2131362419;

  public static int viewMike = 2131362420;

  public static int viewNovember = 2131362421;

  public static int viewOscar = 2131362422;

  public static int viewPapa = 2131362423;

  public static int viewQuebec = 2131362424;

  public static int viewRomeo = 2131362425;

  public static int viewSierra = 2131362426;

  public static int viewTango = 2131362427;

  public static int viewUniform = 2131362428;

  public static int viewVictor = 2131362429;

  public static int viewWhiskey = 2131362430;

  public static int viewXray = 2131362431;

  public static int viewYankee = 2131362432;

  public static int viewZulu = 2131362433;
}
