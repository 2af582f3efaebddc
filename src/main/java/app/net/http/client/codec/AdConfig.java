package app.net.http.client.codec;

/** Gives ApiClient the cookie of an identity. */
public interface AdConfig {
    String apply(String identity);
}
