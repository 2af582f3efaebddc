package app.edit.portrait.bean;

/** The portrait edit's values: the subject's brightness and the edge softness, each 0 to 100. */
public class AdjustBean {
    public float brightness;
    public float edge;
}
