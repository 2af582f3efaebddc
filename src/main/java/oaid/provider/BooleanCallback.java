package oaid.provider;

public interface BooleanCallback {
    void onResult(boolean result);
}
