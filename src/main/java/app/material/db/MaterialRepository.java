package app.material.db;

import android.content.Context;

import com.bramerel.edit.free.store.database.SolidStoreDatabase;

import java.util.List;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialRepository {

    public static final MaterialRepository INSTANCE = new MaterialRepository();

    public final List<SolidCategory> getCategories(Context context, long parentId) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        return getCategoryDao(context).queryByParentId(parentId);
    }

    public final void saveCategory(Context context, SolidCategory solidCategory, boolean update) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(solidCategory, StringDecoder.decode(""));
        if (update) {
            getCategoryDao(context).update(solidCategory);
        } else {
            getCategoryDao(context).insert(solidCategory);
        }
    }

    public final void saveMaterial(Context context, SolidMaterial solidMaterial) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(solidMaterial, StringDecoder.decode(""));
        getMaterialDao(context).insert(solidMaterial);
    }

    public final SolidMaterial getMaterial(Context context, String resId) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(resId, StringDecoder.decode(""));
        return getMaterialDao(context).findByResId(resId);
    }

    public final MaterialDao getCategoryDao(Context context) {
        return SolidStoreDatabase.Companion.getDatabase(context).getStoreDao();
    }

    public final SolidMaterialDao getMaterialDao(Context context) {
        return SolidStoreDatabase.Companion.getDatabase(context).getSolidMaterialDao();
    }
}
