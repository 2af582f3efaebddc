package app.cutout.core.ui.edit.export;

/** Told how an export of the edited picture ended. */
public interface ExportListener {
    void onExportSuccess(String path);

    void onExportError();

    void onExportCancel();
}
