package app.scope;

public final class CoroutinesKt {

   public static final boolean toBooleanOr(String str, boolean defaultVal) {
      return AlbumFragment.toBooleanOr(str, defaultVal);
   }

   public static final String checkString(String str) {
      return AlbumBucketCallback.toStringOr(str);
   }

   public static final int defaultInt() {
      return AlbumBucketCallback.defaultInt();
   }

   public static final int toIntOr(String str, int defaultVal, int start, int end) {
      return AlbumFragment.toIntOr(str, defaultVal, start, end);
   }

   public static int toIntOr$default(String s, int i, int j, int n, int mask, Object marker) {
      return AlbumFragment.toIntOr(s, i, j, n, mask, marker);
   }

      public static final long toLongOr(String str, long defaultVal, long start, long end) {
   return AlbumFragment.toLongOr(str, defaultVal, start, end);
}

   public static long toLongOr$default(String s, long l1, long l2, long j, int mask, Object marker) {
      return AlbumFragment.toLongOr(s, l1, l2, j, mask, marker);
   }
}
