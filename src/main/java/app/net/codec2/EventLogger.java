package app.net.codec2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.device.util.RolloutBucket;
import app.camera.core.StringDecoder;
import app.common.util.AppInfoFacade;

public class EventLogger {

    public static void sendBundle(Context context, Bundle bundle) {

        if (context == null)
            return;
        String bucketId = ServiceConfig.getBucketId(context);
        if (!RolloutBucket.isEnabled(context, bucketId)) {
            return ;
        }
        AppInfoFacade.sendEvent(StringDecoder.decode(""), 67240821, bundle);
    }

    public static void logSaveEvent(Context context, long sid, int playerid, String savedUrl, String logicref) {
        Bundle mParams = new Bundle();
        mParams.putString(StringDecoder.decode(""),String.valueOf(sid));
        mParams.putString(StringDecoder.decode(""),StringDecoder.decode(""));
        mParams.putString(StringDecoder.decode(""),String.valueOf(playerid));
        mParams.putString(StringDecoder.decode(""),savedUrl);
        mParams.putString(StringDecoder.decode(""),logicref);
        sendBundle(context, mParams);
        updateSavedList(context, sid,false);
    }

    public static boolean isSaved(Context context, long sid) {
        String dataList = SharedPrefs.getString(context,StringDecoder.decode(""),"");
        List<Long> list = new ArrayList<>();
        if (!TextUtils.isEmpty(dataList)) {
            String[] array = dataList.split(StringDecoder.decode(""));
            if (array != null) {
                for (int i = 0; i < array.length; i++) {
                    if (!TextUtils.isEmpty(array[i])) {
                        list.add(Long.parseLong(array[i]));
                    }
                }
            }
        }
        return list.contains(sid);
    }

    // Sums the last three fields as seconds, minutes and hours; on a parse error the sum so far is returned.
    public static int parseDuration(String duration) {
        if (TextUtils.isEmpty(duration))
            return 0;
        int sec = 0;
        try {
            String[] array = duration.split(StringDecoder.decode(""));
            for (int i = array.length; i >= 0; i--) {
                if (i == array.length - 1) {
                    sec += Integer.valueOf(array[i]);
                } else if (i == array.length - 2) {
                    sec += Integer.valueOf(array[i]) * 60;
                } else if (i == array.length - 3) {
                    sec += Integer.valueOf(array[i]) * 60 * 60;
                }
            }
        } catch (Throwable t) {

        }
        return sec;
    }

    public static void updateSavedList(Context context, long sid,boolean saved) {
        String dataList = SharedPrefs.getString(context,StringDecoder.decode(""),"");
        List<Long> list = new ArrayList<>();
        if (!TextUtils.isEmpty(dataList)) {
            String[] array = dataList.split(StringDecoder.decode(""));
            if (array != null) {
                for (int i = 0; i < array.length; i++) {
                    if (!TextUtils.isEmpty(array[i])) {
                        list.add(Long.parseLong(array[i]));
                    }
                }
            }
        }
        if (saved) {
            list.add(sid);
        } else {
            list.remove(sid);
        }
        String listStr = "";
        for (int i = 0; i < list.size(); i++) {
            listStr += list.get(i) + StringDecoder.decode("");
        }
        SharedPrefs.putString(context,StringDecoder.decode(""),listStr);
    }

    public static void logFullEvent(Context context, long sid, String dtCur, long bufferTime, long playTime, double rate, int playerid, int logicres, String savedUrl, String logicref, String acdnres) {
        Bundle mParams = new Bundle();
        mParams.putString(StringDecoder.decode(""),String.valueOf(sid));
        mParams.putString(StringDecoder.decode(""),StringDecoder.decode(""));
        mParams.putString(StringDecoder.decode(""),dtCur);
        mParams.putLong(StringDecoder.decode(""),bufferTime);
        mParams.putLong(StringDecoder.decode(""),playTime);
        mParams.putDouble(StringDecoder.decode(""),rate);
        mParams.putInt(StringDecoder.decode(""),playerid);
        mParams.putString(StringDecoder.decode(""),savedUrl);
        mParams.putString(StringDecoder.decode(""),logicref);
        int innerRetrys = parseDuration(acdnres);
        if (innerRetrys > 0) {
            mParams.putString(StringDecoder.decode(""),String.valueOf(innerRetrys));
        }
        String status = StringDecoder.decode("");
        if (logicres == 1) {
            status = StringDecoder.decode("");
        }
        mParams.putString(StringDecoder.decode(""),status);
        sendBundle(context, mParams);
        updateSavedList(context, sid,false);
    }

