package app.net.parser;

import app.net.request.AdConfig;

public abstract class RequestHandler<T> implements ResponseProcessor<T> {
    public AdConfig request;

    public void onModuleNameChanged(String name) {
    }

    public final AdConfig getRequest() {
        return this.request;
    }

    @Override
    public final void setRequest(AdConfig request) {
        this.request = request;
        onModuleNameChanged(request.getModuleName());
    }
}
