package app.network;

import okhttp3.OkHttpClient;

/**
 * Callback for configuring the OkHttpClient.
 */
public interface ClientConfigurer {

    /**
     * Called with the client builder, allowing configuration of it.
     *
     * @param builder The OkHttpClient builder.
     */
    void configure(OkHttpClient.Builder builder);

}
