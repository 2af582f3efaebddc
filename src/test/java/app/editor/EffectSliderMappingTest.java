package app.editor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.filter.effects.ContrastSliderMapping;
import app.filter.effects.SaturationSliderMapping;
import app.filter.effects.SharpenFilter$1;
import app.layout.geometry.AffineMap;

/** The effect sliders (0..100) map linearly onto each filter's value range, 50 meaning "no change". */
public class EffectSliderMappingTest {
    private static float at(AffineMap map, float slider) {
        return map.scale * slider + map.offset;
    }

    @Test
    public void slidersMapOntoTheFilterRanges() {
        AffineMap contrast = ContrastSliderMapping.INSTANCE.invoke();
        assertEquals(0.8f, at(contrast, 0f), 1e-5f);
        assertEquals(1.0f, at(contrast, 50f), 1e-5f);
        assertEquals(1.2f, at(contrast, 100f), 1e-5f);
        AffineMap saturation = SaturationSliderMapping.INSTANCE.invoke();
        assertEquals(0f, at(saturation, 0f), 1e-5f);
        assertEquals(2f, at(saturation, 100f), 1e-5f);
        AffineMap sharpness = SharpenFilter$1.INSTANCE.invoke();
        assertEquals(-2f, at(sharpness, 0f), 1e-5f);
        assertEquals(1f, at(sharpness, 75f), 1e-5f);
    }
}
