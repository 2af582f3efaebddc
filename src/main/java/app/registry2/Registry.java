package app.registry2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import app.registry.AdConfig;
import app.registry.ModuleRegistry;
import app.registry.event.QueuedEvent;

/**
 * Keeps one AdSettings per key; every entry shares the same event queue.
 */
public class Registry implements ModuleRegistry {

  public boolean stopped = false;
  public final Map<String, AdSettings> entries = new HashMap<>();

  public final LinkedBlockingQueue<QueuedEvent> queue = new LinkedBlockingQueue<>();

  public void clear() {
    entries.clear();
    queue.clear();
  }

  public LinkedBlockingQueue<QueuedEvent> getQueue() {
    return queue;
  }

  public List<AdSettings> getEntries() {
    // Returns a copy, so changes to the list never touch the map.
    return new ArrayList<>(entries.values());
  }

  // Creates the entry on first request and reuses it afterwards.
  @Override
  public synchronized AdConfig get(String key) {
    AdSettings meta = entries.get(key);
    if (meta == null) {
      // New entries copy the current stopped flag, so stop() affects only entries created
      // afterwards.
      entries.put(key, meta = new AdSettings(key, queue, stopped));
    }
    return meta;
  }

  public void stop() {
    stopped = true;
  }
}
