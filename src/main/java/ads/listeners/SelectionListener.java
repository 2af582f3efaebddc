package ads.listeners;

public interface SelectionListener {
    void onSelected(int i, String str);

    void onCancel();
}
