/*
 * Wraps a platform SharedPreferences file with an in-memory overlay so that reads see edits before
 * they reach the file. Editors from edit() record puts and removals. On apply() or commit() they
 * fold these into a reference-counted map keyed by preference name. apply() then writes the cached
 * values on one shared background thread and decrements each key's count once it is written. Reads
 * check that map first and fall back to the file, except while the committing flag is set after a
 * clear; then the overlay alone is used until the write completes.
 */
package app.prefs.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.camera.core.StringDecoder;

/**
 * SharedPreferences wrapper that keeps pending edits in an in-memory cache and writes them to the
 * underlying preferences on a single background thread. Instances are pooled per file name.
 */
public class PrefsProvider implements SharedPreferences {

  /**
   * A single worker thread runs every apply() write in submission order, shared by all providers.
   */
  public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
  /**
   * The pool is keyed only by file name and guarded by synchronizing on the map itself in
   * obtain().
   */
  public static final HashMap<String, WeakReference<SharedPreferences>> instances =
      new HashMap<>(5);

  public static Executor getDefaultThreadPool() {
    return EXECUTOR;
  }

  public static SharedPreferences obtainDefault(Context context, String name) {
    return obtain(context, name, Context.MODE_PRIVATE);
  }

  /**
   * Returns the pooled provider for the name if it is still reachable, otherwise builds and stores
   * a new one. The mode is used only when a new provider is built. A null context or a null or
   * empty name throws IllegalArgumentException.
   */
  public static SharedPreferences obtain(Context context, String name, int mode) {
    if (context == null || TextUtils.isEmpty(name)) {
      throw new IllegalArgumentException(StringDecoder.decode("Bg9NBgUAGFwxPRMPXzAfBARaMB5BCVY7GQQSTXURQQRYOAhBCVg7TQ8FTXUPBEpXIAEN"));
    }
    Context ctx = context.getApplicationContext();
    if (ctx == null) {
      ctx = context;
    }
    synchronized (instances) {
      WeakReference<SharedPreferences> reference = instances.get(name);
      SharedPreferences sp = null;
      if (reference != null) {
        sp = reference.get();
      }
      if (sp == null) {
        sp = new PrefsProvider(ctx, name, mode);
        instances.put(name, new WeakReference<SharedPreferences>(sp));
      }
      return sp;
    }
  }

  public final Context context;
  public final String name;
  public final SharedPreferences delegate;

  /**
   * Overlay of edits not yet written: each entry holds the newest cached value and how many apply
   * or commit batches still owe a write for that key.
   */
  public final ConcurrentHashMap<String, CountedValue> countedValues = new ConcurrentHashMap<>(10);
  /**
   * Set when a batch containing clear() is cached and lowered after its write; while set, reads
   * ignore the file.
   */
  public final AtomicBoolean committing = new AtomicBoolean(false);
  /**
   * Serializes cacheChanges across all editors of this provider.
   */
  public final Object lock = new Object();

  public PrefsProvider(Context context, String name, int mode) {
    final Context applicationContext = context.getApplicationContext();
    if (applicationContext != null) {
      context = applicationContext;
    }
    this.context = context;
    this.name = name;
    this.delegate = this.context.getSharedPreferences(name, mode);
  }

  @Override
  public boolean contains(String key) {
    boolean mapHas = countedValues.containsKey(key);
    // A key cached as the provider itself, the removal marker, reads as absent. While a cleared
    // batch is pending, only the overlay counts because the file still holds the old keys.
    if (mapHas && peekValue(key) == PrefsProvider.this) {
      return false;
    }
    if (committing.get()) {
      return mapHas;
    }
    return mapHas || delegate.contains(key);
  }

  @Override
  public Editor edit() {
    return new CachedEditor();
  }

  @Override
  public Map<String, ?> getAll() {
    if (committing.get()) {
      Map<String, Object> cachedValues = snapshot();
      cachedValues.values().removeAll(Collections.singleton(this));
      return cachedValues;
    } else {
      // File values go in first, overlay entries replace them, then removal markers are stripped;
      // e.g. file {a=1, b=2} with overlay {b=3, a=marker} yields {b=3}.
      Map<String, Object> allValues = new ConcurrentHashMap<>(delegate.getAll());
      allValues.putAll(snapshot());
      allValues.values().removeAll(Collections.singleton(this));
      return allValues;
    }
  }

  @Override
  public boolean getBoolean(String key, boolean defValue) {
    // getValueOr returns null only when nothing is cached and no clear is pending, the one case
    // that reads the file. A removal marker yields defValue.
    Boolean bool = getValueOr(key, defValue);
    return bool != null ? bool : delegate.getBoolean(key, defValue);
  }

