package sdk.error.network;

/** The device's network state does not allow the request. */
public class NetworkStateException extends Exception {
}
