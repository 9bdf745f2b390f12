// Stand-in for Realm Java's io.realm.DynamicRealm: the schema view a RealmMigration works on. The
// in-memory store starts at the configured schema version, so a migration runs only when called directly.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    /** The schema of the configuration's store, as migrations have left it. */
    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm(RealmStore.forConfiguration(configuration).schema);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