    public static void logPlaybackEvent(Context context, long sid, int playerid , String status, String savedUrl, String reason,
                       long lastProgress, long playTime, int curStep, String linkInfo, int logicres){
        Bundle mParams = new Bundle();
        mParams.putString(StringDecoder.decode(""),String.valueOf(sid));
        mParams.putString(StringDecoder.decode(""),String.valueOf(playerid));
        mParams.putString(StringDecoder.decode(""),StringDecoder.decode(""));
        mParams.putString(StringDecoder.decode(""),status);
        mParams.putString(StringDecoder.decode(""),savedUrl);
        mParams.putString(StringDecoder.decode(""),reason);
        mParams.putLong(StringDecoder.decode(""),lastProgress);
        mParams.putInt(StringDecoder.decode(""),logicres);
        int innerRetrys = parseDuration(linkInfo);
        if(innerRetrys>0){
            mParams.putString(StringDecoder.decode(""),String.valueOf(innerRetrys));
        }
        if(playerid != 200){
            mParams.putLong(StringDecoder.decode(""),playTime);
        }
        String status2 = StringDecoder.decode("");

        if (curStep == 1) {
            status2 = StringDecoder.decode("");
        }
        mParams.putString(StringDecoder.decode(""),status2);
        sendBundle(context, mParams);
        updateSavedList(context, sid,false);
    }

    public static void logCustomEvent(Context context, long sid, String dtCur, String tid) {
        Bundle mParams = new Bundle();
        mParams.putString(StringDecoder.decode(""),String.valueOf(sid));
        mParams.putString(StringDecoder.decode(""),StringDecoder.decode(""));
        mParams.putString(StringDecoder.decode(""),dtCur);
        mParams.putString(StringDecoder.decode(""),tid);
        sendBundle(context, mParams);
    }

    public static void logSimpleEvent(Context context, long sid, String tid, String action) {
        Bundle mParams = new Bundle();
        mParams.putString(StringDecoder.decode(""),String.valueOf(sid));
        mParams.putString(StringDecoder.decode(""),StringDecoder.decode(""));
        mParams.putString(StringDecoder.decode(""),tid);
        mParams.putString(StringDecoder.decode(""),action);
        sendBundle(context, mParams);
    }

    public static void logProgress(Context context, long sid, String dtCur, String logicres, long bufferTime, int curStep, String acdnres, int changeDefNum) {
        Bundle mParams = new Bundle();
        mParams.putString(StringDecoder.decode(""),String.valueOf(sid));
        mParams.putString(StringDecoder.decode(""),StringDecoder.decode(""));
        mParams.putString(StringDecoder.decode(""),dtCur);
        mParams.putString(StringDecoder.decode(""),logicres);
        mParams.putLong(StringDecoder.decode(""),bufferTime);
        mParams.putInt(StringDecoder.decode(""),changeDefNum);
        int innerretrys = parseDuration(acdnres);
        if (innerretrys > 0) {
            mParams.putString(StringDecoder.decode(""),String.valueOf(innerretrys));
        }
        String status2 = StringDecoder.decode("");
        if (curStep == 1) {
            status2 = StringDecoder.decode("");
        }
        mParams.putString(StringDecoder.decode(""),status2);
        sendBundle(context, mParams);
    }

    public static void logDetailWithCode(Context context, int code, String detailType, String browserType, String logicref, String firstError) {
        if(context==null){
            return;
        }
        Bundle mEventParams = new Bundle();
        mEventParams.putString(StringDecoder.decode(""),StringDecoder.decode(""));
        mEventParams.putString(StringDecoder.decode(""),String.valueOf(code));
        mEventParams.putString(StringDecoder.decode(""),browserType);
        mEventParams.putString(StringDecoder.decode(""),logicref);
        mEventParams.putString(StringDecoder.decode(""),detailType);
        mEventParams.putString(StringDecoder.decode(""),firstError);
        String bucketId = ServiceConfig.getBucketId(context);
        if (!RolloutBucket.isEnabled(context, bucketId)) {
            return ;
        }
        AppInfoFacade.sendEvent(StringDecoder.decode(""), 67247477, mEventParams);
    }

