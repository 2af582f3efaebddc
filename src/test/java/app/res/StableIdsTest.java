package app.res;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ids that the code writes as numbers name the same resources at run time. */
@RunWith(RobolectricTestRunner.class)
public class StableIdsTest {

    @Test
    public void everyPinnedIdResolvesToItsName() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (String line : Files.readAllLines(Paths.get("build/stable-ids.txt"))) {
            // com.lanvorio.mmcameracts:type/name = 0x7f......
            String[] parts = line.split(" = ");
            int id = Integer.parseUnsignedInt(parts[1].substring(2), 16);
            assertEquals(parts[0], res.getResourceName(id));
        }
        // the inline literals of CutoutEditPage and SaveResultActivity
        assertEquals("back", res.getResourceEntryName(2131361959));
        assertEquals("color", res.getResourceTypeName(2131099811));
        assertEquals(9, res.getInteger(0x7f0b0013));
    }
}
