// Stand-in for Realm Java's io.realm.RealmQuery: the conditions of a query on one stored class.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> type;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        fields.add(RealmStore.field(type, fieldName));
        values.add(value);
        return this;
    }

    /** Live results: they follow later changes to the store. */
    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(realm, type, this, null, null);
    }

    boolean matches(E object) {
        for (int i = 0; i < fields.size(); i++) {
            if (!Objects.equals(RealmStore.read(fields.get(i), object), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
