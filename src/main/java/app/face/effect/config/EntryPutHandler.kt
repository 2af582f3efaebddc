/*
 * Success callback for one request: it clears the fragment's error code, stores the received
 * string under the request's key, then notifies the fragment about that request.
 */
package app.face.effect.config

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import app.agefusion.function.RequestParams

class EntryPutHandler(private val fragment: AlbumBucketFragment, private val request: RequestParams) :
    Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(value: String) {
        fragment.errorCode = 0
        fragment.entryMap[request.key()] = value
        // The notification comes after the store, so the fragment can already read the new value.
        fragment.notifyEntry(request)
    }
}
