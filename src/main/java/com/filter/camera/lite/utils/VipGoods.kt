/*
 * Moves one purchasable membership item across process or component boundaries with hand-written
 * Parcelable code. A Parcel stores no field names, so writeToParcel and createFromParcel must
 * handle the fields in the same order. The optional extra is preceded by a presence marker.
 */
package com.filter.camera.lite.utils

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import androidx.annotation.Keep

@Keep
data class VipGoods(
    val equityId: String,
    val goodsId: String,
    val goodsName: String,
    val price: String,
    val oriPrice: String,
    val disPrice: String,
    val days: Int,
    val flags: List<String>,
    val images: List<String>,
    val extra: GoodsExtra?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(equityId)
        parcel.writeString(goodsId)
        parcel.writeString(goodsName)
        parcel.writeString(price)
        parcel.writeString(oriPrice)
        parcel.writeString(disPrice)
        parcel.writeInt(days)
        // this.flags is the list property; a bare flags here would mean the Int parameter of
        // writeToParcel, which shadows it.
        parcel.writeStringList(this.flags)
        parcel.writeStringList(images)
        // An int 0 or 1 comes before extra so the reader knows whether GoodsExtra data follows; a
        // null extra writes only the 0.
        if (extra == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extra.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Creator<VipGoods> {
        override fun createFromParcel(parcel: Parcel): VipGoods {
            // Arguments are read in exactly the write order; each !! throws if that slot reads
            // back null.
            return VipGoods(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                if (parcel.readInt() == 0) null else GoodsExtra.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<VipGoods?> {
            return arrayOfNulls(size)
        }
    }

}
