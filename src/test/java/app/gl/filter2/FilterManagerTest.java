package app.gl.filter2;

import static org.junit.Assert.assertTrue;

import app.gl.filter.ContrastFilter;
import app.gl.filter.HueFilter;
import app.gl.filter.LutFilter;
import app.gl.filter.ShaderFilter;
import app.gl.filter.TemperatureFilter;
import app.gl.render.node.blend.AllInOneBlendNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterManagerTest {

    /**
     * Each filter finds its shader program among those the manager built, under the key it asks
     * for, and is ready to draw after init.
     */
    @Test
    public void filtersFindTheirProgramsAfterInit() {
        FilterManager manager = new FilterManager();
        manager.init();
        ShaderFilter[] filters = {new ContrastFilter(), new HueFilter(), new TemperatureFilter(),
                new LutFilter(), new AllInOneBlendNode()};
        for (ShaderFilter filter : filters) {
            filter.init(manager);
            assertTrue(filter.getInputKey() + " has no program", filter.isReady());
        }
    }
}
