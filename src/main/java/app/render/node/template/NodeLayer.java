/*
 * Snapshots an editor layer or filter effect into a plain node for rendering. The two static
 * factories copy the id, matrix, section and background, and fromEffect also snapshots the
 * effect's mask layer into maskNode, using the section of the page the layer manager finds for it.
 * copy duplicates a node, and getPreview and getBitmap look up cached bitmaps by keys held in the
 * background.
 */
package app.render.node.template;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.page.BasePage;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.brush.layer.Layer;
import app.camera.menu.LayerManager;
import app.camera.menu.BitmapCacheManager;
import app.camera.core.preview.BackgroundLayerElement;
import app.section.Section;

/*
图层
 */
public class NodeLayer {
    public BackgroundLayerElement background;
    public Matrix matrix;
    public Section section;
    public int mode;
    public int maskId;//如果是普通图层，此项为0
    public int id;

    public NodeLayer maskNode;//不含 maskNode.maskNode

    /**
     * Effect nodes always get mode 0 and keep maskId 0; a null effect gives null, and a mask whose
     * page mManager cannot find leaves maskNode null.
     */
    public static NodeLayer fromEffect(FilterEffect effect, Section currentSection, LayerManager mManager) {
        if(effect == null) {
            return null;
        }
        NodeLayer node = new NodeLayer();
        node.id = effect.getId();
        MaskLayer mask = effect.getMask();
        if(mask != null) {
            BasePage page = mManager.findPage(mask);
            if(page != null) {
                node.maskNode =  fromProvider(mask, page.getSection());
            }
        }
        node.section = currentSection;
        node.mode = 0;
        // The matrix is copied so later edits to the effect do not move this snapshot.
        node.matrix = new Matrix(effect.getMatrix());
        if(effect.getBackground() != null) {
            node.background = effect.getBackground().copy();
        }

        return node;
    }

    /**
     * Only a MaskLayer sets maskId and the render mode; other layers keep both at 0, and maskNode
     * is never set here.
     */
    public static NodeLayer fromProvider(Layer layer, Section section) {
        if(layer == null) {
            return null;
        }
        NodeLayer node = new NodeLayer();
        node.id = layer.getId();
        if(layer instanceof MaskLayer) {
            node.maskId = ((MaskLayer)layer).maskDrawView.getId();
            node.mode = ((MaskLayer)layer).getRenderMode();
        }
        node.section = section;
        node.matrix = new Matrix(layer.getMatrix());
        if(layer.getBackground() != null) {
            node.background = layer.getBackground().copy();
        }

        return node;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * maskNode is not copied, so the copy has none; section is shared rather than duplicated.
     */
    public NodeLayer copy() {
        NodeLayer node = new NodeLayer();
        node.matrix = new Matrix(matrix);
        node.section = this.section;
        // Background stays null when this layer has none.
        if(background != null) {
            node.background = background.copy();
        }
        node.mode = this.mode;
        node.id = this.id;
        node.maskId = this.maskId;
        return node;
    }

    /**
     * Expects background to be set, though both factories leave it null when the source has none;
     * the bitmap comes from the shared cache by the background's cacheKey.
     */
    public Bitmap getPreview() {
        return BitmapCacheManager.getInstance().getBitmap(background.cacheKey);
    }

    /**
     * Same cache lookup, keyed by the background's mCropSubMenu value instead of cacheKey.
     */
    public Bitmap getBitmap() {
        return BitmapCacheManager.getInstance().getBitmap(background.mCropSubMenu);
    }
}
