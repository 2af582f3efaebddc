package app.editor.graphics.mask.menu.ui.option;

/**
 * The option page a template adapter holds (BaseTemplateAdapter.getOptionPage/setOptionPage);
 * nothing calls a member of it.
 */
public class OptionPage {
}
