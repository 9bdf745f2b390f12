// Part of the Realm Java stand-in (not a Realm class): the in-memory data of one Realm file. Objects are
// kept per class in insertion order, keyed by their @PrimaryKey field (found by reflection) when they have
// one. One write transaction at a time; after a commit that changed something, the change listeners run on
// their own loopers.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();

    final RealmSchema schema = new RealmSchema();
    private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private long version;

    static synchronized RealmStore forConfiguration(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.path);
        if (store == null) {
            store = new RealmStore();
            STORES.put(configuration.path, store);
        }
        return store;
    }

    // Transactions

    /** Runs the work inside one write transaction; when it throws, the objects stored before it are restored. */
    void transaction(Runnable work) {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        writeLock.lock();
        long before;
        Map<Class<?>, LinkedHashMap<Object, RealmObject>> saved = new HashMap<>();
        synchronized (this) {
            before = version;
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> table : tables.entrySet()) {
                saved.put(table.getKey(), new LinkedHashMap<>(table.getValue()));
            }
        }
        boolean changed;
        try {
            work.run();
        } catch (RuntimeException | Error e) {
            synchronized (this) {
                tables.clear();
                tables.putAll(saved);
                version++;
            }
            throw e;
        } finally {
            writeLock.unlock();
        }
        synchronized (this) {
            changed = version != before;
        }
        if (changed) {
            for (Listener listener : listeners) {
                listener.handler.post(listener.callback);
            }
        }
    }

    private void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // Reads

    synchronized long version() {
        return version;
    }

    synchronized <E extends RealmObject> List<E> all(Class<E> type) {
        List<E> result = new ArrayList<>();
        LinkedHashMap<Object, RealmObject> table = tables.get(type);
        if (table != null) {
            for (RealmObject object : table.values()) {
                result.add(type.cast(object));
            }
        }
        return result;
    }

    // Writes (inside a transaction)

    synchronized <E extends RealmObject> E insert(E object, boolean update) {
        checkWrite();
        Field key = primaryKey(object.getClass());
        if (update && key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        LinkedHashMap<Object, RealmObject> table = table(object.getClass());
        Object keyValue = key == null ? new Object() : read(key, object);
        RealmObject existing = table.get(keyValue);
        if (existing == object) {
            return object;
        }
        version++;
        if (existing != null) {
            if (!update) {
                throw new IllegalArgumentException("Primary key value already exists: " + keyValue);
            }
            copyFields(object, existing);
            @SuppressWarnings("unchecked") E managed = (E) existing;
            return managed;
        }
        E managed = copy(object);
        table.put(keyValue, managed);
        return managed;
    }

    synchronized void delete(List<? extends RealmObject> objects) {
        checkWrite();
        for (RealmObject object : objects) {
            LinkedHashMap<Object, RealmObject> table = tables.get(object.getClass());
            if (table != null && table.values().removeIf(stored -> stored == object)) {
                version++;
            }
        }
    }

    synchronized void deleteAll() {
        checkWrite();
        tables.clear();
        version++;
    }

    // Change listeners (they run on the looper of the thread that added them)

    void addListener(Runnable callback) {
        Looper looper = Looper.myLooper();
        listeners.add(new Listener(new Handler(looper != null ? looper : Looper.getMainLooper()), callback));
    }

    void removeListener(Runnable callback) {
        listeners.removeIf(listener -> listener.callback == callback);
    }

    // Copies

    /** A detached copy: a new object from the no-argument constructor with the stored fields copied over. */
    static <E extends RealmObject> E copy(E object) {
        try {
            Constructor<? extends RealmObject> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            @SuppressWarnings("unchecked") E copy = (E) constructor.newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass() + ": it needs a no-argument constructor", e);
        }
    }

    private static void copyFields(RealmObject from, RealmObject to) {
        for (Class<?> type = from.getClass(); type != RealmObject.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                Object value = read(field, from);
                if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    list.addAll((RealmList<?>) value);
                    value = list;
                } else if (value instanceof byte[]) {
                    value = ((byte[]) value).clone();
                }
                try {
                    field.set(to, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private LinkedHashMap<Object, RealmObject> table(Class<?> type) {
        LinkedHashMap<Object, RealmObject> table = tables.get(type);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(type, table);
        }
        return table;
    }

    private static Field primaryKey(Class<?> type) {
        for (Class<?> c = type; c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != RealmObject.class && c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class " + type.getSimpleName());
    }

    private static final class Listener {
        final Handler handler;
        final Runnable callback;

        Listener(Handler handler, Runnable callback) {
            this.handler = handler;
            this.callback = callback;
        }
    }
}
