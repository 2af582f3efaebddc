/*
 * Holds one integer resource id constant, system_default_channel, for code that refers to it by
 * name.
 */
package app.res;

public final class ResIds {

	public static final int system_default_channel = 2131822493;
}
