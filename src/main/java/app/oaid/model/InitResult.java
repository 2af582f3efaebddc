package app.oaid.model;

/**
 * Base for results that record whether setup finished and why not; errorMessage starts empty,
 * never null.
 */
public class InitResult {
    public boolean initialized = false;
    public String errorMessage = "";
}
