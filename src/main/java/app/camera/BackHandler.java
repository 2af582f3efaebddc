/*
 * Declares four plain enum constants with no fields, methods or ordering logic.
 */
package app.camera;

public enum BackHandler {
	TYPE_FIRST_PAGE,
	TYPE_EXIT_CUTOUT,
	TYPE_EXIT_APP,
	TYPE_EXIT_GROW_OLD;
}
