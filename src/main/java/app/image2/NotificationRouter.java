/*
 * Turns the extras of the intent that started an activity into a routing decision for a push
 * message. It reads the message fields, optionally rebuilds them from an embedded article payload,
 * posts a status bundle on the shared EventBus, then opens the link in one of several ways. Link
 * handling depends on which prefix the link starts with, and in two branches on whether
 * PushNotifierHolder currently holds a Notifier. viewUrl and launchUri build the outgoing intents,
 * and a LaunchActivity is finished on several exit paths.
 */
package app.image2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;

import app.camera.core.StringDecoder;
import app.callback.EventBus;
import app.push.json.NotificationDetailParser;
import app.callback.core.core.article.ArticleInfo;
import app.callback.core.core.article.TrendRecord;
import app.push.ui.LaunchActivity;
import app.push.ui.PushNotifierHolder;
import app.push.ui.Notifier;

public class NotificationRouter {
    public static final String TAG = "\u092e\u0948\u0947\u092e\u0947\u0935.\u092e\u0930\u092e\u0947\u0948\u092e\u092f\u093e\u0930.\u0930\u0915\u092e\u0915\u0948.\u0930\u0915\u092e\u0915\u0948.\u092f\u0915\u0948.\u0935\u092e\u0947.\u092e\u092e\u0945\u0948\u092e\u092f\u092f\u092f";

