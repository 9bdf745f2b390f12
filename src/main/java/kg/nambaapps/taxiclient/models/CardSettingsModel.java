/*
 * Response carrying the minimum and maximum card payment sums as int fields.
 */
package kg.nambaapps.taxiclient.models;

public class CardSettingsModel extends BaseResponse {
    public int min_sum;
    public int max_sum;
}
