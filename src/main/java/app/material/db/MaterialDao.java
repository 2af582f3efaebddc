package app.material.db;

import java.util.List;

/** The material categories of the store database. */
public interface MaterialDao {

    void insert(SolidCategory category);

    void update(SolidCategory category);

    List<SolidCategory> queryByParentId(long parentId);
}
