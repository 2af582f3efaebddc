/*
 * Pairs one log id with a mutable list of Equity records.
 */
package com.brilaria.lazyprofit.bean

import androidx.annotation.Keep

@Keep
data class EquityLogId (
    val logId: String,
    val equityList: MutableList<Equity>
)
