package app.widget.core;

/** Told when the highlighted area of a guide is tapped. */
public interface GuideClickListener {
    void onClick(StringUtils guide);
}
