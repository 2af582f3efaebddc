package app.net.parser;

import net.metrics.body.NetworkModule;

public abstract class RequestHandler<T> implements ResponseProcessor<T> {
    public NetworkModule request;

    public void onModuleNameChanged(String name) {
    }

    public final NetworkModule getRequest() {
        return this.request;
    }

    @Override
    public final void setRequest(NetworkModule request) {
        this.request = request;
        onModuleNameChanged(request.getModuleName());
    }
}
