package app.camera.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.graphics.Bitmap;

import belveTo.EditPanelView;

import app.camera.core.feature.cutout.edit.model.CutoutDraft;
import app.camera.core.preview.BackgroundLayerElement;
import app.crop2.CropRecord;
import app.cutout.core.feature.data.LayerInfo;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.layer.MaskDrawView;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.loader.BitmapLoader;
import app.page.BasePage;
import app.page.SelectEvent;
import app.section.Section;
import app.sticker.resource.item.StickerItem;
import app.editor.graphics.mask.brush.IdGenerator;

/**
 * The layer manager of the editor with the elements saved at the last refresh: a panel compares
 * the live elements with them to tell a change, and puts them back when it is cancelled.
 */
public class EditLayerManager extends LayerManager {

    public EditPanelView bridge;

    public final Map<Layer, BackgroundLayerElement> savedElements = new HashMap<>();

    public BackgroundLayerElement savedBackground;

    public void setBridge(EditPanelView bridge) {
        this.bridge = bridge;
        refresh();
    }

    /** Adds the layer and gives it a page that shows the section. */
    public void registerLayer(Layer layer, Section section) {
        addLayer(layer);
        getPageMap().put(layer, new SelectEvent(section));
    }

    /** The page that shows the section; null when none does. */
    public BasePage findPage(Section section) {
        Layer layer = findLayer(section);
        return layer == null ? null : getPageMap().get(layer);
    }

    /** The element the layer had at the last refresh; null for a layer not saved. */
    public BackgroundLayerElement getElement(Layer layer) {
        return savedElements.get(layer);
    }

    /** The background element as it was at the last refresh. */
    public BackgroundLayerElement getBackgroundElement() {
        return savedBackground;
    }

    /** Saves a copy of the current element of every layer and of the background. */
    public void refresh() {
        savedElements.clear();
        List<Layer> all = new ArrayList<>(getLayers());
        all.addAll(getPageMap().keySet());
        if (bridge != null) {
            all.addAll(bridge.getLayersList());
        }
        for (Layer layer : all) {
            save(layer);
            if (layer instanceof FilterEffect) {
                save(((FilterEffect) layer).getMaskLayer());
            }
        }
        BackgroundLayerElement background = bridge == null ? null : bridge.getBackgroundLayerElement();
        savedBackground = copyOf(background);
    }

    private void save(Layer layer) {
        if (layer != null && layer.getElement() != null) {
            savedElements.put(layer, copyOf(layer.getElement()));
        }
    }

    private static BackgroundLayerElement copyOf(BackgroundLayerElement element) {
        if (element == null) {
            return null;
        }
        BackgroundLayerElement copy = element.copy();
        if (copy.imageAdjustments != null) {
            copy.imageAdjustments = copy.imageAdjustments.copy();
        }
        return copy;
    }

    /** A new layer showing the crop record's picture, held by this manager. */
    public FilterEffect createEffect(CropRecord crop) {
        BackgroundLayerElement element = new BackgroundLayerElement();
        element.cropRecord = crop;
        element.mCropSubMenu = crop.cropKey;
        FilterEffect effect = new FilterEffect(element, crop.getBitmap());
        addLayer(effect);
        return effect;
    }

    /** A sticker picked in the tabs becomes a new layer of the given type on the editor; done runs once it stands. */
    public void addItem(StickerItem item, EditPanelView host, int type, Runnable done) {
        Bitmap bitmap = BitmapLoader.load(item.getFilePath());
        if (bitmap == null) {
            return;
        }
        CropRecord crop = new CropRecord();
        crop.thumbKey = crop.cropKey = String.valueOf(IdGenerator.nextId());
        crop.bitmap = bitmap;
        BitmapCacheManager.getInstance().putBitmap(crop.cropKey, bitmap);
        FilterEffect effect = createEffect(crop);
        effect.setLayerType(type);
        effect.getElement().name = item.getItemId();
        host.addLayer(effect);
        if (done != null) {
            done.run();
        }
    }

    /** Puts the new layer on the editor, placed and scaled to the picture, which then goes back to the given edit mode. */
    public void applyEffect(FilterEffect effect, int editMode) {
        if (bridge != null) {
            bridge.getStickerLayout().fitLayerToClip(effect);
            bridge.setEditMode(editMode);
        }
    }

    /** Puts a sticker of a draft on the editor, owned by the main cutout sticker's group. */
    public void attachSticker(FilterEffect sticker, FilterEffect main, EditPanelView host) {
        if (sticker == null) {
            return;
        }
        if (main != null) {
            sticker.ownerId = main.getGroupId();
        }
        host.addLayer(sticker);
        addLayer(sticker);
    }

    /** The draft's background item becomes the mask layer over the background. */
    public void applyBackground(LayerInfo info, Context context, EditPanelView host, CutoutDraft loader) {
        Bitmap bitmap = BitmapLoader.load(info.path);
        if (bitmap == null) {
            return;
        }
        BackgroundLayerElement element = elementOf(info);
        host.getStickerView().setBackgroundLayerMask(new MaskLayer(new MaskDrawView(element, bitmap), element, bitmap));
    }

    /** A layer of the draft, read from its picture file, on the editor and held here. */
    public void addLayer(LayerInfo info, Context context, EditPanelView host, CutoutDraft loader) {
        Bitmap bitmap = BitmapLoader.load(info.path);
        if (bitmap == null) {
            return;
        }
        FilterEffect effect = new FilterEffect(elementOf(info), bitmap);
        host.addLayer(effect);
        addLayer(effect);
    }

    private static BackgroundLayerElement elementOf(LayerInfo info) {
        BackgroundLayerElement element = new BackgroundLayerElement();
        element.type = info.type;
        element.path = info.path;
        return element;
    }
}
