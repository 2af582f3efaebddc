package app.sdk.auth.login.handler;

/** The account client's hook for hidden strings: hands each one back unchanged. */
public class StringDecoder {

    public String decode(String value) {
        return value;
    }
}
