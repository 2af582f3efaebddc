/*
 * Holds the inputs for one report request and turns them into payload groups. Records are grouped
 * by getMN() into MessageGroup objects, and a non-empty bundle adds one BundleParams. kind is
 * fixed in the constructor from what was supplied. The group list is built on the first
 * getMessageGroups call and reused after that.
 */
package app.report.model2;

import android.os.Bundle;

import j.g.z.A;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上报请求参数实体类
 */
public class RequestData implements SeekBarAdjuster {
    public final List<A> records;
    public ArrayList<ReportPayload> messageGroups;
    /**
     * Stays 0 when neither records nor bundle has content, becomes 1 when records are present, and
     * becomes 2 when only the bundle has content.
     */
    public byte kind = 0;
    public Bundle bundle;
    public String appId;
    public int requestCount;


    public RequestData(List<A> records, Bundle bundle, String appId, int requestCount) {
        this.records = records;
        this.bundle = bundle;
        this.appId = appId;
        this.requestCount = requestCount;

        boolean hasR = records != null && !records.isEmpty();
        boolean hasBundle = bundle != null && !bundle.isEmpty();

        if (hasR || hasBundle) {
            // Records take precedence over the bundle, so with both present kind is 1.
            kind = hasR ? (byte) 1 : (byte) 2;
        }
    }

    @Override
    public int getRequestCount() {
        return requestCount;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public byte getKind() {
        return kind;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void prepare() {

    }

    @Override
    public List<ReportPayload> getMessageGroups() {
        // Built once, so later changes to records or bundle do not show up in the cached list.
        if (messageGroups == null) {
            messageGroups = new ArrayList<>();

            if (records != null && !records.isEmpty()) {
                // 按 getMN() 的值进行分组
                Map<String, List<A>> values = new HashMap<String, List<A>>();

                for (A $record : records) {
                    String mk = $record.getMN();
                    List<A> family = values.get(mk);
                    if (family == null) {
                        family = new ArrayList<>();
                        values.put(mk, family);
                    }
                    family.add($record);
                }

                // HashMap iteration leaves group order unspecified; for example, getMN() values a,
                // b, a give a group a with two records and a group b with one, in either order.
                for (Map.Entry<String, List<A>> entry : values.entrySet()) {
                    messageGroups.add(new MessageGroup(entry.getKey(), entry.getValue()));
                }
            }

            if (bundle != null && !bundle.isEmpty()) {
                // The bundle group is appended after all the record groups.
                messageGroups.add(new BundleParams(bundle));
            }
        }

        return messageGroups;
    }
}
