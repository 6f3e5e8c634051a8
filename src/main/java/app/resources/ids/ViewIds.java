/*
 * Holds literal view ids as public static ints in two runs, upper-case and lower-case names. Being
 * non-final, they cannot be switch case labels, and any code can reassign them for all later
 * readers.
 */
package app.resources.ids;

public abstract class ViewIds {
    /**
     * The upper-case values ascend with gaps, for example viewIdUpperR 2131362836 then
     * viewIdUpperS 2131363224, so no id follows from its neighbour by adding one.
     */
    public static int viewIdUpperA = 2131362806;
    public static int viewIdUpperB = 2131362808;
    public static int viewIdUpperC = 2131362809;
    public static int viewIdUpperD = 2131362810;
    public static int viewIdUpperE = 2131362811;
    public static int viewIdUpperF = 2131362815;
    public static int viewIdUpperG = 2131362816;
    public static int viewIdUpperH = 2131362817;
    public static int viewIdUpperI = 2131362818;
    public static int viewIdUpperJ = 2131362819;
    public static int viewIdUpperK = 2131362820;
    public static int viewIdUpperL = 2131362823;
    public static int viewIdUpperM = 2131362825;
    public static int viewIdUpperN = 2131362826;
    public static int viewIdUpperO = 2131362830;
    public static int viewIdUpperP = 2131362832;
    public static int viewIdUpperQ = 2131362833;
    public static int viewIdUpperR = 2131362836;
    public static int viewIdUpperS = 2131363224;
    public static int viewIdUpperT = 2131363266;
    public static int viewIdUpperU = 2131363267;
    public static int viewIdUpperV = 2131363399;
    public static int viewIdUpperW = 2131363400;
    public static int viewIdUpperX = 2131363402;
    public static int viewIdUpperY = 2131363403;
    public static int viewIdUpperZ = 2131363404;
    /**
     * Declaration order interleaves two value ranges. The fields ending in 0 continue upward after
     * viewIdUpperZ (2131363404 to 2131363405 for viewIdLowerA0), while the others hold smaller
     * ascending values from 2131362103.
     */
    public static int viewIdLowerA = 2131362103;
    public static int viewIdLowerA0 = 2131363405;
    public static int viewIdLowerB = 2131362134;
    public static int viewIdLowerB0 = 2131363406;
    public static int viewIdLowerC = 2131362140;
    public static int viewIdLowerC0 = 2131363407;
    public static int viewIdLowerD = 2131362193;
    public static int viewIdLowerD0 = 2131363482;
    public static int viewIdLowerE = 2131362298;
    public static int viewIdLowerE0 = 2131363511;
    public static int viewIdLowerF = 2131362299;
    public static int viewIdLowerG = 2131362519;
    public static int viewIdLowerH = 2131362544;
    public static int viewIdLowerI = 2131362595;
    /**
     * viewIdLowerJ through viewIdLowerV are consecutive. viewIdLowerW then skips 2131362759, so
     * the run breaks there.
     */
    public static int viewIdLowerJ = 2131362746;
    public static int viewIdLowerK = 2131362747;
    public static int viewIdLowerL = 2131362748;
    public static int viewIdLowerM = 2131362749;
    public static int viewIdLowerN = 2131362750;
    public static int viewIdLowerO = 2131362751;
    public static int viewIdLowerP = 2131362752;
    public static int viewIdLowerQ = 2131362753;
    public static int viewIdLowerR = 2131362754;
    public static int viewIdLowerS = 2131362755;
    public static int viewIdLowerT = 2131362756;
    public static int viewIdLowerU = 2131362757;
    public static int viewIdLowerV = 2131362758;
    public static int viewIdLowerW = 2131362760;
    public static int viewIdLowerX = 2131362761;
    public static int viewIdLowerY = 2131362762;
    public static int viewIdLowerZ = 2131362763;
}
