// Stand-in for Realm Java's io.realm.RealmObject: the base of the classes the in-memory Realm stand-in
// stores.
package io.realm;

public abstract class RealmObject {
}
