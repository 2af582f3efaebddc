/*
 * One app-wide LiveData holding a Boolean for observers to watch.
 */
package app.net.http.client.codec;

import androidx.lifecycle.MutableLiveData;

public final class BooleanLiveData extends MutableLiveData<Boolean> {
    public static final BooleanLiveData INSTANCE = new BooleanLiveData();
}
