/*
 * Returns true only when the model's data object and all eleven listed fields are non-null; the
 * model itself must not be null, since it is dereferenced.
 */
package kg.nambaapps.taxiclient.utils;

import kg.nambaapps.taxiclient.models.DemirSettingsModel;

public class ModelUtil {
    public static boolean isNotNullDemirSettingsModel(DemirSettingsModel model) {
        if (model.data != null && model.data.bank_base_url != null
                && model.data.islemtipi != null && model.data.oid != null
                && model.data.clientid != null && model.data.rnd != null
                && model.data.currency != null && model.data.storetype != null
                && model.data.lang != null && model.data.taksit != null
                && model.data.hash != null && model.data.okUrl != null)
            return true;
        else
            return false;
    }
}
