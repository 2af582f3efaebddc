package app.info2;

/** The consent provider type; its implementor, app.data.db.AppProviderImpl, adds no members. */
public interface Consent {
}
