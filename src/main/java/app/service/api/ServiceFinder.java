/*
 * Maps a service class to its ServiceDescriptor through a single find lookup.
 */
package app.service.api;

public interface ServiceFinder {
    ServiceDescriptor find(Class<?> serviceClass);
}
