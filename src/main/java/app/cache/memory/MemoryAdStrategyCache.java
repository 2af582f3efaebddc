package app.cache.memory;

public class MemoryAdStrategyCache extends AdStrategyCache {


    public static volatile MemoryAdStrategyCache instance = null;

    public static MemoryAdStrategyCache getInstance() {
        if (null == instance) {
            synchronized (MemoryAdStrategyCache.class) {
                if (null == instance) {
                    instance = new MemoryAdStrategyCache();
                }
            }
        }
        return instance;
    }

}
