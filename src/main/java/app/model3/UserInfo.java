/*
 * Holds one user profile in fourteen public mutable fields and compares instances by value.
 * equals, hashCode and toString each cover every field in declaration order. A second constructor
 * reads a bit mask that swaps chosen arguments for defaults before delegating to the main one.
 * Only userSupa and userName are checked for null.
 */
package app.model3;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserInfo {
   /**
    * Fields are public and hashCode reads all of them, so changing one while the object sits in a
    * hash-based collection leaves it in the wrong bucket.
    */
   public String userSupa;
   public String userName;
   public String avatarUrl;
   public boolean hasIdentify;
   public int followState;
   public int followers;
   public int following;
   public Integer sex;
   public String insAccount;
   public boolean isSelf;
   public int actifacts;
   public int materials;
   public int likes;
   public List<Object> inRanking;

   /**
    * Throws when userSupa or userName is null. No other argument is checked, and inRanking is
    * stored as the same list reference the caller passed.
    */
   public UserInfo(String userSupa, String userName, String avatarUrl, boolean hasIdentify, int followState, int followers, int following, Integer sex, String insAccount, boolean isSelf, int actifacts, int materials, int likes, List<Object> inRanking) {
      Intrinsics.checkNotNullParameter(userSupa, "userSupa");
      Intrinsics.checkNotNullParameter(userName, "userName");
      this.userSupa = userSupa;
      this.userName = userName;
      this.avatarUrl = avatarUrl;
      this.hasIdentify = hasIdentify;
      this.followState = followState;
      this.followers = followers;
      this.following = following;
      this.sex = sex;
      this.insAccount = insAccount;
      this.isSelf = isSelf;
      this.actifacts = actifacts;
      this.materials = materials;
      this.likes = likes;
      this.inRanking = inRanking;
   }

   public final String getUserName() {
      return this.userName;
   }

   public final String getUserSupa() {
      return this.userSupa;
   }

   // Each set bit in defaultsMask replaces the matching argument with its default value.
   public UserInfo(String userSupa, String userName, String avatarUrl, boolean hasIdentify, int followState, int followers, int following, Integer sex, String insAccount, boolean isSelf, int actifacts, int materials, int likes, List inRanking, int defaultsMask, DefaultConstructorMarker marker) {
      // Bits 1 and 2 are never tested, so userSupa and userName are always taken as passed.
      // followState defaults to 2, not 0. For example, mask 16 | 4096 = 4112 yields followState 2
      // and likes 0 and keeps every other argument.
      this(userSupa, userName,
            (defaultsMask & 4) != 0 ? null : avatarUrl,
            (defaultsMask & 8) != 0 ? false : hasIdentify,
            (defaultsMask & 16) != 0 ? 2 : followState,
            (defaultsMask & 32) != 0 ? 0 : followers,
            (defaultsMask & 64) != 0 ? 0 : following,
            (defaultsMask & 128) != 0 ? null : sex,
            (defaultsMask & 256) != 0 ? null : insAccount,
            (defaultsMask & 512) != 0 ? false : isSelf,
            (defaultsMask & 1024) != 0 ? 0 : actifacts,
            (defaultsMask & 2048) != 0 ? 0 : materials,
            (defaultsMask & 4096) != 0 ? 0 : likes,
            (defaultsMask & 8192) != 0 ? null : inRanking);
   }

   /**
    * Returns avatarUrl, the third constructor argument.
    */
   public final String component3() {
      return this.avatarUrl;
   }

   public String toString() {
      return "UserInfo(userSupa=" + this.userSupa + ", userName=" + this.userName + ", avatarUrl=" + this.avatarUrl + ", hasIdentify=" + this.hasIdentify + ", followState=" + this.followState + ", followers=" + this.followers + ", following=" + this.following + ", sex=" + this.sex + ", insAccount=" + this.insAccount + ", isSelf=" + this.isSelf + ", actifacts=" + this.actifacts + ", materials=" + this.materials + ", likes=" + this.likes + ", inRanking=" + this.inRanking + ")";
   }

   /**
    * Folds the fields in declaration order with multiplier 31. Null references and false add 0,
    * true adds 1, ints are added unchanged, and overflow wraps silently.
    */
   public int hashCode() {
      int result = this.userSupa.hashCode();
      result = result * 31 + this.userName.hashCode();
      result = result * 31 + (this.avatarUrl == null ? 0 : this.avatarUrl.hashCode());
      result = result * 31 + (this.hasIdentify ? 1 : 0);
      result = result * 31 + this.followState;
      result = result * 31 + this.followers;
      result = result * 31 + this.following;
      result = result * 31 + (this.sex == null ? 0 : this.sex.hashCode());
      result = result * 31 + (this.insAccount == null ? 0 : this.insAccount.hashCode());
      result = result * 31 + (this.isSelf ? 1 : 0);
      result = result * 31 + this.actifacts;
      result = result * 31 + this.materials;
      result = result * 31 + this.likes;
      result = result * 31 + (this.inRanking == null ? 0 : this.inRanking.hashCode());
      return result;
   }

   /**
    * Compares the same fields hashCode uses, in the same order, and returns false at the first
    * difference. The nullable fields use null-safe comparisons, and inRanking uses the list's own
    * equals.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UserInfo)) {
         return false;
      } else {
         UserInfo that = (UserInfo)other;
         if (!Intrinsics.areEqual(this.userSupa, that.userSupa)) {
            return false;
         } else if (!Intrinsics.areEqual(this.userName, that.userName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.avatarUrl, that.avatarUrl)) {
            return false;
         } else if (this.hasIdentify != that.hasIdentify) {
            return false;
         } else if (this.followState != that.followState) {
            return false;
         } else if (this.followers != that.followers) {
            return false;
         } else if (this.following != that.following) {
            return false;
         } else if (!Intrinsics.areEqual(this.sex, that.sex)) {
            return false;
         } else if (!Intrinsics.areEqual(this.insAccount, that.insAccount)) {
            return false;
         } else if (this.isSelf != that.isSelf) {
            return false;
         } else if (this.actifacts != that.actifacts) {
            return false;
         } else if (this.materials != that.materials) {
            return false;
         } else if (this.likes != that.likes) {
            return false;
         } else {
            return Intrinsics.areEqual(this.inRanking, that.inRanking);
         }
      }
   }
}
