package sdk.config.proxy;

/** The ad configuration's context holder type; its implementor, app.data.db.AppContextHolder, adds no members. */
public interface ContextHolder {
}
