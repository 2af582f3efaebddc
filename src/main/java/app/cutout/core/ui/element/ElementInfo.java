package app.cutout.core.ui.element;

import app.domain.core.template.text.core.TextStyle;

/** What a template item is (type 3: text) and, for text, its style. */
public class ElementInfo {
    public int type;
    public TextStyle textStyle;
}
