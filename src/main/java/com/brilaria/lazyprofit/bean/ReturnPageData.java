package com.brilaria.lazyprofit.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

import app.camera.core.StringDecoder;

@Keep
public final class ReturnPageData<T> {
    public long currentPage;
    public long nextPageStart;
    public int total;
    public boolean isEnd;
    public long nextDeadLine = -1;
    public long batchId;
    public long endTime;
    public long version;
    public List<VipOrder> dataList = new ArrayList<>();


    public final void fillData(List<VipOrder> jsonArray, JSONObject jsonObject) {
        dataList = jsonArray;
        total = jsonObject.optInt(StringDecoder.decode(""));
        isEnd = jsonObject.optInt(StringDecoder.decode("")) == 1;
        nextPageStart = jsonObject.optLong(StringDecoder.decode(""));
        endTime = jsonObject.optLong(StringDecoder.decode(""));
        version = jsonObject.optLong(StringDecoder.decode(""));
    }

    public final long getCurrentPage() {
        return this.currentPage;
    }

    public final void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    public final long getNextPageStart() {
        return this.nextPageStart;
    }

    public final void setNextPageStart(long nextPageStart) {
        this.nextPageStart = nextPageStart;
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final boolean isEnd() {
        return this.isEnd;
    }

    public final void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public final long getNextDeadLine() {
        return this.nextDeadLine;
    }

    public final void setNextDeadLine(long nextDeadLine) {
        this.nextDeadLine = nextDeadLine;
    }

    public final long getBatchId() {
        return this.batchId;
    }

    public final void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final long getVersion() {
        return this.version;
    }

    public final void setVersion(long version) {
        this.version = version;
    }

    public final List<VipOrder> getDataList() {
        return this.dataList;
    }

    public final void setDataList(List<VipOrder> dataList) {
        this.dataList = dataList;
    }

    public final boolean isValid() {
        return !dataList.isEmpty();
    }

    public final String toJsonString() throws JSONException {
        JSONObject returnMap = new JSONObject();

        returnMap.put(StringDecoder.decode(""), this.total);

        String keyCurrentPage = StringDecoder.decode("");
        returnMap.put(keyCurrentPage, this.currentPage);

        String keyNextStart = StringDecoder.decode("");
        returnMap.put(keyNextStart, this.nextPageStart);

        returnMap.put(StringDecoder.decode(""), this.isEnd);

        returnMap.put(StringDecoder.decode(""), this.nextDeadLine);

        returnMap.put(StringDecoder.decode(""), this.batchId);

        returnMap.put(StringDecoder.decode(""), this.endTime);

        returnMap.put(StringDecoder.decode(""), this.version);

        Object dataListValue;
        try {
            JSONArray dataArray = new JSONArray();
            for (VipOrder order : this.dataList) {
                dataArray.put(order.toJson());
            }
            dataListValue = dataArray;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed order serialization is reported to the caller
            JSONException failure = new JSONException(String.valueOf(e));
            failure.initCause(e);
            throw failure;
        }
        returnMap.put(StringDecoder.decode(""), dataListValue);

        return returnMap.toString();
    }
}
