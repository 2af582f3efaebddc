/*
 * Empty abstract base type with no members, extended by AdConfigProxy.
 */
package app.camera.core.preview.effect;

public abstract class AdConfig {

}
