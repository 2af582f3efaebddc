/*
 * Saves the editor's current picture as a template and loads templates back. Saving turns the
 * background and every layer into a TemplateSpec that holds layer objects and a JSON config
 * string. Loading reads config.json from an extracted folder, parses the background and foreground
 * layers, and then points material items at locally stored files. unzipAsync extracts an archive
 * on a background thread and gives the folder path to a callback on the UI thread, so loadTemplate
 * should be called only after that callback fires. buildExport and buildExportWithFlag follow the
 * same steps, and both use toStickerLayer and toState for each layer and its masks.
 */
package app.sticker.export;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import app.common.util.AppInfoFacade;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import belveTo.EditPanelView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.material.db.SolidMaterial;
import app.material.db.MaterialRepository;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.brush.StickerView;
import app.sticker.resource.item.StickerItem;
import app.sticker.resource.item.StickerType;
import app.editor.layer.PhotoLayer;
import app.editor.layer.StickerLayer;
import app.editor.layer.FilterItem;
import app.editor.core.canvas.state.LayerState;
import app.camera.core.preview.BackgroundLayerElement;
import app.material.adapter.SpiralCache;
import app.lazyload.common.toast.ToastUtils;

public class StickerExporter {

	/**
	 * Gets the folder the archive was extracted into, or null if that folder path could not be
	 * worked out.
	 */
	public interface ResultCallback {
		void onResult(String path);
	}

