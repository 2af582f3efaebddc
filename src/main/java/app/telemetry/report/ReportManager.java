package app.telemetry.report;

import app.util.listener.Callback2;
import app.util.listener.ReadyFlag;

public class ReportManager {
    public static ReportManager INSTANCE = null;

    public static ReportManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ReportManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ReportManager();
                }
            }
        }
        return INSTANCE;
    }

    public void init() {
        ReadyFlag.check(new Callback2() {

        });
    }

}
