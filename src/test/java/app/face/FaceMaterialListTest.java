package app.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Looper;

import com.abc.camera.view.MaterialListLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.material.adapter.EffectMaterial;

import static org.robolectric.Shadows.shadowOf;

/**
 * The face camera's material strip: rebuilding it on a chosen group selects that group's first
 * face, hands it to the page's listener, and marks that group's tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceMaterialListTest {

    @Test
    public void updatedGroupSelectsItsFirstFace() {
        Context context = RuntimeEnvironment.getApplication();
        MaterialListLayout strip = new MaterialListLayout(context, null);
        List<EffectMaterial> picked = new ArrayList<>();
        strip.setMaterialItemClickListener((position, item) -> picked.add(item));

        EffectMaterial hot1 = new EffectMaterial(1, "Hot", 11, "Smile");
        EffectMaterial hot2 = new EffectMaterial(1, "Hot", 12, "Wink");
        EffectMaterial new1 = new EffectMaterial(2, "New", 21, "Star");
        Map<String, List<EffectMaterial>> groups = new LinkedHashMap<>();
        groups.put("Hot", Arrays.asList(hot1, hot2));
        groups.put("New", Arrays.asList(new1));

        strip.updateGroups(groups, "New", true, false, Arrays.asList("Hot", "Missing", "New"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, picked.size());
        assertSame(new1, picked.get(0));
        assertSame(new1, strip.faceAdapter.selectedItem);
        assertEquals("New", strip.selectedGroup);
        assertEquals(1, strip.selectedPosition);
        assertEquals(2, strip.faceAdapter.getPositionById("21"));
    }
}
