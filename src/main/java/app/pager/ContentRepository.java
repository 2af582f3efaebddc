package app.pager;

import app.feature.wallpaper.album.pager.WallpaperDataLoader;
import app.feature.wallpaper.album.pager.data.entity.WallpaperPage;
import app.net.http.client.codec.ApiException;
import app.report.geometry.Bounds;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Loads a wallpaper tab's pages through the wallpaper loader and hands each answer to the page. */
public final class ContentRepository {

    private final WallpaperDataLoader loader = new WallpaperDataLoader();
    private Function2<? super Integer, ? super String, Unit> errorHandler;
    private Function1<? super WallpaperPage, Unit> resultHandler;

    public ContentRepository() {
        loader.setSuccessCallback(result -> {
            if (resultHandler != null) {
                resultHandler.invoke(result);
            }
            return Unit.INSTANCE;
        });
        loader.setFailCallback((code, message) -> {
            if (errorHandler != null) {
                errorHandler.invoke(code, message);
            }
            return Unit.INSTANCE;
        });
    }

    public void setErrorHandler(Function2<? super Integer, ? super String, Unit> handler) {
        errorHandler = handler;
    }

    public void setResultHandler(Function1<? super WallpaperPage, Unit> handler) {
        resultHandler = handler;
    }

    /** mode 0: wallpapers with their covers; other modes: the rich entries. refresh skips the kept first page. */
    public void loadPage(int mode, Bounds bounds, boolean refresh) {
        try {
            loader.loadRich(mode, bounds, refresh);
        } catch (ApiException e) {
            if (errorHandler != null) {
                errorHandler.invoke(e.getCode(), e.getErrorMessage());
            }
        }
    }
}
