/*
 * Loads two lists of title and description notices, stored under the keys newphoto_notices and
 * inbackground_notices, from a JSON config. loadConfig first reads push_message_config.json
 * through SettingsFacade.openStream. If either list is still empty, it then parses the bundled
 * asset of the same name. Each successful parse replaces the stored list for every key present in
 * the JSON. The lists live on one instance created by the nested Holder and exposed through
 * getInstance and Companion. Getters return an empty list until a list has been stored.
 */
package app.album.notice;

import android.content.Context;
import android.content.res.AssetManager;

import app.common.util.AppInfoFacade;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.settings2.SettingsFacade;

public final class NoticeConfigLoader {
  public static final NoticeConfigLoader.Companion companion;
  public static final NoticeConfigLoader INSTANCE;
  /**
   * Each map is keyed only by its JSON field name, so it holds at most one entry.
   */
  public final HashMap<String, List<NoticeConfigLoader.Notice>> newPhotoNotices = new HashMap();
  public final HashMap<String, List<NoticeConfigLoader.Notice>> inBackgroundNotices = new HashMap();

  public static final NoticeConfigLoader getInstance() {
    return INSTANCE;
  }

  /**
   * Falls back to Kotlin's empty list, so callers never receive null.
   */
  public final List<NoticeConfigLoader.Notice> getNewPhotoNotices() {
    Object value = this.newPhotoNotices.get("newphoto_notices");
    List notices = (List)value;
    if (notices == null) {
      notices = CollectionsKt.emptyList();

    }

    return notices;
  }

  public final List<NoticeConfigLoader.Notice> getInBackgroundNotices() {
    Object value = this.inBackgroundNotices.get("inbackground_notices");
    List notices = (List)value;
    if (notices == null) {
      notices = CollectionsKt.emptyList();

    }

    return notices;
  }

  /**
   * Walks indices 0 to length minus 1 and skips entries that are not objects. optString turns a
   * missing title or des into an empty string, so [{"title":"A"}, 5] yields one notice with title
   * "A" and an empty description.
   */
  public final List<NoticeConfigLoader.Notice> parseNotices(JSONArray array) {
    List<NoticeConfigLoader.Notice> data = new ArrayList<>();
    int length = array.length();
    if (length > 0) {
      int i = 0;

      // Runs only after the length check above, so an empty array never reaches optJSONObject.
      while(true) {
        int next = i + 1;
        JSONObject item = array.optJSONObject(i);
        if (item != null) {
          String title = item.optString("title");
          Intrinsics.checkNotNullExpressionValue(title, "item.optString(\"title\")");
          String des = item.optString("des");
          String desExpression = "item.optString(\"des\")";
          Intrinsics.checkNotNullExpressionValue(des, desExpression);
          data.add(new NoticeConfigLoader.Notice(title, des));
        }

        if (next >= length) {
          break;
        }

        i = next;
      }
    }

    return data;
  }

  /**
   * Decodes with the platform default charset and leaves the stream open; loadConfig closes it.
   */
  public final String readStream(InputStream inStream) throws IOException {
    StringBuilder sb = new StringBuilder();
    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inStream));

    // Reads until the end of the stream; line breaks are dropped when lines are joined.
    String line;
    while ((line = bufferedReader.readLine()) != null) {
      sb.append(line);
    }

    String result = sb.toString();
    Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
    return result;
  }

  /**
   * If the asset cannot be opened or read, the error is printed and whatever was read so far is
   * returned, possibly an empty string, which then fails JSON parsing in loadConfig.
   */
  public final String readAssetFile(String fileName, Context context) {
    Intrinsics.checkNotNullParameter(fileName, "fileName");
    Intrinsics.checkNotNullParameter(context, "context");
    StringBuilder stringBuilder = new StringBuilder();

    try {
      AssetManager assetManager = context.getAssets();
      try (Reader reader = new InputStreamReader(assetManager.open(fileName))) {
      BufferedReader br = new BufferedReader(reader);

      while (true) {
        String line = br.readLine();
        if (line == null) {
          break;
        }

        stringBuilder.append(line);
      }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    String result = stringBuilder.toString();
    Intrinsics.checkNotNullExpressionValue(result, "stringBuilder.toString()");
    return result;
  }

  /**
   * A key that is missing or not an array leaves that key's stored list unchanged.
   */
  public final void parseConfig(JSONObject json) {
    JSONArray newphotoArray = json.optJSONArray("newphoto_notices");
    List<NoticeConfigLoader.Notice> list;
    if (newphotoArray != null) {
      list = this.parseNotices(newphotoArray);
      this.newPhotoNotices.put("newphoto_notices", list);
    }

    JSONArray inbackgroundArray = json.optJSONArray("inbackground_notices");
    if (inbackgroundArray != null) {
      list = this.parseNotices(inbackgroundArray);
      this.inBackgroundNotices.put("inbackground_notices", list);
    }

  }

  public final void loadConfig() {
    try {
      Context context = AppInfoFacade.getApplication();
      InputStream inputStream = SettingsFacade.openStream("push_message_config.json");

      String conf;
      try {
        // A null stream skips straight to the asset fallback.
        if (inputStream != null) {
          conf = this.readStream(inputStream);
          this.parseConfig(new JSONObject(conf));
        }
      } catch (Exception ignored) {
      } finally {
        // An IOException from close escapes the inner try and is rethrown unchanged by the outer
        // catch.
        if (inputStream != null) {
          inputStream.close();
        }

      }

      // Falls back to the bundled asset when either notice list is still empty.
      try {
        // When the asset contains both keys, it replaces both lists, including one already loaded
        // from the stream.
        if (this.getNewPhotoNotices().isEmpty() || this.getInBackgroundNotices().isEmpty()) {
          conf = this.readAssetFile("push_message_config.json", context);
          this.parseConfig(new JSONObject(conf));
        }
      } catch (Exception ignored) {
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }

  }

  public NoticeConfigLoader() {}

  public NoticeConfigLoader(DefaultConstructorMarker marker) {
    this();
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    companion = new Companion((DefaultConstructorMarker)null);
    // Reading Holder.INSTANCE starts Holder's static setup, which creates the single loader before
    // this field is assigned.
    INSTANCE = Holder.INSTANCE.getInstance();
  }

  public static final class Companion {
    public final NoticeConfigLoader getInstance() {
      return NoticeConfigLoader.getInstance();
    }

    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public static final class Holder {
    public static final NoticeConfigLoader.Holder INSTANCE;

    public static final NoticeConfigLoader noticeConfigLoader = new NoticeConfigLoader((DefaultConstructorMarker)null);

    static {
      INSTANCE = new NoticeConfigLoader.Holder();
    }

    public final NoticeConfigLoader getInstance() {
      return noticeConfigLoader;
    }
  }

  /**
   * The constructor throws if title or des is null.
   */
  public static final class Notice {
    public Notice(String title, String des) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(des, "des");
    }
  }
}
