package org.lorvaria.mediation.am.db;

import android.content.ContentValues;

import app.analytics.events.CacheRequest;

public interface Specification {
    String getTableName();

    String whereClause();

    String[] whereArgs();

    ContentValues getContentValues();

    CacheRequest getAdStrategyEvent();
}
