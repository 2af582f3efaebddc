package ads.mediation.loader;

public interface AdapterMap {
    void onResult(AdWrapper adWrapper);
}
