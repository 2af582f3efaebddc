package app.cutout.edit.page;

/** The download of a cutout template: its key and whether it still runs. */
public interface ActionListener {
    String getKey();

    boolean isLoading();
}
