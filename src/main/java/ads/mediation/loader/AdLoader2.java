package ads.mediation.loader;

public interface AdLoader2<C extends AdMetadata, T extends AdWrapper<?, C>> {
    void load(C config, AdLoadListener<T> listener);
}
