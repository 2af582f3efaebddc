package adapter.loader;

public class AdWrapper {
    /**
     * 广告类型
     */
    public String type;

    public String getType() {
        return type;
    }
}
