/*
 * Holds a failure message with optional format arguments and a cause; the one-argument constructor
 * leaves both args and cause null.
 */
package app.registry2;

public class Failure {

  public Throwable cause;
  public String message;
  public Object[] args;

  public Failure(String message) {
    this(message, null, null);
  }

  public Throwable getCause() {
    return cause;
  }

  public String getMessage() {
    return message;
  }

  public Failure(String message, Object[] args, Throwable cause) {
    this.message = message;
    this.cause = cause;
    this.args = args;
  }
}
