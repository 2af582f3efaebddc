package app.cache.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface ResourceLockDao {

    @Insert(onConflict = 1)
    void insert(ResourceLock resourceLock);

    @Query("select * from resource_lock_info where resource_id = :resourceId")
    ResourceLock findByResourceId(String resourceId);
}
