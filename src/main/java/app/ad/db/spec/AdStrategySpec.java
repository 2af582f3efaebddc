package app.ad.db.spec;

import android.content.ContentValues;

import java.util.List;

import org.lorvaria.mediation.am.db.Specification;

import app.analytics.events.CacheRequest;
import app.camera.core.StringDecoder;

public class AdStrategySpec implements Specification {

    public CacheRequest event;

    public AdStrategySpec(CacheRequest event) {
        this.event = event;
    }

    @Override
    public CacheRequest getAdStrategyEvent() {
        return event;
    }

    @Override
    public String getTableName() {
        return StringDecoder.decode("");
    }

    @Override
    public String whereClause() {
        List<String> values = event.getKeys();
        StringBuilder sb = new StringBuilder(3 * values.size());

        for (int i = 0; i < values.size(); i++) {
            sb.append(StringDecoder.decode("")).append(StringDecoder.decode(""));

            if (i != values.size() - 1) {
                sb.append(StringDecoder.decode(""));
            }
        }

        return sb.toString();
    }

    @Override
    public String[] whereArgs() {
        return event.getKeys().toArray(new String[0]);
    }

    @Override
    public ContentValues getContentValues() {
        return null;
    }


}
