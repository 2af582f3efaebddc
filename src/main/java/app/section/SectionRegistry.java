/*
 * Global set of providers that every Section constructor queries. Null registrations are ignored
 * and the HashSet drops duplicates, so the order in which providers are queried is unspecified.
 */
package app.section;

import java.util.HashSet;
import java.util.Set;

public class SectionRegistry {
  public static Set<SectionProvider> providers = new HashSet<>();

  public static void register(SectionProvider provider) {
    if (provider != null) {
      providers.add(provider);
    }
  }

  public static void unregister(SectionProvider provider) {
    providers.remove(provider);
  }

  public static Set<SectionProvider> getProviders() {
    return providers;
  }
}
