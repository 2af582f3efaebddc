package monitor.metrics;

import okhttp3.Call;
import okhttp3.EventListener;

import app.metrics.MetricsEventListener;

/** Gives each call its own metrics listener; record says whether its metrics are reported. */
public class MetricsListenerFactory implements EventListener.Factory {
    public final boolean record;

    public MetricsListenerFactory(boolean record) {
        this.record = record;
    }

    @Override
    public EventListener create(Call call) {
        return new MetricsEventListener(record);
    }
}
