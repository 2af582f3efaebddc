/*
 * Hands out two independent increasing counters under the class lock: id starts at 0 and tempId at
 * 100000.
 */
package app.editor.graphics.mask.brush;

public class IdGenerator {
  public static int tempId = 100000;
  public static int id;

  public static synchronized int nextId() {
    return id++;
  }

  public static synchronized int nextTempId() {
    return tempId++;
  }

}
