/*
 * Plain value holder for three strings: avatar, name and content.
 */
package com.brilaria.lazyprofit.bean

import androidx.annotation.Keep

@Keep
data class BarrageAndComment(
    val avatar: String,
    val name: String,
    val content: String
)