  @Override
  public float getFloat(String key, float defValue) {
    Float f = getValueOr(key, defValue);
    return f != null ? f : delegate.getFloat(key, defValue);
  }

  @Override
  public int getInt(String key, int defValue) {
    Integer i = getValueOr(key, defValue);
    return i != null ? i : delegate.getInt(key, defValue);
  }

  @Override
  public long getLong(String key, long defValue) {
    Long l = getValueOr(key, defValue);
    return l != null ? l : delegate.getLong(key, defValue);
  }

  @Nullable
  @Override
  public String getString(String key, @Nullable String defValue) {
    String str = getValueOr(key, defValue);
    // A null result is also possible from a null default, so the file is read only if no entry is
    // cached and no clear is pending.
    return str == null && peekValue(key) == null && !committing.get()
        ? delegate.getString(key, defValue) : str;
  }

  @Nullable
  @Override
  public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
    Set<String> str = getValueOr(key, defValues);
    return str == null && peekValue(key) == null && !committing.get()
        ? delegate.getStringSet(key, defValues) : str;
  }

  @Override
  public void registerOnSharedPreferenceChangeListener(
      OnSharedPreferenceChangeListener listener) {
    delegate.registerOnSharedPreferenceChangeListener(listener);
  }

  @Override
  public void unregisterOnSharedPreferenceChangeListener(
      OnSharedPreferenceChangeListener listener) {
    delegate.unregisterOnSharedPreferenceChangeListener(listener);
  }

  /**
   * Called once per batch after the key is written. The entry is dropped when its last outstanding
   * batch is done, so a newer batch's value stays visible until it is written too.
   */
  public final synchronized void decrementRef(String key) {
    if (countedValues.containsKey(key)) {
      CountedValue countedValue = countedValues.get(key);
      if (countedValue.refCount <= 1) {
        countedValues.remove(key);
      } else {
        countedValue = countedValues.get(key);
        countedValues.put(key, new CountedValue(--countedValue.refCount, countedValue.value));
      }
    }
  }

  /**
   * Each cached batch adds one to the count and replaces the value with the newest; e.g. two
   * applies putting a=1 then a=2 leave refCount 2 with value 2.
   */
  public final synchronized void incrementRef(String key, Object value) {
    if (countedValues.containsKey(key)) {
      CountedValue cachedValue = countedValues.get(key);
      cachedValue.refCount += 1;
      countedValues.put(key, new CountedValue(cachedValue.refCount, value));
    } else {
      countedValues.put(key, new CountedValue(1, value));
    }
  }

  public final synchronized Object peekValue(String key) {
    return countedValues.containsKey(key) ? (countedValues.get(key) !=null ? countedValues.get(key).value : null ): null;
  }

  /**
   * The cast is unchecked, so reading a key with a different type than was cached throws
   * ClassCastException in the typed getter.
   */
  public final <T> T getValueOr(String key, T def) {
    Object value = peekValue(key);
    // Identity comparison, since the provider itself marks a removed key.
    if (equals(value)) {
      return def;
    }
    if (committing.get()) {
      return value != null ? (T) value : def;
    }
    return (T) value;
  }

  public final synchronized void clearEntries() {
    if (!countedValues.isEmpty()) {
      countedValues.clear();
    }
  }

  /**
   * Copies the overlay as plain key-to-value pairs, markers included, for getAll to merge over the
   * file.
   */
  public final synchronized Map<String, Object> snapshot() {
    Map<String, Object> snapshot = new ConcurrentHashMap<>(countedValues.size());
    for (Map.Entry<String, CountedValue> entry : countedValues.entrySet()) {
      snapshot.put(entry.getKey(), entry.getValue().value);
    }
    return snapshot;
  }

  /**
   * Records each edit twice: in pending for the overlay and in a delegate editor for the file.
   */
  public final class CachedEditor implements Editor {

    public final Map<String, Object> pending = new HashMap<>();
    public SharedPreferences.Editor editorDelegate = null;
    public boolean cleared = false;

    public CachedEditor() {
      editorDelegate = delegate.edit();
    }

    @Override
    public synchronized void apply() {
      // Copies and clears pending so later puts on this editor form a new batch. The clear flag is
      // captured before cacheChanges resets it.
      final Map<String, Object> pendingCopy = new HashMap<>(pending);
      final boolean clearing = cleared;
      cacheChanges(pendingCopy);
      pending.clear();
      final Runnable commitActions =
          new Runnable() {
            @Override
            public void run() {
              for (Map.Entry<String, Object> entry : pendingCopy.entrySet()) {
                String key = entry.getKey();
                // Reads the current overlay value, not this batch's. In the two-apply example both
                // writes store a=2, and the first decrement leaves a count of 1.
                Object value = PrefsProvider.this.peekValue(key);
                // Null means the entry is already gone, e.g. wiped by a later clear, so the key is
                // neither written again nor decremented.
                if (value != null) {
                  if (value instanceof String) {
                    editorDelegate.putString(key, (String) value);
                  } else if (value instanceof Integer) {
                    editorDelegate.putInt(key, (Integer) value);
                  } else if (value instanceof Boolean) {
                    editorDelegate.putBoolean(key, (Boolean) value);
                  } else if (value instanceof Float) {
                    editorDelegate.putFloat(key, (Float) value);
                  } else if (value instanceof Long) {
                    editorDelegate.putLong(key, (Long) value);
                  } else if (value instanceof Set) {
                    editorDelegate.putStringSet(key, (Set<String>) value);
                  } else if (value instanceof PrefsProvider) {
                    editorDelegate.remove(key);
                  }
                  PrefsProvider.this.decrementRef(key);
                }
              }
              // The write runs synchronously on the worker thread. Only a batch that carried
              // clear() lowers the flag, and only after its write.
              editorDelegate.commit();
              if (clearing) {
                committing.set(false);
              }
            }
          };
      EXECUTOR.execute(commitActions);
    }

    @Override
    public synchronized Editor clear() {
      // The overlay is not wiped yet; cacheChanges does that when this batch is applied or
      // committed.
      cleared = true;
      pending.clear();
      editorDelegate.clear();
      return this;
    }

    @Override
    public synchronized boolean commit() {
      // Caches the batch as apply does, but writes the file on the calling thread and drops each
      // key's count right after. It lowers the committing flag whether or not this batch cleared.
      Map<String, Object> pendingCopy = new HashMap<>(pending);
      cacheChanges(pendingCopy);
      pending.clear();
      boolean committed = editorDelegate.commit();
      cleared = false;
      committing.set(false);
      for (String key : pendingCopy.keySet()) {
        decrementRef(key);
      }
      return committed;
    }

    @Override
    public synchronized Editor putBoolean(String key, boolean value) {
      pending.put(key, value);
      editorDelegate.putBoolean(key, value);
      return this;
    }

    @Override
    public synchronized Editor putFloat(String key, float value) {
      pending.put(key, value);
      editorDelegate.putFloat(key, value);
      return this;
    }

    @Override
    public synchronized Editor putInt(String key, int value) {
      pending.put(key, value);
      editorDelegate.putInt(key, value);
      return this;
    }

    @Override
    public synchronized Editor putLong(String key, long value) {
      pending.put(key, value);
      editorDelegate.putLong(key, value);
      return this;
    }

    @Override
    public synchronized Editor putString(String key, @Nullable String value) {
      pending.put(key, value);
      editorDelegate.putString(key, value);
      return this;
    }

    @Override
    public synchronized Editor putStringSet(
        String key, @Nullable Set<String> values) {
      pending.put(key, values);
      editorDelegate.putStringSet(key, values);
      return this;
    }

    @Override
    public synchronized Editor remove(String key) {
      // Removing a key put earlier in this batch only drops that put; otherwise the provider is
      // stored as the removal marker.
      if (pending.containsKey(key)) {
        pending.remove(key);
      } else {
        pending.put(key, PrefsProvider.this);
      }
      editorDelegate.remove(key);
      return this;
    }

    public final void cacheChanges(Map<String, Object> pendingCopy) {
      synchronized (lock) {
        // A clear empties the whole overlay before this batch's entries go in. It also raises
        // committing so reads stop consulting the file, which still holds the old values.
        if (cleared) {
          PrefsProvider.this.clearEntries();
          cleared = false;
          committing.set(true);
        }
        for (Map.Entry<String, Object> entry : pendingCopy.entrySet()) {
          String key = entry.getKey();
          Object value = entry.getValue();
          // null values are cached as this provider, which marks a removed key
          if (value == this || value == null) {
            PrefsProvider.this.incrementRef(key, PrefsProvider.this);
          } else {
            PrefsProvider.this.incrementRef(key, value);
          }
        }
      }
    }
  }

  /**
   * Mutable pair of the outstanding batch count and the latest value for one overlay key.
   */
  public static class CountedValue {

    public int refCount;
    public Object value;

    public CountedValue(int refCount, Object value) {
      this.refCount = 0;
      this.refCount = refCount;
      this.value = value;
    }
  }
}
