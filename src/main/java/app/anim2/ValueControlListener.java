package app.anim2;

/**
 * Callbacks for a value control: a new value, a reset, and a chosen index.
 */
public interface ValueControlListener {
    public void onValueChanged(int value);

    public void onReset();

    public void onIndexSelected(int value);
}
