package app.camera.tabs;

public interface TabActions {
  public void show();

  public void hide();
}
