package app.feed.material.style;

import app.material.core.bean.model.MaterialBean;

/**
 * Maps a material bean to its "style" identifier.
 */
public final class MaterialStyleMapper {

	public static final MaterialStyleMapper INSTANCE = new MaterialStyleMapper();

	/**
	 * Returns the style string of a given material. The style is derived from the category id
	 * ({@link MaterialBean#getClassifyOne()}). Returns an empty string if the category is not one of
	 * the known ones.
	 */
	public String getStyle(MaterialBean materialBean) {
		// Only classifyOne and, for one category, statusType decide the style; any other category
		// gives "", so callers must treat "" as no known style.
		long classifyOne = materialBean.getClassifyOne();
        if (classifyOne == 800_000L) {
			return "cutout";
		}
		if (classifyOne == 900_000L) {
			// Inside category 900000, classifyTwo 9007 takes priority over the plain sticker style.
			if (materialBean.getClassifyTwo() == 9007L) { return "status_text"; }
			return "sticker";
		}
		if (classifyOne == 1_000_000L) {
			return "status_bg";
		}
		if (classifyOne == 1_100_000L) {
			return "faceswap";
		}
		return "";
	}
}
