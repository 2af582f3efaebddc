/*
 * Base for serializable AdConfig types that carry a public, settable name.
 */
package app.registry2;

import java.io.Serializable;

import app.registry.AdConfig;

public abstract class Layer implements AdConfig, Serializable {

  public String name;

  public String getName() {
    return name;
  }
}
