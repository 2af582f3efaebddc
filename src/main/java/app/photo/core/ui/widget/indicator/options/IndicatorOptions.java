package app.photo.core.ui.widget.indicator.options;

/** How an IndicatorView draws its dots: size, colours, spacing, page count and current page. */
public class IndicatorOptions {
    /** Dot radius in px. */
    public int radius;
    public int normalColor;
    public int checkedColor;
    /** Gap between dots, and width of the current page's dot, in px. */
    public int normalGap;
    public int checkedWidth;
    public int gravity;
    public int style;
    public int pageCount;
    public int currentIndex;

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setColors(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
    }

    public void setSpacing(int normalGap, int checkedWidth) {
        this.normalGap = normalGap;
        this.checkedWidth = checkedWidth;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
