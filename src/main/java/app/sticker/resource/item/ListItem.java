package app.sticker.resource.item;

/**
 * The base type of the items that the list views of the banner adapter package show
 * (their updateItems takes a list of it).
 */
public abstract class ListItem {
}
