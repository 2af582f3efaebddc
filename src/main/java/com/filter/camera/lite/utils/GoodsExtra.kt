/*
 * Holds display strings for a purchasable item and lets it travel in a Bundle or Intent through a
 * hand-written Parcelable. writeToParcel writes the thirteen properties as strings in declaration
 * order. The CREATOR companion reads them back in that same order into the constructor. The two
 * lists must therefore stay aligned whenever a property is added, removed or reordered.
 */
package com.filter.camera.lite.utils

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming the class and its members.
 */
@Keep
data class GoodsExtra(
    val position: String,
    val tag: String?,
    val bottom: String?,
    val unitPrice:String?,
    val newUnitPrice:String?,
    val underLine:String?,
    val leftPrice:String?,
    val rightPrice:String?,
    val unitSuffix:String?,
    val isHidden:String?,
    val payMode:String?,
    val bindGoodsId:String?,
    val everyPrice:String?,
) : Parcelable {
    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // position is the only non-null property; writeString also accepts the nullable ones.
        out.writeString(position)
        out.writeString(tag)
        out.writeString(bottom)
        out.writeString(unitPrice)
        out.writeString(newUnitPrice)
        out.writeString(underLine)
        out.writeString(leftPrice)
        out.writeString(rightPrice)
        out.writeString(unitSuffix)
        out.writeString(isHidden)
        out.writeString(payMode)
        out.writeString(bindGoodsId)
        out.writeString(everyPrice)
    }

    companion object CREATOR : Parcelable.Creator<GoodsExtra> {
        override fun createFromParcel(parcel: Parcel): GoodsExtra {
            // The first read uses !!, so a parcel whose first string is null throws a
            // NullPointerException instead of building an object.
            return GoodsExtra(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        /**
         * Returns an array of the requested size with every slot null, ready for the framework to
         * fill.
         */
        override fun newArray(size: Int): Array<GoodsExtra?> {
            return arrayOfNulls(size)
        }
    }
}
