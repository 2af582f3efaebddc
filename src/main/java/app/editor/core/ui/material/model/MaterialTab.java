package app.editor.core.ui.material.model;

/**
 * A material tab that the tab view reports as selected (MaterialTabListener.onTabSelected); the
 * listener's callers read no member of it.
 */
public class MaterialTab {
}
