/*
 * Holds a base URL string plus mutable static strings, all empty at start, that any class can set
 * and read as shared state.
 */
package digi.coders.wish7.helper;

public class Constaints {
    public static String BASE_URL="https://backend.example/API/";
    public static String HomeCategory="";
    public static String HomeCategorySub="";
    public static String Search="";
    public static String Claim="";
    public static String BUYNOW="";
    public static String ProductFromDrawer="";
    public static String MyAddressFromDrawer="";
    public static String SearchFilter="";
    public static String ManageOrder="";
    public static String ShopByStore="";
    public static String EdtAddress="";

}
