package app.service.model;

/** A condition that a service descriptor (app.service.api.ServiceDescriptor) lists for its service. */
public interface ServiceCondition {
}
