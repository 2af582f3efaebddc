/*
 * Static wrappers over kotlinx.coroutines' SystemPropsKt that read system properties as boolean,
 * string, int or long with defaults and bounds, plus the available processor count; the $default
 * variants fill omitted bounds from a bit mask.
 */
package app.scope;

import kotlinx.coroutines.internal.SystemPropsKt;

public final class CoroutinesKt {

   public static final boolean toBooleanOr(String str, boolean defaultVal) {
      return SystemPropsKt.systemProp(str, defaultVal);
   }

   public static final String checkString(String str) {
      return SystemPropsKt.systemProp(str);
   }

   public static final int defaultInt() {
      return SystemPropsKt.getAVAILABLE_PROCESSORS();
   }

   public static final int toIntOr(String str, int defaultVal, int start, int end) {
      return SystemPropsKt.systemProp(str, defaultVal, start, end);
   }

   public static int toIntOr$default(String s, int i, int j, int n, int mask, Object marker) {
      // Mask bit 4 replaces start with 1 and bit 8 replaces end with Integer.MAX_VALUE; for
      // example, mask 12 gives the bounds 1 to MAX_VALUE.
      return SystemPropsKt.systemProp(s, i, (mask & 4) != 0 ? 1 : j, (mask & 8) != 0 ? Integer.MAX_VALUE : n);
   }

      public static final long toLongOr(String str, long defaultVal, long start, long end) {
   return SystemPropsKt.systemProp(str, defaultVal, start, end);
}

   public static long toLongOr$default(String s, long l1, long l2, long j, int mask, Object marker) {
      // Same mask rule with long bounds: 1L and Long.MAX_VALUE.
      return SystemPropsKt.systemProp(s, l1, (mask & 4) != 0 ? 1L : l2, (mask & 8) != 0 ? Long.MAX_VALUE : j);
   }
}
