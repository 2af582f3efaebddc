/*
 * Bundles a named equity with its list of VipGoods into one Parcelable. The goods are written as a
 * count followed by each item's own parcel data. createFromParcel reads the count first, then
 * rebuilds that many VipGoods in the same order.
 */
package com.filter.camera.lite.utils

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import androidx.annotation.Keep

@Keep
data class VipGoodsGroup(
    val equityId: String,
    val equityName: String,
    val goods: List<VipGoods>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(equityId)
        parcel.writeString(equityName)
        // The size goes before the items so the reader knows how many VipGoods records to consume;
        // an empty list writes just 0.
        parcel.writeInt(goods.size)
        goods.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Creator<VipGoodsGroup> {
        override fun createFromParcel(parcel: Parcel): VipGoodsGroup {
            val equityId = parcel.readString()!!
            val equityName = parcel.readString()!!
            val goods = mutableListOf<VipGoods>().apply {
                // A count of 0 reads nothing further and leaves the list empty.
                repeat(parcel.readInt()) {
                    add(VipGoods.CREATOR.createFromParcel(parcel))
                }
            }
            return VipGoodsGroup(equityId, equityName, goods)
        }

        override fun newArray(size: Int): Array<VipGoodsGroup?> {
            return arrayOfNulls(size)
        }
    }

}
