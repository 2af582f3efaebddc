package app.data.db.dao.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "portrait_bean")
public final class PortraitBean {
   @PrimaryKey(autoGenerate = true)
   public long id;
   @ColumnInfo(name = "picture_id")
   public long pictureId;
   @ColumnInfo(name = "picture_path")
   public String picturePath;
   @ColumnInfo(name = "has_face")
   public boolean hasFace;

   public final long getId() {
      return this.id;
   }

   public final long getPictureId() {
      return this.pictureId;
   }

   public final void setPictureId(long pictureId) {
      this.pictureId = pictureId;
   }

   public final String getPicturePath() {
      return this.picturePath;
   }

   public final void setPicturePath(String picturePath) {
      this.picturePath = picturePath;
   }

   public final boolean getHasFace() {
      return this.hasFace;
   }

   public final void setHasFace(boolean hasFace) {
      this.hasFace = hasFace;
   }

   public PortraitBean(long id, long pictureId, String picturePath, boolean hasFace) {
      super();
      this.id = id;
      this.pictureId = pictureId;
      this.picturePath = picturePath;
      this.hasFace = hasFace;
   }

   // Bits 2, 4 and 8 of defaultsMask select the default for pictureId, picturePath and hasFace.
   public PortraitBean(long id, long pictureId, String picturePath, boolean hasFace, int defaultsMask, DefaultConstructorMarker $constructor_marker) {
      this(id,
              (defaultsMask & 2) != 0 ? 0L : pictureId,
              (defaultsMask & 4) != 0 ? null : picturePath,
              (defaultsMask & 8) != 0 ? false : hasFace);
   }

   public PortraitBean() {
      this(0L, 0L,(String) null, false,14,(DefaultConstructorMarker) null);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PortraitBean)) {
         return false;
      } else {
         PortraitBean bean = (PortraitBean)other;
         if (this.id != bean.id) {
            return false;
         } else if (this.pictureId != bean.pictureId) {
            return false;
         } else if (!Intrinsics.areEqual(this.picturePath, bean.picturePath)) {
            return false;
         } else {
            return this.hasFace == bean.hasFace;
         }
      }
   }

   @Override
   public int hashCode() {
      int result = Long.hashCode(this.id);
      result = ((result * 31 + Long.hashCode(this.pictureId)) * 31 + (this.picturePath == null ? 0 : this.picturePath.hashCode())) * 31;
      int faceHash = this.hasFace ? 1 : 0;
      if (faceHash != 0) {
         faceHash = 1;
      }

      return result + faceHash;
   }

   @Override
   public String toString() {
      return StringDecoder.decode("") + this.id
              + StringDecoder.decode("") + this.pictureId
              + StringDecoder.decode("") + this.picturePath
              + StringDecoder.decode("") + this.hasFace + ')';
   }
}