    /**
     * Builds an intent from a fixed action and the parsed URI and pins it to one package.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it, and any start failure is
     * swallowed, so callers get no signal.
     */
    public static void viewUrl(Context context, String uri) {
        Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(uri));
        intent.setPackage(StringDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Works like viewUrl but sets no package, so the system resolves any matching handler for the
     * URI. Start failures are ignored here too.
     */
    public static void launchUri(Context context, String uri) {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        intent.setData(Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * The context must be an Activity, since the cast throws ClassCastException otherwise. The
     * method reads that activity's current intent, so it must run while the intent still carries
     * the push extras.
     */
    public static void route(Context context) {
        Activity activity = (Activity) context;
        boolean isLaunchActivity = activity instanceof LaunchActivity;

        Intent intent = activity.getIntent();
        Bundle extras = intent.getExtras();
        // With no extras there is nothing to route. A LaunchActivity is finished, and any other
        // activity stays open.
        if (extras == null) {
            if (isLaunchActivity) {
                activity.finish();
            }
            return;
        }

        String articleJson = extras.getString(StringDecoder.decode(""));
        // These defaults come straight from the extras. getInt yields 0 when its key is absent.
        int notifyId = extras.getInt(StringDecoder.decode(""));
        String link = extras.getString(StringDecoder.decode(""));
        String notifyTitle = extras.getString(StringDecoder.decode(""));
        String msgId = extras.getString(StringDecoder.decode(""));
        String mergeJson = extras.getString(StringDecoder.decode(""));

        Bundle messageBundle = new Bundle();
        // When the payload key is present, the separate fields are overwritten with values parsed
        // from the payload, and a merge record is rebuilt from the extras.
        if (extras.getString(StringDecoder.decode("")) != null) {
            String articleInfoJson = extras.getString(StringDecoder.decode(""));
            if (articleInfoJson == null) return;

            ArticleInfo articleInfo = NotificationDetailParser.parse(articleInfoJson);
            // An unparsable payload is logged, and routing stops here without finishing the
            // activity.
            if (articleInfo == null) {
                Log.w(TAG, StringDecoder.decode("") + articleInfoJson + StringDecoder.decode(""));
                return;
            }

            articleJson = articleInfo.getUrl();
            notifyId = articleInfo.getType();
            link = articleInfo.getLink();
            notifyTitle = extras.getString(StringDecoder.decode(""));
            msgId = extras.getString(StringDecoder.decode(""));

            messageBundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));

            TrendRecord merge = new TrendRecord();
            merge.title = extras.getString(StringDecoder.decode(""));
            merge.msgId = extras.getString(StringDecoder.decode(""));
            merge.articleJson = extras.getString(StringDecoder.decode(""));

            String createTimeValue = extras.getString(StringDecoder.decode(""));
            // Numeric fields arrive as strings. For example "42" becomes 42L, but a non-numeric
            // value makes parsing throw NumberFormatException, which escapes route.
            if (createTimeValue != null) merge.createdAt = Long.parseLong(createTimeValue);

            String statusValue = extras.getString(StringDecoder.decode(""));
            if (statusValue != null) merge.status = Integer.parseInt(statusValue);

            String levelValue = extras.getString(StringDecoder.decode(""));
            if (levelValue != null) merge.level = Integer.parseInt(levelValue);

            String ttlValue = extras.getString(StringDecoder.decode(""));
            if (ttlValue != null) merge.expireSeconds = Long.parseLong(ttlValue);

            // The rebuilt record replaces any merge JSON the extras carried, so the suppression
            // check below sees the rebuilt record.
            mergeJson = merge.toJson();
        }

        // This bundle is posted before any routing decision, so the bus sees the message even when
        // routing is later suppressed or the link is empty.
        messageBundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        messageBundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        messageBundle.putString(StringDecoder.decode(""), notifyTitle);
        messageBundle.putString(StringDecoder.decode(""), "" + notifyId);
        messageBundle.putString(StringDecoder.decode(""), link);
        messageBundle.putString(StringDecoder.decode(""), msgId);
        EventBus.getDefault().post(67244405, messageBundle);

        // A record whose article type is nonzero and matches one of the holder's codes suppresses
        // routing, and an activity other than LaunchActivity returns at once. For example, type 3
        // with codes {3, 7} matches on 3.
        TrendRecord record = TrendRecord.fromJson(mergeJson);
        if (record != null) {
            ArticleInfo info = NotificationDetailParser.parse(record.articleJson);
            if (info != null) {
                int recordType = info.getType();
                HashSet<Integer> codes = PushNotifierHolder.getCodes();
                if (recordType != 0 && codes != null) {
                    for (Integer code : codes) {
                        if (recordType == code) {
                            if (isLaunchActivity) {
                                // The launch activity is closed, but routing goes on below.
                                activity.finish();
                                continue;
                            }
                            return;
                        }
                    }
                }
            }
        }

        // TextUtils.isEmpty also covers null. An empty link ends routing, after a LaunchActivity
        // is finished.
        if (link == null || TextUtils.isEmpty(link)) {
            if (isLaunchActivity) {
                activity.finish();
            }
            return;
        }

        // Read once, so every branch below works with the same notifier reference.
        Notifier notifier = PushNotifierHolder.getNotifier();
        // For the first prefix, delivery goes through the notifier when one is set, with true as
        // the third argument. The posted bundle records which case happened, and notifier
        // exceptions are swallowed so the bundle is still posted.
        if (link.startsWith(StringDecoder.decode(""))) {
            Bundle bundle2 = new Bundle();
            bundle2.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            bundle2.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            bundle2.putString(StringDecoder.decode(""), msgId);
            if (notifier == null) {
                bundle2.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                bundle2.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                try {
                    notifier.send(articleJson, link, true, msgId);
                } catch (Exception e) {
                }
            }
            EventBus.getDefault().post(67244405, bundle2);
        } else if (link.startsWith(StringDecoder.decode("")) ||
                link.startsWith(StringDecoder.decode(""))) {
            // For the second pair of prefixes, the bundle is posted first and the link then opens
            // through viewUrl whether or not a notifier exists.
            Bundle bundle3 = new Bundle();
            bundle3.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            bundle3.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            bundle3.putString(StringDecoder.decode(""), msgId);
            EventBus.getDefault().post(67244405, bundle3);
            viewUrl(context, link);
        } else if (link.startsWith(StringDecoder.decode("")) ||
                link.startsWith(StringDecoder.decode(""))) {
            // For the third pair, the link opens through viewUrl when there is no notifier;
            // otherwise the notifier receives it with false. The status value is set after send,
            // so it is posted even if send throws.
            Bundle bundle4 = new Bundle();
            bundle4.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            bundle4.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            bundle4.putString(StringDecoder.decode(""), msgId);
            bundle4.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            if (notifier == null) {
                bundle4.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                viewUrl(context, link);
            } else {
                try {
                    notifier.send(articleJson, link, false, msgId);
                } catch (Exception e) {
                }
                bundle4.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            EventBus.getDefault().post(67244405, bundle4);
        } else {
            // Any other link is posted with its raw value and handed to launchUri for system
            // resolution.
            Bundle bundle5 = new Bundle();
            bundle5.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            bundle5.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            bundle5.putString(StringDecoder.decode(""), msgId);
            bundle5.putString(StringDecoder.decode(""), link);
            EventBus.getDefault().post(67244405, bundle5);
            launchUri(context, link);
        }

        // Every prefix branch reaches this point. Finishing closes the launch activity once
        // routing has been handed off.
        if (isLaunchActivity) {
            activity.finish();
        }
    }
}
