/*
 * Describes a service by its class, parent descriptor and required preconditions.
 */
package app.service.api;

import app.service.model.ServiceCondition;

public interface ServiceDescriptor {
    Class<?> getServiceClass();

    ServiceDescriptor getParent();

    ServiceCondition[] getPreconditions();
}