    public static void logDetail(Context context, String dtCur, String logicref, String browserType, String firstError) {
        if(context==null){
            return;
        }
        Bundle mEventParams = new Bundle();
        mEventParams.putString(StringDecoder.decode(""),StringDecoder.decode(""));
        mEventParams.putString(StringDecoder.decode(""),dtCur);
        mEventParams.putString(StringDecoder.decode(""),logicref);
        mEventParams.putString(StringDecoder.decode(""),browserType);
        mEventParams.putString(StringDecoder.decode(""),firstError);
        String bucketId = ServiceConfig.getBucketId(context);
        if (!RolloutBucket.isEnabled(context, bucketId)) {
            return ;
        }
        AppInfoFacade.sendEvent(StringDecoder.decode(""), 67247477, mEventParams);
    }

    /**
     * 客户端把统计结果上报
     */

    public static void logNotice(Context context, String traceinfo) {
        if(context==null){
            return ;
        }
        Bundle mParams = new Bundle();
        mParams.putString(StringDecoder.decode(""),StringDecoder.decode(""));
        mParams.putString(StringDecoder.decode(""),traceinfo);
        String bucketId = ServiceConfig.getBucketId(context);
        if (!RolloutBucket.isEnabled(context, bucketId)) {
            return ;
        }
        AppInfoFacade.sendEvent(StringDecoder.decode(""), 67247477, mParams);
    }


    public static void logPlaybackEnd(Context context, long sid, String status, String savedUrl, String logicref, int playTime,long bufferTime, String acdnres) {
        Bundle mParams = new Bundle();
        mParams.putString(StringDecoder.decode(""),String.valueOf(sid));
        mParams.putString(StringDecoder.decode(""),StringDecoder.decode(""));
        mParams.putString(StringDecoder.decode(""),status);
        mParams.putString(StringDecoder.decode(""),savedUrl);
        mParams.putString(StringDecoder.decode(""),logicref);
        mParams.putLong(StringDecoder.decode(""),bufferTime);
        int innerretrys = parseDuration(acdnres);
        if(innerretrys>0){
            mParams.putString(StringDecoder.decode(""),String.valueOf(innerretrys));
        }
        String status2 = StringDecoder.decode("");
        if (playTime == 1) {
            status2 = StringDecoder.decode("");
        }
        mParams.putString(StringDecoder.decode(""),status2);
        sendBundle(context, mParams);
        updateSavedList(context, sid,true);
    }

    public static void logPlaybackProgress(Context context, long sid, String status, long bufferTime, long playTime, double percent, int playerid, int logicres, String savedUrl, String logicref, int curStep, String acdnres) {
        if (isSaved(context, sid)) {
            Bundle mParams = new Bundle();
            mParams.putString(StringDecoder.decode(""),String.valueOf(sid));
            mParams.putString(StringDecoder.decode(""),StringDecoder.decode(""));
            mParams.putString(StringDecoder.decode(""),status);
            mParams.putLong(StringDecoder.decode(""),bufferTime);
            mParams.putLong(StringDecoder.decode(""),playTime);
            mParams.putString(StringDecoder.decode(""),String.valueOf(logicres));
            mParams.putDouble(StringDecoder.decode(""),percent);
            mParams.putInt(StringDecoder.decode(""),playerid);
            mParams.putString(StringDecoder.decode(""),savedUrl);
            mParams.putString(StringDecoder.decode(""),logicref);
            int innerretrys = parseDuration(acdnres);
            if (innerretrys > 0) {
                mParams.putString(StringDecoder.decode(""),String.valueOf(innerretrys));
            }

            String status2 = StringDecoder.decode("");
            if (curStep == 1) {
                status2 = StringDecoder.decode("");
            }
            mParams.putString(StringDecoder.decode(""),status2);
            sendBundle(context, mParams);
            updateSavedList(context, sid,false);
        }
    }

    public static void logError(String logtxt) {
        if(TextUtils.isEmpty(logtxt)){
            return;
        }
        Bundle mParams = new Bundle();
        mParams.putString(StringDecoder.decode(""),StringDecoder.decode(""));
        mParams.putString(StringDecoder.decode(""),logtxt);
        AppInfoFacade.sendEvent(StringDecoder.decode(""), 67247477, mParams);

    }
}
