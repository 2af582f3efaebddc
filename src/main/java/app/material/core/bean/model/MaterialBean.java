/*
 * Model for one material item that can be built from a server JSON object, written to and rebuilt
 * from an Android Parcel, or built directly from all fields. The JSON and Parcel constructors both
 * funnel into the full-argument constructor. It rejects null text fields and a null like list, and
 * sets mark to 0. The JSON and Parcel constructors then patch author, strategy, recId, likePeoples
 * or mark afterwards. The read order in the Parcel constructor must stay in step with the write
 * order in writeToParcel, and the nested creator is what Android uses to call it.
 */
package app.material.core.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.square.model.UserInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MaterialBean implements Parcelable {

   /**
    * Android's Parcelable contract looks up this static field named CREATOR to rebuild instances
    * from a parcel.
    */
   public static final MaterialBeanCreator CREATOR = new MaterialBeanCreator((DefaultConstructorMarker)null);
   public long materialId;
   public String title;
   public String desc;
   public double whRatio;
   public String bannerUrl;
   public String previewUrl;
   public String originUrl;
   public long classifyOne;
   public long classifyTwo;
   public String classifyTwoName;
   public long topicId;
   public String topicName;
   public int stickerType;
   public int price;
   public UserInfo author;
   /**
    * Set to 0 by the full constructor; only the Parcel constructor can leave it null, when the
    * parceled value is not an Integer.
    */
   public Integer mark;
   public long likeNum;
   public long rank;
   public String strategy;
   public String recId;
   /**
    * Not set by any constructor and not written to a parcel, so it starts at 0 and comes back as 0
    * after a parcel round trip.
    */
   public long sessionId;
   public boolean mine;
   public int displayStyle;
   public boolean iLike;
   public int status;
   public Object extraData;
   /**
    * The reference is final but the contents are mutable: the JSON constructor clears and fills
    * this list in place.
    */
   public final List<String> likePeoples;

   public MaterialBean(long id,
                       String title,
                       String desc,
                       double whRatio,
                       String bannerUrl,
                       String previewUrl,
                       String originUrl,
                       long classifyOne,
                       long classifyTwo,
                       String classifyTwoName,
                       long topicId,
                       String topicName,
                       int stickerType,
                       int price,
                       boolean mine,
                       boolean iLike,
                       long likeNum,
                       int displayStyle,
                       UserInfo author,
                       String strategy,
                       long rank,
                       String _recId,
                       int status,
                       Object extraData,
                       List<String> likePeoples) {
      super();
      // Assigned before the checks below, but a null list still fails its check a few lines down,
      // so construction throws rather than leaving a null list.
      this.likePeoples = likePeoples;
      // Each check throws when its argument is null; author, strategy, recId and extraData may be
      // null and are not checked.
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(desc, "desc");
      Intrinsics.checkNotNullParameter(bannerUrl, "bannerUrl");
      Intrinsics.checkNotNullParameter(previewUrl, "previewUrl");
      Intrinsics.checkNotNullParameter(originUrl, "originUrl");
      Intrinsics.checkNotNullParameter(classifyTwoName, "classifyTwoName");
      Intrinsics.checkNotNullParameter(topicName, "topicName");
      Intrinsics.checkNotNullParameter(likePeoples, "likePeoples");
      this.materialId = id;
      this.title = title;
      this.desc = desc;
      this.whRatio = whRatio;
      this.bannerUrl = bannerUrl;
      this.previewUrl = previewUrl;
      this.originUrl = originUrl;
      this.classifyOne = classifyOne;
      this.classifyTwo = classifyTwo;
      this.classifyTwoName = classifyTwoName;
      this.topicId = topicId;
      this.topicName = topicName;
      this.stickerType = stickerType;
      this.price = price;
      this.mine = mine;
      this.iLike = iLike;
      this.likeNum = likeNum;
      this.displayStyle = displayStyle;
      this.author = author;
      this.strategy = strategy;
      this.rank = rank;
      this.recId = _recId;
      this.status = status;
      this.extraData = extraData;
      // mark is not a parameter, so every construction starts it at 0; the Parcel constructor
      // later overwrites it.
      this.mark = Integer.valueOf(0);
   }

   // Set bits of the mask replace the trailing optional arguments with their defaults.
   public MaterialBean(long id, String title, String desc, double whRatio, String bannerUrl, String previewUrl, String originUrl, long classifyOne,
                       long classifyTwo, String classifyTwoName, long topicId, String topicName, int stickerType, int price, boolean mine, boolean iLike,
                       long likeNum, int displayStyle, UserInfo author, String strategy, long rank, String recId, int status, Object extraData,

         List likePeoples, int mask, DefaultConstructorMarker marker) {
      // Bit n of mask stands for parameter n counting from 0, so bits 18 to 24 cover author
      // through likePeoples; bits below 18 have no effect. Defaults are null for author, strategy,
      // recId and extraData, 0 for rank, -1 for status, and a new empty list for likePeoples. For
      // example, mask 25165824 is 2^23 + 2^24, which nulls extraData and creates an empty
      // likePeoples while keeping the passed status.
      this(id, title, desc, whRatio, bannerUrl, previewUrl, originUrl, classifyOne, classifyTwo, classifyTwoName, topicId, topicName, stickerType, price, mine, iLike, likeNum, displayStyle,
            (mask & 262144) != 0 ? (UserInfo)null : author,
            (mask & 524288) != 0 ? (String)null : strategy,
            (mask & 1048576) != 0 ? 0L : rank,
            (mask & 2097152) != 0 ? (String)null : recId,
            (mask & 4194304) != 0 ? -1 : status,
            (mask & 8388608) != 0 ? (Object)null : extraData,
            (mask & 16777216) != 0 ? (List)(new ArrayList()) : likePeoples);
   }

   public long getMaterialId() {
      return this.materialId;
   }

   public final long getClassifyOne() {
      return this.classifyOne;
   }

   public final long getClassifyTwo() {
      return this.classifyTwo;
   }

   public final String getTopicName() {
      return this.topicName;
   }

   public final int getPrice() {
      return this.price;
   }

   public final String getBannerUrl() {
      return this.bannerUrl;
   }

   public final String getPreviewUrl() {
      return this.previewUrl;
   }

   public final double getWhRatio() {
      return this.whRatio;
   }

   public final long getRank() {
      return this.rank;
   }

   /** The feed session that delivered this material. */
   public final void setSessionId(long sessionId) {
      this.sessionId = sessionId;
   }

   public final long getSessionId() {
      return this.sessionId;
   }

   public final void setRank(long rank) {
      this.rank = rank;
   }

   public final UserInfo getAuthor() {
      return this.author;
   }

   public final void setAuthor(UserInfo author) {
      this.author = author;
   }

   public final long getLikeNum() {
      return this.likeNum;
   }

   public final String getStrategy() {
      return this.strategy;
   }

   /**
    * Returns recId as stored: the JSON constructor sets it to an empty string when absent, while
    * the Parcel and full constructors can leave it null.
    */
   public final String getRecommendId() {
      return this.recId;
   }

   public boolean isILike() {
      return this.iLike;
   }

   // Null strings read from the parcel fall back to empty ones.
   public MaterialBean(Parcel parcel) {
      // Reads fields in exactly the order writeToParcel writes them, so reordering either side
      // shifts every later value. Mask 25165824 defaults only extraData to null and likePeoples to
      // a new empty list, since neither is written. Unlike the fallback text fields, strategy and
      // recId are read raw and may stay null.
      this(parcel.readLong(), Objects.toString(parcel.readString(), ""), Objects.toString(parcel.readString(), ""), parcel.readDouble(), Objects.toString(parcel.readString(), ""), Objects.toString(parcel.readString(), ""), Objects.toString(parcel.readString(), ""), parcel.readLong(), parcel.readLong(), Objects.toString(parcel.readString(), ""), parcel.readLong(), Objects.toString(parcel.readString(), ""), parcel.readInt(), parcel.readInt(), parcel.readByte() != 0, parcel.readByte() != 0, parcel.readLong(), parcel.readInt(), (UserInfo)parcel.readParcelable(UserInfo.class.getClassLoader()), parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readInt(), (Object)null, (List)null, 25165824, (DefaultConstructorMarker)null);
      // mark is written last with writeValue, so it must be read last. The value replaces the 0
      // set by the full constructor, and anything that is not an Integer, including a written
      // null, becomes null.
      Object value = parcel.readValue(Integer.TYPE.getClassLoader());
      this.mark = (Integer)(value instanceof Integer?value:null);
   }

   public MaterialBean(JSONObject dataJson) throws JSONException {
      // Mask 29097984 is 2^18 + 2^19 + 2^20 + 2^21 + 2^23 + 2^24. It defaults author, strategy,
      // recId and extraData to null, rank to 0 and likePeoples to a new empty list, while status
      // comes from the JSON, or 1 when absent. getLong throws JSONException when id, c1, c2 or tp
      // is missing. optString yields an empty string for absent keys, so the null checks pass. The
      // two flags are true only for the value 1, so 2 reads as false.
      this(dataJson.getLong("id"), dataJson.optString("ti"), dataJson.optString("de"), dataJson.optDouble("ra", -1.0), dataJson.optString("ba"), dataJson.optString("pv"), dataJson.optString("or"), dataJson.getLong("c1"), dataJson.getLong("c2"), dataJson.optString("c2nm"), dataJson.getLong("tp"), dataJson.optString("tpnm"), dataJson.optInt("st", 0), dataJson.optInt("pr", 0), dataJson.optInt("mine", 0) == 1, dataJson.optInt("il", 0) == 1, dataJson.optLong("ln", 0L), dataJson.optInt("ds", 0), (UserInfo)null, (String)null, 0L, (String)null, dataJson.optInt("status", 1), (Object)null, (List)null, 29097984, (DefaultConstructorMarker)null);
      JSONObject authorJson = dataJson.optJSONObject("aut");
      // author stays null when the aut entry is absent or not a JSON object.
      if (authorJson != null) {
         this.setAuthor(new UserInfo(authorJson));
      }
      // These replace the null defaults, using an empty string when the key is absent.
      this.strategy = dataJson.optString("strategy", "");
      this.recId = dataJson.optString("recId", "");
      JSONArray headUrls = dataJson.optJSONArray("l_hps");
      if (headUrls != null) {
         // Clears the list created by the mask default, then appends each array entry as a string
         // in array order.
         this.likePeoples.clear();
         int length = headUrls.length();
         for (int i = 0; i < length; i++) {
            this.likePeoples.add(headUrls.getString(i));
         }
      }
   }

   public int describeContents() {
      return 0;
   }

   /**
    * Writes fields in the same order the Parcel constructor reads them; extraData, likePeoples and
    * sessionId are not written.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      parcel.writeLong(this.materialId);
      parcel.writeString(this.title);
      parcel.writeString(this.desc);
      parcel.writeDouble(this.whRatio);
      parcel.writeString(this.bannerUrl);
      parcel.writeString(this.previewUrl);
      parcel.writeString(this.originUrl);
      parcel.writeLong(this.classifyOne);
      parcel.writeLong(this.classifyTwo);
      parcel.writeString(this.classifyTwoName);
      parcel.writeLong(this.topicId);
      parcel.writeString(this.topicName);
      parcel.writeInt(this.stickerType);
      parcel.writeInt(this.price);
      parcel.writeByte((byte)(this.mine?1:0));
      parcel.writeByte((byte)(this.iLike?1:0));
      parcel.writeLong(this.likeNum);
      parcel.writeInt(this.displayStyle);
      // A null author is written as a null marker and read back as null by readParcelable.
      parcel.writeParcelable((Parcelable)this.author, flags);
      parcel.writeString(this.strategy);
      parcel.writeLong(this.rank);
      parcel.writeString(this.recId);
      parcel.writeInt(this.status);
      // writeValue tags the value with its type, so a null mark round-trips as null.
      parcel.writeValue(this.mark);
   }

   /**
    * Includes the id, like flag, text, ratio, URL, category, topic, sticker, price and author
    * fields. Counts, rank, recommendation data, status, the like list and mark are left out.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("MaterialBean(id=");
      builder.append(this.materialId);
      builder.append(",iLike='");
      builder.append(this.iLike);
      builder.append("', title='");
      builder.append(this.title);
      builder.append("', desc='");
      builder.append(this.desc);
      builder.append("', whRatio=");
      builder.append(this.whRatio);
      builder.append(", bannerUrl='");
      builder.append(this.bannerUrl);
      builder.append("', previewUrl='");
      builder.append(this.previewUrl);
      builder.append("', originUrl='");
      builder.append(this.originUrl);
      builder.append("', classifyOne=");
      builder.append(this.classifyOne);
      builder.append(", classifyTwo=");
      builder.append(this.classifyTwo);
      builder.append(", classifyTwoName='");
      builder.append(this.classifyTwoName);
      builder.append("', topicId=");
      builder.append(this.topicId);
      builder.append(", topicName='");
      builder.append(this.topicName);
      builder.append("', stickerType=");
      builder.append(this.stickerType);
      builder.append(", price=");
      builder.append(this.price);
      builder.append(", author=");
      builder.append(this.author);
      builder.append(")");
      return builder.toString();
   }

   /**
    * Android calls this to rebuild single instances and to allocate typed arrays; the marker
    * constructor only delegates to the no-argument one.
    */
   public static final class MaterialBeanCreator implements Creator<MaterialBean> {
      public MaterialBeanCreator() {
      }

      public MaterialBeanCreator(DefaultConstructorMarker marker) {
         this();
      }

      public MaterialBean createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         return new MaterialBean(parcel);
      }

      public MaterialBean[] newArray(int size) {
         return new MaterialBean[size];
      }
   }
}
