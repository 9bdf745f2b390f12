/*
 * Upgrades the Realm schema step by step: from version 0 it drops ChatMessage's _id and increments
 * oldVersion so the version-1 step runs in the same call; from version 1 it creates
 * RealmOrderModel with string, int and integer-list fields. Higher versions pass through.
 */
package kg.nambaapps.taxiclient.utils;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class MyMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        if (oldVersion == 0) {
            schema.get("ChatMessage")
                    .removeField("_id");
            oldVersion++;

        }
        if (oldVersion == 1) {
            final RealmObjectSchema orderSchema = schema.create("RealmOrderModel");
            orderSchema.addField("address", String.class);
            orderSchema.addField("destination", String.class);
            orderSchema.addField("corporateCode", String.class);
            orderSchema.addField("comment", String.class);
            orderSchema.addField("tariffId", int.class);
            orderSchema.addField("paymentType", String.class);
            orderSchema.addRealmListField("options", Integer.class);
        }
    }
}
