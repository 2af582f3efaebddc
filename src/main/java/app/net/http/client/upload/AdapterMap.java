package app.net.http.client.upload;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdapterMap {
    public static final int mugc_layout_material_upload_dialog = com.lanvorio.mmcameracts.R.layout.mugc_layout_material_upload_dialog;
}
