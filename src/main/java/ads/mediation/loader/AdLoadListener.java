package ads.mediation.loader;

public interface AdLoadListener<T extends AdWrapper<?, ?>> {
    void onFailure();

    void onSuccess(T result);
}
