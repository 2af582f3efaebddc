package ads.listeners;

public interface VideoAdListener2 {
    void onVideoLoad();

    void onVideoAdPaused();

    void onVideoAdContinuePlay();

    void onVideoAdStartPlay();

    void onVideoAdComplete();
}
