/*
 * Response with an error string and a data block of payment form parameters: client and order ids,
 * currency, language, amount with min and max sums, success and failure URLs, random value, hash,
 * store type, refresh time and a bank base URL.
 */
package kg.nambaapps.taxiclient.models;

public class DemirSettingsModel extends BaseResponse {

    public String error;
    public DataModel data;


    public class DataModel {
        public String clientid;
        public String islemtipi;
        public String currency;
        public String lang;
        public int amount;
        public int max_sum;
        public int min_sum;
        public String oid;
        public String okUrl;
        public String failUrl;
        public String rnd;
        public String taksit;
        public String hash;
        public String storetype;
        public int refreshtime;
        public String bank_base_url;
    }
}
