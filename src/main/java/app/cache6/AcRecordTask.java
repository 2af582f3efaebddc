/*
 * Builds one FlatBuffers record from device, package, network and settings data and returns it as
 * bytes; the base class is given the name "AC" and the record reports type code 7. Each nested
 * object, vector and string is created in the builder before createRecord runs, because
 * FlatBuffers needs child offsets to exist before the table that points to them. The static
 * PayloadBuilder helpers and the inherited add methods supply those offsets. finish then seals the
 * buffer so that PayloadEncoder can copy it out.
 */
package app.cache6;

import android.content.Context;
import android.os.Build;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.IOException;

import app.cloud.broadcast.ThrottledTask;
import app.common.util.AppInfoFacade;
import app.device.util.PackageUtils;
import app.netinfo.NetworkUtils;

public final class AcRecordTask extends PayloadBuilder {
    public AcRecordTask(Context context, ThrottledTask throttledTask) {
        super(context, "AC", throttledTask);
    }

    @Override
    public final byte typeCode() {
        // Fixed code 7 for this record kind; it never depends on the payload content.
        return (byte) 7;
    }

    @Override
    public final byte[] buildPayload() throws IOException {
        FlatBufferBuilder FlatBufferBuilder = new FlatBufferBuilder();
        int addAdList = PayloadBuilder.addAdList(FlatBufferBuilder);
        short intervalMinutes = PayloadBuilder.getIntervalMinutes();
        int addDomainPermissions = PayloadBuilder.addDomainPermissions(FlatBufferBuilder);
        int addNetworkTypeList = addNetworkTypeList(FlatBufferBuilder);
        int getAppIdentifierCode = AppInfoFacade.getAppIdentifierCode();
        int addBooleanFlags = PayloadBuilder.addBooleanFlags(FlatBufferBuilder);
        long getFirstInstallTime = PackageUtils.getFirstInstallTime(getContext());
        long getLastUpdateTime = PackageUtils.getLastUpdateTime(getContext());
        int[] entryOffsets = PayloadBuilder.createEntryOffsets(FlatBufferBuilder);
        // When createEntryOffsets returns null, offset 0 is passed to createRecord instead of
        // building an empty vector.
        int entriesVector = entryOffsets != null ? EntryTable.createEntriesVector(FlatBufferBuilder, entryOffsets) : 0;
        byte networkType = NetworkUtils.getNetworkType(getContext());
        int createString = FlatBufferBuilder.createString(Build.BRAND);
        int createString2 = FlatBufferBuilder.createString(Build.MANUFACTURER);
        int createString3 = FlatBufferBuilder.createString(Build.MODEL);
        // The last string field is written as an empty string in the buffer rather than being left
        // unset.
        int createString4 = FlatBufferBuilder.createString("");
        // The clock is read only at this point, after every other value has been gathered, so the
        // record carries the time it was assembled, not the time buildPayload started.
        FlatBufferBuilder.finish(PrivacyHelper.createRecord(FlatBufferBuilder, addAdList, System.currentTimeMillis(), intervalMinutes, PayloadBuilder.addDeviceModel(FlatBufferBuilder), addDomainPermissions, addNetworkTypeList, getAppIdentifierCode, addBooleanFlags, getFirstInstallTime, getLastUpdateTime, entriesVector, addRuntimeInfo(FlatBufferBuilder), android.os.Build.VERSION.SDK_INT, networkType, addUserSettings(FlatBufferBuilder), addDisplayMetrics(FlatBufferBuilder), createString, createString2, createString3, createString4));
        return app.device.PayloadEncoder.toByteArray(FlatBufferBuilder);
    }
}
