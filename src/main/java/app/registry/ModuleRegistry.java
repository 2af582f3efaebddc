package app.registry;

/** The type of a generated module registry (EmptyModuleRegistry lists no modules). */
public interface ModuleRegistry {
}
