/*
 * Listener notified of point selection changes and of confirmation.
 */
package app.ui.music.list.dialog;

import app.layout.geometry.Point2;

// 选择监听器
public interface SelectionListener {
    void onSelectionChanged(Point2[] points);
    void onSelectionConfirmed(Point2[] points);
}
