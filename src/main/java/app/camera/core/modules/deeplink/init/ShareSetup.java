package app.camera.core.modules.deeplink.init;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.AppInfoFacade;
import app.permission.PermissionHelper;
import app.feed.moment.ui.publish.ShareManager;
import app.feed.moment.ui.publish.ShareTarget;
import app.stats.bridge.StatsLogger;
import app.ad.util.DisplayUtils;
import app.settings2.SettingsFacade;

public class ShareSetup {
    public static IWXAPI api;

    /**
     * Returns null when the file is missing or cannot be decoded; otherwise a JPEG of about 128 KB
     * or less where quality allows, decoded at no more than half the screen width.
     */
    public static byte[] compressImage(String compressImage) {
        if (!new File(compressImage).exists()) {
            return null;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compressImage, opt);
        float screenWidth = DisplayUtils.getScreenWidth(AppInfoFacade.getContext()) / 2f;
        // Example: a 4000 px wide image on a 1080 px screen gives 4000 / 540 = 7.4, which rounds
        // up to a sample size of 7. Zero width gives 0, which the next step raises to 1.
        opt.inSampleSize = (int) Math.ceil(opt.outWidth / screenWidth);
        if (opt.inSampleSize <= 0) {
            opt.inSampleSize = 1;
        }
        opt.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(compressImage, opt);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // Quality steps down 90, 80, 70 and so on until the output is at most 128 KB. Integer
        // division lets up to 128 KB plus 1023 bytes pass. The loop stops after quality 0, so the
        // output may stay above 128 KB.
        while (baos.toByteArray().length / 1024 > 128 && options >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        byte[] result = baos.toByteArray();
        try {
            baos.close();
            bitmap.recycle();
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * The share target is checked for permission before sharing; an empty permission string is
     * passed as it stands.
     */
    public static void initShare(Context context) {
        try {
            ShareManager.ShareConfig shareConfig = ShareManager.init(context);
            shareConfig.setTarget(new ShareTarget() {
                @Override
                public boolean canShare(Activity activity) {
                    return new PermissionHelper().requestStorage(activity, "", true);
                }

                @Override
                public boolean isAvailable(String key, String filePath) {
                    return ShareSetup.share(key, filePath);
                }
            });
            shareConfig.setLogger(new StatsLogger());
            shareConfig.validate();
        } catch (Exception e) {
        }
    }

    /**
     * Returns null for empty or malformed JSON. A missing id maps to the key "", and a duplicate
     * id keeps the last entry.
     */
    public static HashMap<String, JSONArray> parseTemplateMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            HashMap<String, JSONArray> hashMap = new HashMap<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                hashMap.put(jsonObject.optString("id"), jsonObject.optJSONArray("desc"));
            }
            return hashMap;
        } catch (JSONException ignore) {
        }
        return null;
    }

    /**
     * Returns false when the mini program share is switched off or the key has no template, so the
     * caller can fall back.
     */
    public static boolean share(String key, String filePath) {
        return shareMiniProgram(key, filePath);
    }

    /**
     * Creates and registers the WeChat API lazily, using the shared app context.
     */
    public static void registerApp2() {
        String WEI_XIN_APPID = "YOUR_WECHAT_APP_ID";
        api = WXAPIFactory.createWXAPI(AppInfoFacade.getContext(), WEI_XIN_APPID, true);
        api.registerApp(WEI_XIN_APPID);
    }

    public static boolean shareMiniProgram(String key, String filePath) {
        boolean shareMiniProgram = SettingsFacade
                .getIntOr("shareMiniProgram.prop", "s_e", 0) == 1;
        // The share runs only when remote setting s_e equals 1; the default 0 leaves it off.
        if (!shareMiniProgram) {
            return false;
        }
        String json = SettingsFacade.getStringOr("shareMiniProgram.prop", "s_j", "");
        HashMap<String, JSONArray> map = parseTemplateMap(json);
        // The key must exist in the template map, even when its desc array is empty or null.
        if (map == null || !map.containsKey(key)) {
            return false;
        }
        JSONArray jsonArray = map.get(key);
        String descString = "";
        if (jsonArray != null && jsonArray.length() != 0) {
            // Picks a random description for the title; with no descriptions the title stays
            // empty.
            int index = new Random().nextInt(jsonArray.length());
            descString = jsonArray.optString(index);
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "https://www.photohub.example/#com.ptu.photoeditor";
        miniProgramObj.miniprogramType = 0;
        miniProgramObj.userName = SettingsFacade.getStringOr("shareMiniProgram.prop",
                "s_m_o_i", "YOUR_MINI_PROGRAM_ID");
        String miniProgramPath = "/pages/index/index?source=app&templateId=";
        String defaultPath = miniProgramPath + key;
        miniProgramObj.path = SettingsFacade.getStringOr("shareMiniProgram.prop",
                "s_m_p" + key, defaultPath);
        miniProgramObj.withShareTicket = true;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = descString;
        msg.description = "";
        // thumbData is null when the file is missing.
        byte[] thumb = compressImage(filePath);
        msg.thumbData = thumb;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // Registration happens on first use, so sharing works without initializing the API at
        // startup.
        if (api == null) {
            registerApp2();
        }
        api.sendReq(req);
        // Returns true once the request is sent, not once WeChat accepts it.
        return true;
    }
}
