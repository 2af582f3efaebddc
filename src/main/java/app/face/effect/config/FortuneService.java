/*
 * Declares a fortune lookup by image path, gender, cache flag and timeout, plus release.
 */
package app.face.effect.config;

import app.agefusion.function.FortuneResult;

public interface FortuneService {
    FortuneResult load(String fd, String localPath, boolean isFemale, boolean enableCache, int timeoutSec);

    void release();
}
