package app.templates;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import com.bramerel.edit.free.db.TemplateDatabase;
import app.template.entity.TemplateUseRecord;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProbeTest {
    @Test
    public void probe() throws Exception {
        Thread t = new Thread(() -> { try { run(); } catch (Throwable e) { e.printStackTrace(System.out); } });
        t.start(); t.join();
    }
    void run() {
        Context c = RuntimeEnvironment.getApplication();
        TemplateDatabase db = TemplateDatabase.Companion.buildDatabase(c);
        TemplateUseRecord r = new TemplateUseRecord();
        r.setTemplateId("t1");
        db.templateDao().insert(r);
        System.out.println("PROBE " + db.templateDao().getRecentRecords(10));
    }
}
