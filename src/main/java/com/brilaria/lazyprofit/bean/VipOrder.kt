/*
 * Holds one VIP order record and turns it into either a JSON object or a single text line. Both
 * toJson and toString get every key and label by calling StringDecoder.decode on a fixed literal
 * each time they run. The class is immutable: all eleven properties are vals. Prices stay a
 * String, times are Long values, and status, period type and count are Int values.
 */
package com.brilaria.lazyprofit.bean

import androidx.annotation.Keep
import org.json.JSONObject
import app.camera.core.StringDecoder

@Keep
data class VipOrder(
    val userId: String,
    val orderId: String,
    val orderStatus: Int,
    val payTime: Long,
    val startTime: Long,
    val endTime: Long,
    val goodsName: String,
    val channelId: String,
    val price: String,
    val periodType: Int,
    val times: Int
) {
    /**
     * Builds a new JSONObject on every call with eleven entries, one per property. Int and Long
     * values are stored as JSON numbers and String values as JSON strings.
     */
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put(StringDecoder.decode("FBlcJyQF"), userId)
            put(StringDecoder.decode("DhhdMB8oDg=="), orderId)
            put(StringDecoder.decode("DhhdMB8yHlghGBI="), orderStatus)
            put(StringDecoder.decode("EQtAAQQMDw=="), payTime)
            put(StringDecoder.decode("Eh5YJxk1A1Qw"), startTime)
            put(StringDecoder.decode("BARdAQQMDw=="), endTime)
            put(StringDecoder.decode("BgVWMR4vC1Qw"), goodsName)
            put(StringDecoder.decode("AgJYOwMEBnAx"), channelId)
            put(StringDecoder.decode("ERhQNgg="), price)
            put(StringDecoder.decode("EQ9LPAIFPkAlCA=="), periodType)
            put(StringDecoder.decode("FQNUMB4="), times)
        }
    }

    /**
     * Replaces the generated data-class toString by joining each decoded label with its property
     * value in declaration order, ending with a closing parenthesis.
     */
    override fun toString(): String {
        return "${StringDecoder.decode("NwNJGh8FD0t9GBIPSxwJXA==")}$userId${
            StringDecoder.decode(
                "TUpWJwkEGHAxUA=="
            )
        }$orderId${
            StringDecoder.decode(
                "TUpWJwkEGGohDBUfSmg="
            )
        }$orderStatus${
            StringDecoder.decode(
                "TUpJNBQ1A1QwUA=="
            )
        }$payTime${StringDecoder.decode("TUpKIQwTHm08AARX")}$startTime${
            StringDecoder.decode(
                "TUpcOwk1A1QwUA=="
            )
        }$endTime${StringDecoder.decode("TUpeOgIFGXc0AARX")}$goodsName${
            StringDecoder.decode(
                "TUpaPQwPBFw5JAVX"
            )
        }$channelId${StringDecoder.decode("TUpJJwQCDwQ=")}$price${
            StringDecoder.decode(
                "TUpJMB8IBV0BFBEPBA=="
            )
        }$periodType${StringDecoder.decode("TUpNPAAEGQQ=")}$times)"
    }
}
