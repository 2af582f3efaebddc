package app.studio.core.ui.resource.item.data.entity;

/**
 * The template an exported sticker entry came from (StickerExportInfo.config); nothing reads a
 * member of it.
 */
public class Template {
}
