package oaid.provider;

import java.util.Map;

import user.tag.TagProvider;

public interface IdSupplier2 extends TagProvider {
    String getAppId();

    boolean isAllowed();

    String getOaidValue();

    String getProviderName();

    boolean hasSupport();

    void startListening();

    String getSource();

    void collectDeviceFlags(Map<String, String> outMap, String source);

    boolean isInitialized();

    String getAppKey();

    void collectInfo(Map<String, String> params);

    boolean shouldCollect();

    boolean isEnabledByConfig();

    boolean isValid();
}