	/**
	 * The work runs on a Bolts background thread, and every exception is caught there, so the
	 * callback still fires after a failed extraction.
	 */
	public static void unzipAsync(final TemplateItem item, final ResultCallback callback) {
		Task.callInBackground(new Callable<String>() {
			@Override
			public String call() throws Exception {
				String outPath = null;
				try {
					File file = new File(item.getFilePath());
					File parentFile = file.getParentFile();
					// The folder path is set before unzip runs, so a failure partway through
					// extraction still hands this path to the callback, with some files possibly
					// missing.
					outPath = parentFile.getPath();
					unzip(file, outPath);
				} catch (Exception e) {
				}
				return outPath;
			}
		}).continueWith(new Continuation<String, Void>() {
			@Override
			public Void then(Task<String> task) throws Exception {
				// continueWith on UI_THREAD_EXECUTOR runs the callback on the main thread.
				if (callback != null) {
					callback.onResult(task.getResult());
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Only items whose repository material records a local path are changed; every other item
	 * keeps the path it was parsed with.
	 */
	public static void resolveMaterials(TemplateSpec specFront) {
		if (specFront == null) {
			return;
		}

		PhotoLayer background = specFront.background;
		if (background != null) {
			// Only a type "1" background is looked up, and its stickerItem must not be null. Types
			// "0", "3" and any others keep their paths.
			switch (background.type) {
				case "0":
					break;
				case "1":
					SolidMaterial material = MaterialRepository.INSTANCE.getMaterial(AppInfoFacade.getApplication(), background.stickerItem.getItemId());
					if (material != null && material.getLocal() != null) {
						background.stickerItem.setFilePath(material.getLocal());
					}
					break;
				case "3":
					break;
				default:
					break;
			}
		}

		List<StickerLayer> tags = specFront.tags;
		if (tags != null) {
			for (StickerLayer tag : tags) {
				if (tag.item != null) {
					// layerToType turns the sticker type into a code: codes 0 and 2 are resolved
					// through the material repository, code 6 through SpiralCache from the
					// download URL, and all others are left alone.
					switch (StickerLayer.layerToType(tag.item.getStickerType())) {
						case 0:
						case 2:
							SolidMaterial itemMaterial = MaterialRepository.INSTANCE.getMaterial(AppInfoFacade.getApplication(), tag.item.getItemId());
							if (itemMaterial != null && itemMaterial.getLocal() != null) {
								tag.item.setFilePath(itemMaterial.getLocal());
							}
							break;
						case 6:
							// There is no break here, so control falls through to default, which
							// only breaks. The effect's png path is set whether or not the file
							// has been downloaded yet.
							String filePath = SpiralCache.getPngPath(tag.item.getDownloadUrl());
							tag.item.setFilePath(filePath);
						default:
							break;
					}
				}
			}
		}
	}

	/**
	 * Extracts every entry under descDir and creates folders as needed. FileOutputStream
	 * overwrites any file that already exists at an entry's path.
	 */
	public static void unzip(File zipFile, String descDir) throws IOException {
		File pathFile = new File(descDir);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		ZipFile zip = new ZipFile(zipFile);
		try {
		for (Enumeration entries = zip.entries(); entries.hasMoreElements(); ) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			// The target path is descDir + "//" + name, and every literal '*' in the name becomes
			// '/'. So an entry named a*b.png lands in subfolder a as b.png.
			String zipEntryName = entry.getName();
			// The entry stream is opened before the path checks, so each early continue below has
			// to close it.
			InputStream in = zip.getInputStream(entry);
			//指定解压后的文件夹+当前zip条目的名称
			String outPath = (descDir + "//" + zipEntryName).replaceAll("\\*", "/");
			//跳过解压后会落在目标文件夹之外的条目
			if (!new File(outPath).getCanonicalPath().startsWith(pathFile.getCanonicalPath() + File.separator)) {
				// Example: with descDir /data/t, entry ../x resolves to /data/x, which lacks the
				// /data/t/ prefix, so it is skipped. The separator suffix also keeps a sibling
				// such as /data/t2 from passing.
				in.close();
				continue;
			}
			//判断路径是否存在,不存在则创建文件路径
			File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
			if (!file.exists()) {
				file.mkdirs();
			}
			//判断文件全路径是否为文件夹,如果是上面已经创建,不需要解压
			if (new File(outPath).isDirectory()) {
				in.close();
				continue;
			}

			OutputStream out = new FileOutputStream(outPath);
			try {
			// Copies in 1024-byte chunks until read returns -1 at the end of the entry.
			byte[] buf1 = new byte[1024];
			int len;
			while ((len = in.read(buf1)) > 0) {
				out.write(buf1, 0, len);
			}
			} finally {
			out.close();
			}
			in.close();
		}
		} finally {
		zip.close();
		}
	}

	/**
	 * backgroundLayer is changed in place and also returned as spec.background. The preview's
	 * background bitmap must not be null. The count and flag are fixed at 4 and the version at 6.
	 */
	public static TemplateSpec buildExport(EditPanelView previewFragment, Map<String, StickerItem> itemMap, PhotoLayer backgroundLayer, Bitmap outputBitmap) {

		// The preview matrix is copied into a new Matrix, so later edits in the preview do not
		// move the exported background.
		backgroundLayer.matrix = new Matrix(previewFragment.getImageMatrix());
		backgroundLayer.bitmap = previewFragment.getBackgroundBitmap();
		backgroundLayer.width = backgroundLayer.bitmap.getWidth();
		backgroundLayer.height = backgroundLayer.bitmap.getHeight();
		backgroundLayer.adjust = previewFragment.getStickerView().getBackgroundEditRendererBean();
		backgroundLayer.filter = previewFragment.getStickerView().getBackgroundLayerElement().outputBitmap;

		StickerView stickerView = previewFragment.getStickerLayout().getStickerView();
		// A background mask is converted like any other layer, and its item is looked up in the
		// same itemMap.
		if (stickerView != null && stickerView.getBackgroundLayerMask() != null) {
			backgroundLayer.masks = new ArrayList<>();
			StickerLayer item = toStickerLayer(stickerView.getBackgroundLayerMask(), itemMap);
			backgroundLayer.masks.add(item);
		}

		List<Layer> layers = previewFragment.getLayersList();

		TemplateSpec spec1 = new TemplateSpec();
		spec1.count = 4;
		spec1.outputBitmap = outputBitmap;

		spec1.background = backgroundLayer;

		List<StickerLayer> tags = null;
		if (layers != null && layers.size() > 0) {
			tags = new ArrayList<>();

			// Layers are walked from last to first, so tags end up in reverse editor order. Later,
			// each tag's position in this list is the index passed to toJson.
			for (int i = layers.size() - 1; i >= 0; i--) {
				Layer layer = layers.get(i);
				StickerLayer tag = toStickerLayer(layer, itemMap);
				tags.add(tag);
			}
		}

		//生成配置 JSON
		JSONObject root = new JSONObject();
		try {
			root.put("version", 6);
			root.put("mode", 1);

			JSONArray ids = new JSONArray();

			// Only backgrounds of type "1" or "2" add an entry to ids.
			if ("1".equals(backgroundLayer.type) || "2".equals(backgroundLayer.type)) {
				JSONObject bgId = new JSONObject();
				bgId.put("id", backgroundLayer.getId());
				bgId.put("type", backgroundLayer.type);
				ids.put(bgId);
			}

			if (tags != null) {
				for (StickerLayer tag : tags) {
					// Tags whose item id is empty are left out of ids, but every tag is still
					// written to foreground below.
					String id = tag.item.getItemId();
					if (TextUtils.isEmpty(id)) {
						continue;
					}

					JSONObject jsonObject = new JSONObject();
					jsonObject.put("id", id);
					jsonObject.put("type", "1");
					ids.put(jsonObject);
				}
			}
			root.put("ids", ids);

			JSONObject data = new JSONObject();
			data.put("background", backgroundLayer.toJson());
			JSONArray foreground = new JSONArray();

			// Each foreground entry gets its list index and the inverse of the background matrix.
			Matrix invert = new Matrix();
			backgroundLayer.matrix.invert(invert);

			if (tags != null) {
				for (int i = 0; i < tags.size(); i++) {
					StickerLayer layer = tags.get(i);
					foreground.put(layer.toJson(i, invert));
				}
				data.put("foreground", foreground);
			}

			data.put("flag", spec1.count);
			root.put("data", data);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		spec1.json = root.toString();
		spec1.tags = tags;
		return spec1;
	}

	/**
	 * A layer whose element key is in itemMap reuses that item. Any other layer gets a placeholder
	 * item of the matching type and keeps its own bitmap. Both branches copy the matrix, filter,
	 * name and height, and both recurse once for a FilterEffect's mask layer.
	 */
	public static StickerLayer toStickerLayer(Layer source, Map<String, StickerItem> itemMap) {
		BackgroundLayerElement backgroundLayerElement = source.getElement();

		StickerItem listItem = itemMap.get(backgroundLayerElement.key);
		if (listItem != null) {
			StickerLayer stickerLayer = new StickerLayer();
			stickerLayer.state = toState(backgroundLayerElement);
			stickerLayer.item = listItem;
			Matrix matrix = source.getMatrix();
			stickerLayer.transform = new Matrix(matrix);

			if (backgroundLayerElement.outputBitmap != null) {
				// The double-brace initializer makes an anonymous ArrayList subclass holding the
				// single filter.
				stickerLayer.filters = new ArrayList<FilterItem>() {{
					add(backgroundLayerElement.outputBitmap);
				}};
			}

			stickerLayer.name = backgroundLayerElement.name;
			stickerLayer.height = source.getHeight();

			if (source instanceof FilterEffect) {
				FilterEffect effect = (FilterEffect) source;
				MaskLayer maskLayer = effect.getMaskLayer();
				if (maskLayer != null) {
					stickerLayer.masks = new ArrayList<>();
					stickerLayer.masks.add(toStickerLayer(maskLayer, itemMap));
				}
			}

			return stickerLayer;
		} else {
			int typeCode = backgroundLayerElement.typeCode;

			StickerLayer layer = new StickerLayer();
			layer.state = toState(backgroundLayerElement);

			// A MaskLayer supplies its mask bitmap and its render mode, which is stored as
			// maskMode.
			if (source instanceof MaskLayer) {
				MaskLayer maskLayer = (MaskLayer) source;
				layer.bitmap = maskLayer.getBitmap();
				layer.maskMode = maskLayer.getRenderMode();
			} else {
				layer.bitmap = source.getBitmap();
			}

			StickerType type = StickerLayer.typeToLayer(typeCode);
			// The placeholder uses empty strings, zeros, false and null for every argument except
			// the type derived from typeCode.
			layer.item = new StickerItem("", 0, "",
									  0, "", "",
									  "", "", "",
									  false, "", type, 0, 0, null, 0);

			layer.name = backgroundLayerElement.name;
			layer.height = source.getHeight();
			Matrix matrix = source.getMatrix();
			layer.transform = new Matrix(matrix);
			if (backgroundLayerElement.outputBitmap != null) {
				layer.filters = new ArrayList<FilterItem>() {{
					add(backgroundLayerElement.outputBitmap);
				}};
			}

			if (source instanceof FilterEffect) {
				FilterEffect effect = (FilterEffect) source;
				MaskLayer maskLayer = effect.getMaskLayer();
				if (maskLayer != null) {
					layer.masks = new ArrayList<>();
					layer.masks.add(toStickerLayer(maskLayer, itemMap));
				}
			}

			return layer;
		}
	}

	/** The saved state of a sticker layer, read from the editor element it was drawn from. */
	public static LayerState toState(BackgroundLayerElement element) {
		// Most fields are renamed on the way across: subElement becomes blend, shadowBitmap
		// becomes overlay, and maskOverlay becomes blur. Keep these pairs in step when either side
		// changes.
		LayerState state = new LayerState();
		state.enabled = element.enabled;
		state.flag = element.flags;
		state.type = element.typeCode;
		state.filePath = element.filePath;
		state.id = element.key;
		state.flipH = element.flipHorizontal;
		state.adjust = element.imageAdjustments;
		state.blend = element.subElement;
		state.overlay = element.shadowBitmap;
		state.filter = element.outputBitmap;
		state.blur = element.maskOverlay;
		return state;
	}

	/**
	 * Works like buildExport, except that the background flag comes from the element's kind and
	 * the caller's flag sets count, the data flag and the version.
	 */
	public static TemplateSpec buildExportWithFlag(int flag, EditPanelView previewFragment, Map<String, StickerItem> itemMap, PhotoLayer backgroundLayer, Bitmap outputBitmap) {
		int kind = previewFragment.getBackgroundLayerElement().kind;
		backgroundLayer.flag = kind;
		// Kind 1 sets type "3", so such a background adds no entry to ids below.
		if (kind == 1) {
			backgroundLayer.type = "3";
		}

		backgroundLayer.matrix = new Matrix(previewFragment.getImageMatrix());
		backgroundLayer.bitmap = previewFragment.getBackgroundBitmap();
		backgroundLayer.width = backgroundLayer.bitmap.getWidth();
		backgroundLayer.height = backgroundLayer.bitmap.getHeight();
		backgroundLayer.adjust = previewFragment.getStickerView().getBackgroundEditRendererBean();
		backgroundLayer.filter = previewFragment.getStickerView().getBackgroundLayerElement().outputBitmap;

		StickerView stickerView = previewFragment.getStickerLayout().getStickerView();
		if (stickerView != null && stickerView.getBackgroundLayerMask() != null) {
			backgroundLayer.masks = new ArrayList<>();
			StickerLayer item = toStickerLayer(stickerView.getBackgroundLayerMask(), itemMap);
			backgroundLayer.masks.add(item);
		}

		List<Layer> layers = previewFragment.getLayersList();

		TemplateSpec spec = new TemplateSpec();
		spec.count = flag;
		spec.outputBitmap = outputBitmap;

		spec.background = backgroundLayer;

		List<StickerLayer> tags = null;
		if (layers != null && layers.size() > 0) {
			tags = new ArrayList<>();

			for (int i = layers.size() - 1; i >= 0; i--) {
				Layer layer = layers.get(i);
				StickerLayer tag = toStickerLayer(layer, itemMap);
				tags.add(tag);
			}
		}

		//生成配置 JSON
		JSONObject root = new JSONObject();
		try {
			// Example: flag 1 writes version 4, and any other flag writes 3. Both are at most 6,
			// so isVersionTooNew accepts them.
			root.put("version", flag == 1 ? 4 : 3);
			root.put("mode", 1);

			JSONArray ids = new JSONArray();

			if ("1".equals(backgroundLayer.type) || "2".equals(backgroundLayer.type)) {
				JSONObject bgId = new JSONObject();
				bgId.put("id", backgroundLayer.getId());
				bgId.put("type", backgroundLayer.type);
				ids.put(bgId);
			}

			if (tags != null) {
				for (StickerLayer tag : tags) {
					String id = tag.item.getItemId();
					if (TextUtils.isEmpty(id)) {
						continue;
					}

					JSONObject jsonObject = new JSONObject();
					jsonObject.put("id", id);
					jsonObject.put("type", "1");
					ids.put(jsonObject);
				}
			}

			root.put("ids", ids);

			JSONObject data = new JSONObject();
			data.put("background", backgroundLayer.toJson());
			JSONArray foreground = new JSONArray();

			Matrix invert = new Matrix();
			backgroundLayer.matrix.invert(invert);

			if (tags != null) {
				for (int i = 0; i < tags.size(); i++) {
					StickerLayer layer = tags.get(i);
					foreground.put(layer.toJson(i, invert));
				}
				data.put("foreground", foreground);
			}

			data.put("flag", flag);
			root.put("data", data);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		spec.json = root.toString();
		spec.tags = tags;
		return spec;
	}

	/**
	 * Returns true for text that fails to parse, for a missing or non-1 mode (optInt gives 0 when
	 * the key is absent), and for a version above 6.
	 */
	public static boolean isVersionTooNew(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			int mode = jsonObject.optInt("mode");
			if (mode != 1) {
				return true;
			}
			int version = jsonObject.optInt("version");
			if (version > 6) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return true;
		}
		return false;
	}

	/**
	 * Errors are logged and swallowed, so an unreadable file gives partial or empty text.
	 */
	public static String readFile(File file) {
		StringBuilder result = new StringBuilder();
		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			try {
			String s;
			while((s = br.readLine())!=null) {
				// A line separator is put before each line, so the text starts with one. The JSON
				// parser skips that leading whitespace.
				result.append(System.lineSeparator()+s);
			}
			} finally {
			br.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	/**
	 * path is the extracted folder. When the config is too new, the spec holds only json and
	 * tooNew. For mode other than 1 or version below 3, a toast is shown and null is returned, so
	 * callers must handle both results.
	 */
	public static TemplateSpec loadTemplate(String path) {
		String configPath = path + "/config.json";
		TemplateSpec templateSpec = new TemplateSpec();
		templateSpec.json = readFile(new File(configPath));
		templateSpec.tooNew = isVersionTooNew(templateSpec.json);
		if (templateSpec.tooNew) {
			return templateSpec;
		}
		try {
			JSONObject root = new JSONObject(templateSpec.json);
			int version = root.optInt("version");
			int mode = root.optInt("mode");
			// Example: version 2 fails here, while versions 3 to 6 pass.
			if (mode != 1 || version < 3) {
				ToastUtils.show(AppInfoFacade.getApplication(), "Config Err！");
				return null;
			}
			JSONObject data = root.optJSONObject("data");
			if (data != null) {

				JSONObject background = data.optJSONObject("background");

				// A missing flag gives 0.
				templateSpec.count = data.optInt("flag", 0);

				PhotoLayer backgroundLayer = PhotoLayer.parse(background, path);
				templateSpec.background = backgroundLayer;

				// flag 4 is kept; otherwise the background's kind decides
				if (templateSpec.count != 4 && backgroundLayer != null) {
					// When PhotoLayer.parse returns null, count keeps the value read from flag.
					templateSpec.count = backgroundLayer.flag;
				}

				JSONArray foreground = data.optJSONArray("foreground");
				if (foreground != null) {
					templateSpec.tags = new ArrayList<>();
					// Entries that are not objects reach StickerLayer.parse as null, and any null
					// layer it returns is dropped.
					for (int i = 0; i < foreground.length(); i++) {
						JSONObject foregroundJSON = foreground.optJSONObject(i);
						StickerLayer stickerLayer = StickerLayer.parse(foregroundJSON, path);
						if (stickerLayer != null) {
							templateSpec.tags.add(stickerLayer);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This also runs after a JSONException, on whatever was parsed before the error.
		resolveMaterials(templateSpec);
		return templateSpec;
	}
}
