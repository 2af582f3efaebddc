package analytics.event.params;

import android.os.Bundle;

import ads.logging.internal.AsyncRunner;
import ads.logging.internal.ActionEvent;

/**
 * 事件参数基类
 */
public abstract class BaseEventParams {

    public final ActionEvent event;

    public BaseEventParams(int eventId) {
        this.event = new ActionEvent(eventId) {
            @Override
            public void send() {
                Bundle data = this.bundle;
                BaseEventParams.this.fillBundle(data);
                //发送事件
                super.send();
            }
        };
    }

    public abstract void fillBundle(Bundle data);

    public final void execute() {
        AsyncRunner.execute(event);
    }
}
