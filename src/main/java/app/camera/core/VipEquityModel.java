package app.camera.core;

/**
 * The VIP equity flow's current source: where the user came from into the VIP offer, handed on as
 * the "toWhere" of a picker link.
 */
public final class VipEquityModel {
    public static final VipEquityModel INSTANCE = new VipEquityModel();

    private String source = "";

    private VipEquityModel() {
    }

    public String getSource() {
        return source;
    }
}
