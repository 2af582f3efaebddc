package sdk.error.client;

/** A request the client itself could not make. */
public class ClientException extends Exception {
}
