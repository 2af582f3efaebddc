package app.gl.render.node.blend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.gl.filter2.FilterManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllInOneBlendNodeTest {

    /** The blend node takes the program that the manager recorded under the mode's shader name. */
    @Test
    public void blendModePicksProgramRecordedByManager() {
        FilterManager manager = new FilterManager();
        manager.getResults().put("SubtractBlend", 7);
        manager.getResults().put("NormalBlend", 3);
        AllInOneBlendNode node = new AllInOneBlendNode();
        node.setShaderManager(manager);

        node.setBlendMode(BlendMode.Subtract);
        assertEquals(7, node.getProgram());
        assertTrue(node.isReady());

        // Normal and the modes without a case share the NormalBlend program.
        node.setBlendMode(BlendMode.Dissolve);
        assertEquals(3, node.getProgram());

        // A mode whose program the manager never recorded leaves the node not ready.
        node.setBlendMode(BlendMode.Darken);
        assertEquals(-2, node.getProgram());
        assertFalse(node.isReady());
    }
}
