/*
 * Pairs a shader location with a non-null value of any type. The location is fixed and the value
 * can be replaced, and equality and hashing both cover the two fields.
 */
package app.gpu.filter;

import kotlin.jvm.internal.Intrinsics;

public final class ShaderAttribute {
  public final int location;
  public Object value;

  public final Object getValue() {
    return this.value;
  }

  public final void setValue(Object obj) {
    Intrinsics.checkNotNullParameter(obj, "<set-?>");
    this.value = obj;
  }

  public final int getLocation() {
    return this.location;
  }

  public ShaderAttribute(int i, Object obj) {
    Intrinsics.checkNotNullParameter(obj, "value");
    this.location = i;
    this.value = obj;
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ShaderAttribute)) {
      return false;
    }
    ShaderAttribute gLShaderAttribute = (ShaderAttribute) obj;
    if (this.location != gLShaderAttribute.location) {
      return false;
    }
    if (!Intrinsics.areEqual(this.value, gLShaderAttribute.value)) {
      return false;
    }
    return true;
  }

  /**
   * Combines the fields as location * 31 plus the value's hash, in line with equals. For example,
   * location 2 with a value hashing to 5 gives 67. Replacing the value through setValue changes
   * this result.
   */
  public int hashCode() {
    return (this.location * 31) + this.value.hashCode();
  }

  public String toString() {
    return "GLShaderAttribute(location=" + this.location + ", value=" + this.value + ')';
  }
}
