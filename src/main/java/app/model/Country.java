/*
 * Country code, flag code and name; tag is static, shared by all instances.
 */
package app.model;

public class Country extends ContentItem {
    public String code;
    public String flagCode;
    public String name;
    public static String tag = "";
}
