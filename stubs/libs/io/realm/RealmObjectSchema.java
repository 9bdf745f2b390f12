// Stand-in for Realm Java's io.realm.RealmObjectSchema: records the fields a migration adds to or removes
// from one class (list fields under their element type).
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one class's field names and types in insertion order; any Class is accepted, whereas Realm
 * rejects unsupported field types and illegal names.
 */
public class RealmObjectSchema {
    private final String className;
    private final Map<String, Class<?>> fields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public Set<String> getFieldNames() {
        return fields.keySet();
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        addOnce(fieldName, fieldType);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> elementType) {
        addOnce(fieldName, elementType);
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        if (fields.remove(fieldName) == null) {
            throw new IllegalStateException(fieldName + " does not exist.");
        }
        return this;
    }

    private void addOnce(String fieldName, Class<?> type) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, type);
    }
}
