// Stand-in for Realm Java's io.realm.Realm (native, bytecode-enhanced): a handle on an in-memory store of
// RealmObjects (see RealmStore) with the calls the app makes: init, default configuration and instance,
// close, transactions (the async one runs on the calling thread's looper and then calls back there),
// queries, copies to and from the store, and deleting.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Each handle works on the in-memory RealmStore its configuration names; writes go through the
 * store's transaction, and every call first checks that the handle is still open.
 */
public class Realm implements Closeable {
    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.forConfiguration(configuration);
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static synchronized void init(Context context) {
        // Only records the files folder; Realm also sets a default configuration here, but in this
        // stub getDefaultInstance throws until setDefaultConfiguration is called.
        filesDir = context.getApplicationContext().getFilesDir();
    }

    static synchronized File filesDir() {
        if (filesDir == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return filesDir;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(configuration);
    }

    @Override
    public void close() {
        // Marks only this handle closed; Realm reference-counts cached instances per thread, while
        // here each getDefaultInstance gives a separate handle.
        closed = true;
    }

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        if (!configuration.allowWritesOnUiThread && Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Running transactions on the UI thread has been disabled. It can be enabled by setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
        }
        store.transaction(() -> transaction.execute(this));
    }

    /** Runs the transaction on its own Realm a little later on this thread's looper, then calls back. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        checkOpen();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Your Realm is opened from a thread without a Looper. Async transaction callbacks need a Looper.");
        }
        RealmConfiguration config = configuration;
        // Unlike Realm, which runs an async transaction on a background thread, this runs it later
        // on the caller's own looper thread.
        new Handler(looper).post(() -> {
            Realm realm = new Realm(config);
            try {
                realm.store.transaction(() -> transaction.execute(realm));
            } catch (Throwable error) {
                if (onError == null) throw error;
                onError.onError(error);
                return;
            } finally {
                realm.close();
            }
            if (onSuccess != null) onSuccess.onSuccess();
        });
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        checkOpen();
        return new RealmQuery<>(this, type);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkOpen();
        return store.insert(object, false);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        return store.insert(object, true);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkOpen();
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(store.insert(object, true));
        }
        return managed;
    }

    /** Detached copies: changing them changes nothing stored until they are copied back. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(RealmStore.copy(object));
        }
        return copies;
    }

    public void deleteAll() {
        checkOpen();
        store.deleteAll();
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
