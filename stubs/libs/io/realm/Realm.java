// Stand-in for Realm's io.realm.Realm: one in-memory object store shared by every instance, with a
// table per model class, @PrimaryKey lookups, field queries by reflection and transactions that
// roll back the tables when a transaction is cancelled or executeTransaction fails. Nothing is written to disk.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {
    private static final Map<Class<?>, List<RealmObject>> TABLES = new HashMap<>();

    private boolean inTransaction;
    private Map<Class<?>, List<RealmObject>> before;

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Does nothing here, whereas Realm.init sets up the library and must run before
     * getDefaultInstance; every instance of this stub shares the one static store.
     */
    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        // Each call makes a new object over the shared tables, unlike Realm, which hands back the
        // cached, reference-counted instance of the calling thread.
        return new Realm();
    }

    public void beginTransaction() {
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction");
        // Only the table lists are copied, so cancelTransaction restores which objects exist but
        // not field values changed on stored objects; Realm discards every change made in the
        // transaction.
        before = new HashMap<>();
        synchronized (TABLES) {
            for (Map.Entry<Class<?>, List<RealmObject>> table : TABLES.entrySet()) {
                before.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void cancelTransaction() {
        synchronized (TABLES) {
            TABLES.clear();
            TABLES.putAll(before);
        }
        inTransaction = false;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            cancelTransaction();
            throw e;
        } finally {
            commitTransaction();
        }
    }

    /**
     * Does nothing here, while Realm's close releases the thread's instance.
     */
    @Override
    public void close() {
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        synchronized (TABLES) {
            E object = newInstance(clazz);
            ((RealmObject) object).managed = true;
            for (Field field : fields(clazz)) {
                Object value = read(field, object);
                if (value instanceof RealmList) ((RealmList<?>) value).managed = true;
            }
            rows(clazz).add((RealmObject) object);
            return object;
        }
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return attach(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return attach(object, true);
    }

    public void insert(RealmModel object) {
        attach(object, false);
    }

    /** Stores a copy of an unmanaged object (and of the objects and lists it holds) and returns it. */
    @SuppressWarnings("unchecked")
    static <E> E attach(E element, boolean update) {
        if (!(element instanceof RealmObject) || ((RealmObject) element).managed) return element;
        synchronized (TABLES) {
            Class<?> clazz = element.getClass();
            RealmObject target = null;
            Field key = null;
            for (Field field : fields(clazz)) {
                if (field.isAnnotationPresent(PrimaryKey.class)) key = field;
            }
            if (key != null) {
                Object id = read(key, element);
                for (RealmObject stored : rows(clazz)) {
                    if (Objects.equals(read(key, stored), id)) target = stored;
                }
                if (target != null && !update) {
                    throw new IllegalArgumentException("Primary key value already exists: " + id);
                }
            }
            if (target == null) {
                target = (RealmObject) newInstance(clazz);
                target.managed = true;
                rows(clazz).add(target);
            }
            for (Field field : fields(clazz)) {
                Object value = read(field, element);
                if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    list.managed = true;
                    for (Object item : (RealmList<?>) value) list.add(attach(item, update));
                    value = list;
                } else {
                    value = attach(value, update);
                }
                write(field, target, value);
            }
            return (E) target;
        }
    }

    /** Removes an object from its table and from every stored field and list that points at it. */
    static void delete(RealmObject object) {
        synchronized (TABLES) {
            rows(object.getClass()).removeIf(stored -> stored == object);
            for (List<RealmObject> table : TABLES.values()) {
                for (RealmObject stored : table) {
                    for (Field field : fields(stored.getClass())) {
                        Object value = read(field, stored);
                        if (value == object) write(field, stored, null);
                        if (value instanceof RealmList) ((RealmList<?>) value).removeIf(item -> item == object);
                    }
                }
            }
        }
    }

    static List<RealmObject> table(Class<?> clazz) {
        synchronized (TABLES) {
            return new ArrayList<>(rows(clazz));
        }
    }

    static Object get(Object object, String name) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(name)) return read(field, object);
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + object.getClass().getSimpleName());
    }

    private static List<RealmObject> rows(Class<?> clazz) {
        return TABLES.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }
}
