package app.reporter;

import androidx.annotation.NonNull;

import java.util.List;

/** What a report filter looks at in a crash: the classes along its cause chain. */
public interface ReportData {
    @NonNull
    List<String> getCauseClasses();
}
