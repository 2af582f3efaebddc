/*
 * Gson-mapped record of one equity for a user in an app; only endTime and times are var, so
 * callers can update them in place.
 */
package com.brilaria.lazyprofit.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Equity(
    @SerializedName("appId") val appId: String,  //应用id
    @SerializedName("userId") val userId: String,  //用户id
    @SerializedName("equityId") val equityId: String,  //权益id
    @SerializedName("equityName") val equityName: String,  //权益名称
    @SerializedName("endTime") var endTime: Long,  //权益过期时间
    @SerializedName("equityIds") val equityIds: String,
    @SerializedName("times") var times : Int,
    @SerializedName("timesEquityIds") val timesEquityIds: String,  // 跟次数相关的权益
)
