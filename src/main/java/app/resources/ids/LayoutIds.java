/*
 * Holds twenty-two literal layout ids as public static ints. The fields are not final, so they
 * cannot serve as switch case labels, and any code can reassign one for all later readers.
 */
package app.resources.ids;

public abstract class LayoutIds {
    /**
     * Values rise from layoutIdA to layoutIdV with gaps, for example layoutIdB 2131558511 then
     * layoutIdC 2131558518, so no id can be derived from its neighbour.
     */
    public static int layoutIdA = 2131558510;
    public static int layoutIdB = 2131558511;
    public static int layoutIdC = 2131558518;
    public static int layoutIdD = 2131558519;
    public static int layoutIdE = 2131558520;
    public static int layoutIdF = 2131558657;
    public static int layoutIdG = 2131558658;
    public static int layoutIdH = 2131558659;
    public static int layoutIdI = 2131558661;
    public static int layoutIdJ = 2131558662;
    public static int layoutIdK = 2131558663;
    public static int layoutIdL = 2131558664;
    public static int layoutIdM = 2131558682;
    public static int layoutIdN = 2131558683;
    public static int layoutIdO = 2131558684;
    public static int layoutIdP = 2131558686;
    public static int layoutIdQ = 2131558688;
    public static int layoutIdR = 2131558691;
    public static int layoutIdS = 2131558692;
    public static int layoutIdT = 2131558697;
    public static int layoutIdU = 2131558698;
    public static int layoutIdV = 2131558704;
}
