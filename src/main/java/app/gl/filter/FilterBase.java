/*
 * One-input filter whose isDebug and setDebug read and write the public enabled field.
 */
package app.gl.filter;

public class FilterBase extends OneInputFilter {

    public boolean enabled;

    @Override
    public boolean isDebug() {
        return enabled;
    }

    @Override
    public String getSimpleName() {
        return name;
    }

    @Override
    public void setDebug(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Uses getClass(), so a subclass named Foo reports "Foo".
     */
    public String name = this.getClass().getSimpleName();

}
