/*
 * Runs a mask-layer edit session in the sticker editor, keeping its state in shared fields. init
 * wires in the editor, request and layer manager, and must run before anything else. selectSection
 * picks the target and copies the current mask into maskLayer as a snapshot. createLayer and
 * applyOpacity change the live mask and switch mode. Later, applySelection writes the snapshot
 * back or removes pages, and recordHistory adds an undo record that depends on mode.
 */
package app.camera.menu;

import android.graphics.Bitmap;

import app.editor.graphics.mask.brush.StickerView;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.render.node.template.NodeResult;
import app.sticker.resource.item.StickerItem;
import app.page.BasePage;
import app.section.Section;
import app.share.StickerEditView;
import app.share.StickerHost;

public class BannerFragment {
	
	/** 记录操作前图层信息获取过程的临时图层引用变量  */
	public MaskLayer maskLayer;
	/**
	 * Set by setPendingLayer. recordHistory selects this layer and removes its page, and both
	 * applySelection and recordHistory clear it.
	 */
	public Layer pendingLayer;
	/**
	 * Starts as the section passed to selectSection. In the last branch of applySelection it
	 * becomes the section of the newly attached page.
	 */
	public Section pendingSection;
	
	// 图层id变量维护 Layer's ID [ -1 ]
	public int layerId = -1;	
	/**
	 * Starts as OPTION_DONE, which makes recordHistory record nothing. setPendingLayer sets
	 * OPTION_MASK, createLayer and applyOpacity set OPTION_REPLACE, and selectSection resets it.
	 */
	public int mode = OPTION_DONE;
	private static final int OPTION_DONE = 0;
	private static final int OPTION_MASK = 1;
	private static final int OPTION_REPLACE = 2;
	
	/**
	 * selectSection may swap this for the request's section or a page's section, so it can differ
	 * from pendingSection.
	 */
	public Section section;		// 当前选择项目
	public StickerHost editor;
	public AdRequest request;
	public EditLayerManager wrapper;

	/**
	 * Sends the next recordHistory call into the mask branch.
	 */
	public void setPendingLayer(Layer layer) {
		mode = OPTION_MASK;
		pendingLayer = layer;
	}
	
	public int getLayerId() {
		return layerId;
	}

	/**
	 * Returns "" while no snapshot is held.
	 */
	public String getLayerName() {
		if(maskLayer == null) {
			return "";
		}
		return maskLayer.getInfo().name;
	}
	
	/** 将暂存的图层应用回视图 */
	public void applySelection() {
		pendingLayer = null;
		if (section == null) {
			return;
		}
		Layer layer = wrapper.findLayer(section);
		StickerView view = editor.getStickerView();
		if (section.id == 21101) {
			if (maskLayer != null) {
				// Copying the snapshot onto the section's layer restores the state that
				// selectSection captured.
				copyLayerProperties(maskLayer, (MaskLayer) layer);
				view.setBackgroundLayerMask((MaskLayer) layer);
			} else {
				// With no snapshot, the 21101 branch clears and resets the background, then
				// removes the page for the request's section.
				view.setBackgroundLayerMask(null);
				view.resetBackground();
				BasePage page = wrapper.findPage(request.getSection());
				wrapper.removePage(page);
			}
			
		} else if (section.id == 21102) {
			if (maskLayer != null) {
				copyLayerProperties(maskLayer, (MaskLayer) layer);
				view.setBackgroundLayerMask((MaskLayer) layer);
			}
			
		} else if (section.id >= 21150 && 
				section.id < 21450) {
			// For example, id 21200 takes this branch, while 21450 falls through to the last one.
			FilterEffect group = editor.getHandingGroupLayer();
			// 组纹理
			if (maskLayer != null) {
				MaskLayer mask = view.createMaskLayer(group, maskLayer.getLayerData());
				copyLayerProperties(maskLayer, mask);
				// The layer is attached only when it has no page yet, so applying again adds no
				// duplicate page.
				if(wrapper.findPageForLayer(mask) == null) {
					int index = wrapper.allocIndex(7);
					wrapper.attachLayer(mask, index);
				}
			} else if (group != null) {
				// With no snapshot, the group's mask page is removed, the mask is cleared and the
				// group is detached.
				BasePage page = wrapper.findPageForLayer(group.getMaskLayer());
				wrapper.removePage(page);
				
				group.setMaskLayer(null);
				view.detachLayer(group);
			}
		} else {
			FilterEffect group = editor.getHandingGroupLayer();
			if (maskLayer != null && group != null) {
				MaskLayer mask = view.createMaskLayer(group, maskLayer.getLayerData());
				copyLayerProperties(maskLayer, mask);
				if(wrapper.findPageForLayer(mask) == null) {
					int index = wrapper.allocIndex(7);
					BasePage newPage = wrapper.attachLayer(mask, index);
					pendingSection = newPage.getSection();
				}
			}
		}
		
		// Commits the view after every branch. Clearing maskLayer means a repeat call with no new
		// selectSection takes the paths for a missing snapshot.
		view.commit();
		maskLayer = null;
	}
	
