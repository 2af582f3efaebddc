package app.start;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.deeplink.DeepLinkManager;

/** Deep links: links that name an older package of the app are rewritten to this package; others stay. */
public class DeepLinkPackageTest {

    @Test
    public void legacyPackageNamesAreRewrittenOnce() {
        DeepLinkManager.Companion manager = DeepLinkManager.INSTANCE;
        assertEquals("xapplink://com.lanvorio.mmcameracts/home", manager.mapPackage("xapplink://com.ptu.photoeditor/home"));
        assertEquals("xapplink://com.lanvorio.mmcameracts/home", manager.mapPackage("xapplink://com.swifthawk.picku.free/home"));
        assertEquals("xapplink://com.lanvorio.mmcameracts/home", manager.mapPackage("xapplink://com.lanvorio.mmcameracts/home"));
        assertEquals("xapplink://photoeditor.example/collage", manager.mapPackage("xapplink://photoeditor.example/collage"));
    }
}
