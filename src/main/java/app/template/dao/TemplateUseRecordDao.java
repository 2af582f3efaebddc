package app.template.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.camera.core.StringDecoder;
import app.template.entity.TemplateUseRecord;

@Dao
public interface TemplateUseRecordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TemplateUseRecord record);

    @Query("DELETE FROM " + TemplateUseRecord.TABLE_NAME)
    void deleteAll();


    /**
     * 删除 ZIP_URL 中含有分号的记录
     */
    @Query("DELETE  FROM " + TemplateUseRecord.TABLE_NAME + " where " + TemplateUseRecord.COLUMN_ZIP_URL + " LIKE '%;%'")
    void deleteInvalidRecords();

    @Query("DELETE  FROM " + TemplateUseRecord.TABLE_NAME + " where " + TemplateUseRecord.COLUMN_TEMPLATE_ID + "=:templateId")
    void deleteByTemplateId(String templateId);


    /**
     * 按模板 id 分组，按创建时间倒序取记录
     *
     * @param max 最大记录条数
     * @return 历史模板列表
     */
    @Query("SELECT * FROM " + TemplateUseRecord.TABLE_NAME + " " +
            "GROUP BY " + TemplateUseRecord.COLUMN_TEMPLATE_ID + " " +
            "ORDER BY " + TemplateUseRecord.COLUMN_CREATE_TIME + " DESC LIMIT :max ")
    List<TemplateUseRecord> getRecentRecords(int max /* such as .. 500 */);


    final class DaoDefaults {
        public static List getRecentRecords$default(TemplateUseRecordDao templateUseRecordDao, int max, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException(StringDecoder.decode(""));
            }
            // 未传入 max 时默认取 500 条
            if ((mask & 1) != 0) {
                max = 500;
            }
            return templateUseRecordDao.getRecentRecords(max);
        }
    }

}
