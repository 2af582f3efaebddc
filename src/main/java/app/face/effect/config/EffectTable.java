package app.face.effect.config;

import app.agefusion.function.FortuneResult;

/**
 * The templates of one face effect, grouped for the result screen.
 */
public interface EffectTable {
    void release();

    FortuneResult buildFortune(String mid, String topicName, boolean hasPrimary, boolean hasSecondary, int selectedIndex);
}
