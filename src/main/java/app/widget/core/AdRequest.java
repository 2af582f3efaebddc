package app.widget.core;

/** Told when the highlighted area of a guide is tapped. */
public interface AdRequest {
    void onClick(StringUtils guide);
}
