/*
 * Option entry with an icon, title, cost text and id.
 */
package kg.nambaapps.taxiclient.models;

public class OptionModel  {
    public String icon;
    public String title;
    public String cost;
    public int id;
}
