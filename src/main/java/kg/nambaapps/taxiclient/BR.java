/*
 * Holds the single binding id constant _all, set to zero.
 */
package kg.nambaapps.taxiclient;

public class BR
{
    public static final int _all = 0;

    public BR() {
    }
}
