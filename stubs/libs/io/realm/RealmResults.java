// Stand-in for Realm Java's io.realm.RealmResults: the live result of a query. Each read sees the store as
// it is now (the query runs again after any change), optionally sorted by a field.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final Realm realm;
    private final Class<E> type;
    private final RealmQuery<E> query;
    private final Field sortField;
    private final Sort sortOrder;
    private List<E> snapshot;
    private long snapshotVersion = -1;

    RealmResults(Realm realm, Class<E> type, RealmQuery<E> query, Field sortField, Sort sortOrder) {
        this.realm = realm;
        this.type = type;
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public E last() {
        List<E> rows = rows();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(rows.size() - 1);
    }

    public E last(E defaultValue) {
        List<E> rows = rows();
        return rows.isEmpty() ? defaultValue : rows.get(rows.size() - 1);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, type, query, RealmStore.field(type, fieldName), sortOrder);
    }

    /** Deletes these objects from the store (inside a transaction); true when there were any. */
    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        List<E> rows = rows();
        realm.store.delete(rows);
        return !rows.isEmpty();
    }

    void addChangeListener(Runnable listener) {
        realm.store.addListener(listener);
    }

    void removeChangeListener(Runnable listener) {
        realm.store.removeListener(listener);
    }

    @SuppressWarnings("unchecked")
    private synchronized List<E> rows() {
        long version = realm.store.version();
        if (snapshot == null || version != snapshotVersion) {
            List<E> rows = new ArrayList<>();
            for (E object : realm.store.all(type)) {
                if (query.matches(object)) {
                    rows.add(object);
                }
            }
            if (sortField != null) {
                Comparator<E> order = Comparator.comparing(
                        object -> (Comparable<Object>) RealmStore.read(sortField, object),
                        Comparator.nullsFirst(Comparator.naturalOrder()));
                rows.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
            }
            snapshot = rows;
            snapshotVersion = version;
        }
        return snapshot;
    }
}
