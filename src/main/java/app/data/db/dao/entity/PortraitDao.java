package app.data.db.dao.entity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PortraitDao {
    @Query("select * from portrait_bean")
    List<PortraitBean> getAll();

    @Query("delete from portrait_bean")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<PortraitBean> beanList);
}
