/*
 * Describes a service by its class, a parent descriptor and Preconditions2 entries.
 */
package app.service.api;

import app.service.model.Preconditions2;

public interface ServiceDescriptor {
    Class<?> getServiceClass();

    ServiceDescriptor getParent();

    Preconditions2[] getPreconditions();
}
