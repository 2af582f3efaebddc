package app.registry;

/** The type of a generated library registry (EmptyLibraryRegistry lists no libraries). */
public interface LibraryRegistry {
}
