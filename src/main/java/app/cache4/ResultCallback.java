package app.cache4;

/** A step that runs with an argument and tells whether it went through. */
public interface ResultCallback<T> {
    boolean call(T arg);
}
