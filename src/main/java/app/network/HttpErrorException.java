package app.network;

public class HttpErrorException extends Exception {

    public HttpErrorException(String detailMessage) {
        super(detailMessage);
    }
}
