/*
 * Picks a JSON config by function type and reads it through SettingsFacade. It parses the "male"
 * and "female" arrays into Grade lists and keeps them in a map shared by the getters. The getters
 * return empty lists until a load has stored that gender's key.
 */
package app.camera.page;

import app.common.util.AppInfoFacade;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.settings2.SettingsFacade;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * @describe: 档位配置加载器
 * 
 * 功能：
 * - 根据功能类型加载对应的档位配置
 * - 解析 JSON 配置文件
 * - 缓存档位数据
 * 
 * ## 配置文件映射
 * 
 * | 功能类型      | 配置文件                         |
 * |--------------|--------------------------------|
 * | old_fusion   | age_fusion_old_config.json    |
 * | younger_fusion | age_fusion_younger_config.json |
 */
public final class GradeConfigLoader {
    /**
     * Keyed only by "male" and "female". A later load replaces just the keys its config contains,
     * so a gender missing from the new file keeps its old list.
     */
    public final HashMap<String, List<Grade>> gradesByGender = new HashMap<>();

    /**
     * Returns the stored list object itself when present; otherwise it returns an empty list,
     * never null.
     */
    public final List<Grade> getMaleGrades() {
        List<Grade> grade = gradesByGender.get("male");
        return grade != null ? grade : CollectionsKt.emptyList();
    }

    public final List<Grade> getFemaleGrades() {
        List<Grade> grade = gradesByGender.get("female");
        return grade != null ? grade : CollectionsKt.emptyList();
    }

    public final void loadGrades(String funcType) {
        try {
            String filename;
            Intrinsics.checkNotNullParameter(funcType, "funcType");
            AppInfoFacade.getApplication();
            // Each "_v3" type shares its base type's file. Any other value yields an empty name,
            // and the check below returns without touching the map.
            switch (funcType) {
                case "old_fusion":
                    filename = "age_fusion_old_config.json";
                    break;
                case "old_fusion_v3":
                    filename = "age_fusion_old_config.json";
                    break;
                case "younger_fusion":
                    filename = "age_fusion_younger_config.json";
                    break;
                case "younger_fusion_v3":
                    filename = "age_fusion_younger_config.json";
                    break;
                default:
                    filename = "";
                    break;
            }
            if (filename.length() == 0) {
                return;
            }
            // A null stream means nothing is loaded and the earlier grades stay in place.
            InputStream open = SettingsFacade.openStream(filename);
            if (open != null) {
                try {
                    // Read and JSON errors are swallowed. Because parseConfig stores "male" before
                    // reading "female", a failure after that point can leave only the male list
                    // updated.
                    parseConfig(new JSONObject(readStream(open)));
                } catch (Exception e) {
                    // 配置读取或解析失败时忽略
                } catch (Throwable th) {
                    // Only non-Exception throwables reach here, since Exception is caught above;
                    // the stream is closed before they are rethrown.
                    if (open != null) {
                        open.close();
                    }
                    throw th;
                }
                if (open != null) {
                    open.close();
                }
            }
        } catch (Throwable t) {
            // Rethrows checked exceptions such as an IOException from close() unchanged, without a
            // throws clause on loadGrades.
            throw sneakyThrow(t);
        }
    }

    public final void parseConfig(JSONObject json) {
        JSONArray maleArray = json.optJSONArray("male");
        if (maleArray != null) {
            gradesByGender.put("male", parseGrades(maleArray, true));
        }
        JSONArray femaleArray = json.optJSONArray("female");
        if (femaleArray != null) {
            gradesByGender.put("female", parseGrades(femaleArray, false));
        }
    }

    /**
     * Missing keys come back as "" from optString, so {"id":"a","title":"t"} becomes Grade("a",
     * "", "t", "", "", isMale). Element order is kept, and an empty array gives an empty list.
     */
    public final List<Grade> parseGrades(JSONArray array, boolean isMale) {
        ArrayList<Grade> list = new ArrayList<>();
        int length = array.length();
        if (length > 0) {
            int i = 0;
            do {
                int index = i;
                i++;
                JSONObject obj = array.optJSONObject(index);
                String rawId = obj.optString("id");
                String id = rawId == null ? "" : rawId;
                String rawValue = obj.optString("value");
                String value = rawValue == null ? "" : rawValue;
                String rawTitle = obj.optString("title");
                String title = rawTitle == null ? "" : rawTitle;
                String rawIcon = obj.optString("icon");
                String icon = rawIcon == null ? "" : rawIcon;
                String rawDesc = obj.optString("desc");
                String desc = rawDesc == null ? "" : rawDesc;
                list.add(new Grade(id, value, title, icon, desc, isMale));
            } while (i < length);
        }
        return list;
    }

    /**
     * Lines are joined with their line breaks dropped, which is harmless for JSON. Reading
     * continues until the end of the stream.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        // No charset is given, so the bytes are decoded with the platform default. The stream is
        // not closed here; loadGrades closes it.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "sb.toString()");
        return text;
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so the original throwable propagates as-is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
