/*
 * Turns a tab index and an id into a renderer for one collage layer, and gathers the full layer
 * list for a tab. getLayers merges the output of two builders into one new list. createLayer picks
 * one concrete PieceGroupRenderer per id and falls back to a default, so it never returns null.
 * Both methods are static and share no state.
 */
package app.collage.ui.fragment.pager;

import java.util.ArrayList;
import java.util.List;

import app.collage.ui.fragment.pager.basic.AdConfig;
import app.collage.ui.fragment.pager.basic.AdapterMap;
import app.material.db.SolidMaterial;
import app.collage.ui.fragment.pager.basic.PresetLayout;
import app.widget.puzzle.view.edit.shape.PieceGroupRenderer;
import app.grid.layout.view.edit.presets.GridPresetSeven;
import app.grid.layout.view.edit.presets.GridPresetTwo;
import app.collage.ui.fragment.pager.presets.AdConfigProxy;
import app.collage.ui.fragment.pager.presets.GridPresetEight;
import app.collage.ui.fragment.pager.presets.ExecutorHolder;
import app.collage.ui.fragment.pager.presets.GridPresetThree;
import app.face.effect.module.grid.presets.GridPresetOne;
import app.grid.layout.presets.SplitLayoutPattern;
import app.collage.ui.fragment.pager.presets.GridPresetFive;
import app.collage.ui.fragment.pager.presets.GridPresetNine;

public class MaterialTabListener {

    /**
     * Returns a new list with ExecutorHolder's layers first, then AdapterMap's, both built for the
     * same tabIndex. Adding to or removing from it leaves the builders' own lists unchanged.
     */
    public static List<PieceGroupRenderer> getLayers(int tabIndex) {
        List<PieceGroupRenderer> backgroundLayers = new ArrayList<>();
        backgroundLayers.addAll(ExecutorHolder.build(tabIndex));
        backgroundLayers.addAll(AdapterMap.build(tabIndex));
        return backgroundLayers;
    }


    /**
     * Every path builds a new object from categoryId, so no id is rejected.
     */
    public static PieceGroupRenderer createLayer(int tabIndex, int id, int categoryId) { // 创建图层
        // Only tab 0 uses this first table. Any other index, including a negative one, goes to the
        // second table.
        if (tabIndex == 0) {
            switch (id) {
                case 2:
                    return new PresetLayout(categoryId);
                case 1:
                    return new AdConfig(categoryId);
                case 3:
                    return new SolidMaterial(categoryId);
                // On tab 0, id 1 and any unknown id (for example 7) both give AdConfig.
                default:
                    return new AdConfig(categoryId);
            }
        } else {
            // Ids 1 to 9 each map to their own renderer class.
            switch (id) {
                case 1:
                    return new GridPresetOne(categoryId);
                case 2:
                    return new GridPresetTwo(categoryId);
                case 3:
                    return new GridPresetThree(categoryId);
                case 4:
                    return new SplitLayoutPattern(categoryId);
                case 5:
                    return new GridPresetFive(categoryId);
                case 6:
                    return new AdConfigProxy(categoryId);
                case 7:
                    return new GridPresetSeven(categoryId);
                case 8:
                    return new GridPresetEight(categoryId);
                case 9:
                    return new GridPresetNine(categoryId);
                // Id 1 and unknown ids both give GridPresetOne here.
                default:
                    return new GridPresetOne(categoryId);
            }
        }
    }
}