	/** 记录历史操作 */
	public void recordHistory(GoodsListPresenter presenter) {
		if (mode == OPTION_MASK) {
			editor.getStickerView().selectLayer(pendingLayer);
			// The page is looked up before it is removed, so its section is still available for
			// the record.
			BasePage page = wrapper.findPageForLayer(pendingLayer);
			wrapper.removePage(page);
			if (maskLayer == null) {
				return;
			}
			
			// No record is added when pendingLayer had no page.
			if (page != null) {
				copyLayerProperties(maskLayer, (MaskLayer) pendingLayer);
				presenter.addRecord(NodeResult.create(presenter,
						pendingLayer, page.getSection(), 2));
			}
			
		} else if (mode == OPTION_REPLACE) {
			// The target mask is the background mask when that is the layer being handled, and
			// otherwise the group's mask. The record code is 1 when there is no snapshot and 0
			// when there is one.
			if (maskLayer == null) {
				StickerView stickerView = editor.getStickerView();
				MaskLayer mask = null;
				if(editor.getHandingLayer() == stickerView.getBackgroundLayerMask()) {
					mask = (MaskLayer) stickerView.getBackgroundLayerMask();
				} else {
					FilterEffect group = editor.getHandingGroupLayer();
					if(group != null) {
						mask = group.getMaskLayer();
					}
				}
				
				// prepareUndo runs before the record is added, and only for a mask that has a
				// page.
				if (mask != null && wrapper.findPageForLayer(mask) != null) {
					mask.prepareUndo();
					presenter.addRecord(NodeResult.create(presenter, 
							mask, wrapper.findPageForLayer(mask).getSection(),
							1));
				}
				
			} else {
				StickerView stickerView = editor.getStickerView();
				MaskLayer mask = null;
				if(editor.getHandingLayer() == stickerView.getBackgroundLayerMask()) {
					mask = (MaskLayer) stickerView.getBackgroundLayerMask();
				} else {
					FilterEffect group = editor.getHandingGroupLayer();
					if(group != null) {
						mask = group.getMaskLayer();
					}
				}
				
				if (mask != null && wrapper.findPageForLayer(mask) != null) {
					mask.prepareUndo();
					presenter.addRecord(NodeResult.create(presenter, 
							mask, wrapper.findPageForLayer(mask).getSection(),
							0));
				}
			}
		}
		// Every path reaches this except the early return in mask mode.
		pendingLayer = null;
		maskLayer = null;
	}
	
	/** 创建图层 */
	public void createLayer(StickerItem item, String path) {
		// The item's file path takes priority over path.
		if (item == null && path == null) {
			return;
		}
		
		// The mode is set before decoding, so a failed decode still leaves OPTION_REPLACE.
		mode = OPTION_REPLACE;
		Bitmap bitmap = Layer.decode(item != null ? item.getFilePath() : path);
		if (bitmap == null) {
			return;
		}
		StickerEditView view = editor.getStickerLayout();
		// section must be set, so selectSection has to come first.
		if (section.id == 21101 || 
				section.id == 21102) {
			MaskLayer layer = view.createMaskLayerFromBitmap(bitmap);
			if(maskLayer != null) {
				// Carries the snapshot's source over to the new layer.
				layer.setSource(maskLayer.getSource());
			}
			layer.getInfo().setSection(item);
			if(layer instanceof MaskLayer) {
				this.layerId = layer.getIndex();
			}
			wrapper.attachLayer(layer, 21102);
			
		} else {
			FilterEffect group = editor.getHandingGroupLayer();
			if(group == null) {
				return;
			}
			// If the group or mask is null, the method returns and layerId stays unchanged.
			MaskLayer mask = view.createLayerBitmap(group, bitmap);
			if(mask == null) {
				return;
			}
			
			if(maskLayer != null) {
				mask.setSource(maskLayer.getSource());
			}
			this.layerId = mask.getIndex();
			mask.getInfo().setSection(item);
			
			if(wrapper.findPageForLayer(mask) == null) {
				int index = wrapper.allocIndex(7);
				wrapper.attachLayer(mask, index);
			}
		}
	}

