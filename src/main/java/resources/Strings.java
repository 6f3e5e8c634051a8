package resources;

/**
 * Resource ids must match the packaged resources. The fields are not final, so other classes read
 * them at run time instead of inlining them.
 */
public abstract class Strings {
  /**
   * The suffixed group starts above stringZulu, so file order is not numeric order.
   */
  public static int stringAlpha2 = 2131887057;

  public static int stringBravo2 = 2131887058;

  public static int stringCharlie2 = 2131887059;

  public static int stringDelta2 = 2131887060;

  public static int stringAlpha = 2131887008;

  public static int stringBravo = 2131887009;

  public static int stringCharlie = 2131887012;

  public static int stringDelta = 2131887013;

  public static int stringEcho = 2131887014;

  public static int stringFoxtrot = 2131887018;

  public static int stringGolf = 2131887019;

  public static int stringHotel = 2131887020;

  public static int stringIndia = 2131887022;

  public static int stringJuliet = 2131887023;

  public static int stringKilo = 2131887024;

  public static int stringLima = 2131887028;

  public static int stringMike = 2131887029;

  public static int stringNovember = 2131887030;

  /**
   * Ids jump from stringNovember to stringOscar, so neighbouring fields are not one apart.
   */
  public static int stringOscar = 2131887043;

  public static int stringPapa = 2131887044;

  public static int stringQuebec = 2131887045;

  public static int stringRomeo = 2131887046;

  public static int stringSierra = 2131887047;

  public static int stringTango = 2131887048;

  public static int stringUniform = 2131887049;

  public static int stringVictor = 2131887050;

  public static int stringWhiskey = 2131887051;

  public static int stringXray = 2131887052;

  public static int stringYankee = 2131887053;

  public static int stringZulu = 2131887056;
}
