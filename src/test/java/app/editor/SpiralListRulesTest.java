package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.material.adapter.EffectMaterial;
import app.material.adapter.EffectType;
import app.share.SpiralListView;

import kotlin.Unit;

/**
 * The effect page's material strip: "Original" heads the effects, a downloaded material is chosen
 * at once, and a locked effect that is not downloaded goes to the unlock listener (not paid here)
 * instead of being chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class SpiralListRulesTest {

    @Test
    public void downloadedIsChosenLockedGoesToUnlock() throws Exception {
        SpiralListView list = new SpiralListView(RuntimeEnvironment.getApplication(), null);
        list.setMResourceType(EffectType.EFFECTS);
        List<EffectMaterial> chosen = new ArrayList<>();
        List<String> unlock = new ArrayList<>();
        list.setOnSpiralClick(item -> {
            chosen.add(item);
            return Unit.INSTANCE;
        });
        list.setPayAdvanceMaterialClickListener((id, view) -> unlock.add(id));

        EffectMaterial ready = new EffectMaterial(1, "glow", 5, "Glow");
        EffectMaterial locked = new EffectMaterial(new JSONObject().put("id", "9").put("name", "Neon"), 1, "glow", EffectType.EFFECTS);
        Map<String, List<EffectMaterial>> groups = new LinkedHashMap<>();
        List<EffectMaterial> glow = new ArrayList<>();
        glow.add(ready);
        glow.add(locked);
        groups.put("glow", glow);
        list.showMaterials(groups);
        assertEquals(3, list.adapter.getItemCount());
        assertEquals("Original", list.adapter.getData(0).getTitle());

        View cell = new View(RuntimeEnvironment.getApplication());
        list.onItemClick(cell, locked);
        assertEquals(1, unlock.size());
        assertEquals("9", unlock.get(0));
        assertEquals(0, chosen.size());
        assertNull(list.spiralSelectId);

        list.onItemClick(cell, ready);
        assertSame(ready, chosen.get(0));
        assertEquals("5", list.spiralSelectId);
        assertEquals("5".hashCode(), list.adapter.selectedHash);
    }
}
