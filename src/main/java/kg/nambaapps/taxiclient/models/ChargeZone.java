/*
 * Serializable zone with an id, name, cost text, discount flag and a geometry holding nested lists
 * of coordinate arrays.
 */
package kg.nambaapps.taxiclient.models;

import java.io.Serializable;
import java.util.List;

public class ChargeZone implements Serializable {
    public int id;
    public String name;
    public String cost;
    public boolean discount;
    public Geom geom;

    public class Geom{
        public List<List<double[]>> coordinates;
    }
}
