package app.common.core.page.host;

/** The screen that hosts an edit page. */
public interface PageHost {
}
