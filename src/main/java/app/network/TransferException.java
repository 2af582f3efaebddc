package app.network;

import java.io.IOException;

/** The request was cancelled before it finished. */
public class TransferException extends IOException {
}
