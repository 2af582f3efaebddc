package app.cutout.core.feature.data;

/** One layer of a cutout draft as it is stored: the picture file and the layer's kind. */
public class LayerInfo {
    public String path;
    public int type;
}