	/**
	 * Works only when a mask exists. The value is stored as the mask's index and also passed as
	 * its opacity. OPTION_REPLACE then makes recordHistory record the change.
	 */
	public void applyOpacity(int index) {
		if(section.id == 21101 ||
				section.id == 21102 ) {
			Layer layer = editor.getStickerView().getBackgroundLayerMask();
			if(layer instanceof MaskLayer) {
				MaskLayer mask = (MaskLayer) layer;
				mask.setIndex(index);
				
				editor.setLayerOpacity(mask, index);
				editor.refresh();
				
				mode = OPTION_REPLACE;
			}
		} else {
			FilterEffect group = editor.getHandingGroupLayer();
			if(group != null) {
				MaskLayer mask = group.getMaskLayer();
				if(mask != null) {
					mask.setIndex(index);
					
					editor.setLayerOpacity(mask, index);
					editor.refresh();
					
					mode = OPTION_REPLACE;
				}
			}
		}
	}
	
	/** 初始化编辑器 */
	public void init(StickerHost editor, AdRequest request, EditLayerManager projectAdapter) {
		this.editor = editor;
		this.request = request;
		this.wrapper = projectAdapter;
	}
	
	/** 以select方式获取图层对象 */
	public void selectSection(Section section) {
		pendingSection = section;
		
		mode = OPTION_DONE;
		this.section = section;
		this.maskLayer = null;
		
		StickerView view = editor.getStickerView();
		if(pendingSection.id == 21101) {
			Layer layer = view.getBackgroundLayerMask();
			if(layer != null) {
				view.detachLayer(layer);
			}
			
			if(layer != null) {
				this.maskLayer = ((MaskLayer) layer).copy();
				this.section = request.getSection();
			}
		} else if (pendingSection.id == 21102) {
			Layer layer = view.getBackgroundLayerMask();
			if(layer != null) {
				this.maskLayer = ((MaskLayer) layer).copy();
				this.section = request.getSection();
			}
			
		} else if (pendingSection.id >= 21450) {
			Layer layer = view.getHandingLayer();
			if(layer instanceof MaskLayer) {
				this.maskLayer = ((MaskLayer) layer).copy();
				this.section = pendingSection;
			}
			
		} else {
			// The remaining ids copy and detach the group's mask, and take the section from its
			// page when one exists.
			Layer layer = view.getHandingLayer();
			if(layer instanceof FilterEffect) {
				MaskLayer mask = ((FilterEffect) layer).getMaskLayer();
				if(mask != null) {
					this.maskLayer = mask.copy();
					BasePage page = wrapper.findPageForLayer(mask);
					if(page != null) {
						this.section = page.getSection();
					}
					view.detachLayer(mask);
				}
			}
		}
		
		// layerId follows the snapshot's index and is -1 when nothing was captured.
		if (this.maskLayer != null) {
			this.layerId = maskLayer.getIndex();
		} else {
			this.layerId = -1;
		}
	}
	
	/**
	 * Does nothing if either layer is null. Otherwise it copies the section, transform, index and
	 * layer data, marks dest as not editable, then invalidates it.
	 */
	public final void copyLayerProperties(MaskLayer src, MaskLayer dest) {
		if(src == null || dest == null) {
			return;
		}
		dest.setSection(src.getInfo().getSection());
		dest.setTransform(src.getTransform());
		dest.setIndex(src.getIndex());
		dest.setLayerData(src.getLayerData());
		dest.setEditable(false);
		dest.invalidate();
	}
}
