package app.cutout.template.data

import app.common.util.AppInfoFacade
import app.template.entity.TemplateUseRecord
import com.bramerel.edit.free.db.TemplateDatabase
import java.io.File

/**
 * The templates' local store: the history of the templates used, and the files they leave.
 */
object TemplateRepository {

    /** Records one use of a template; runs the database write on the calling thread. */
    fun insertRecord(record: TemplateUseRecord) {
        TemplateDatabase.Companion().getDatabase(AppInfoFacade.getContext()).templateDao().insert(record)
    }

    /** Deletes a file, or a folder with everything in it. */
    fun deleteFile(path: String) {
        File(path).deleteRecursively()
    }
}
