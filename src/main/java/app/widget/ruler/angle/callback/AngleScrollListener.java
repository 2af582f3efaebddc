package app.widget.ruler.angle.callback;

/** Hears the angle that a rotation sets: each change, the angle it ends on, and a reset. */
public interface AngleScrollListener {
    void onAngleChanged(float angle);

    void onAngleFinished(float finalAngle);

    void onAngleReset();
}
