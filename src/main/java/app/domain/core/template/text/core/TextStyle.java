package app.domain.core.template.text.core;

/** How a template's text item looks: its text, its colour and whether its background shows. */
public class TextStyle {
    public String text;
    public int color;
    public boolean backgroundVisible;

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public boolean isBackgroundVisible() {
        return backgroundVisible;
    }
}
