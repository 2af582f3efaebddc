package app.music;

import android.app.Activity;
import android.text.TextUtils;

import bolts.Task;

import com.music.MusicPhotoFinishActivity;
import com.lanvorio.mmcameracts.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

import app.cutout.template.data.TemplateRepository;
import app.template.entity.TemplateUseRecord;
import app.device.util.FileUtils;

import app.lazyload.common.toast.ToastUtils;

import bolts.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;


/**
 * Stateless helper that prepares a MusicBean for the finish screen; INSTANCE is the only instance
 * used here.
 */
public final class MusicBeanPreparer {
    public static final MusicBeanPreparer INSTANCE = new MusicBeanPreparer();
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** Gives a bean rebuilt from a use record its cover and title. */
        public final void setCover(MusicBean bean, String coverUrl, String title) {
            bean.coverUrl = coverUrl;
            bean.title = title;
        }
    }

    /**
     * Default-argument bridge: bit 4 of i means bgPath was omitted and becomes null. Returns t,
     * which readConfig mutates in place.
     */
    public static MusicBean readConfigDefault$default(MusicBeanPreparer musicBeanPreparer, MusicBean t, String str, String str2, int i, Object obj) {
        if ((i & 4) != 0) {
            str2 = null;
        }
        musicBeanPreparer.readConfig(t, str, str2);
        return t;
    }

    /**
     * Joins lines without separators, so multi-line JSON still parses but line breaks inside
     * string values are lost. The stream is read to its end but not closed here.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "sb.toString()");
        return sb2;
    }

    /**
     * Builds a fresh bean from musicPath, copies files off the UI thread, then on the UI thread
     * either launches the finish screen or shows an error toast; onResult runs in both cases.
     * Without musicPath the size defaults to 720x960 and version to 0.
     */
    public final void prepare(Activity activity, MusicBean musicPath, String bgId, String lottiePath, Function0<Unit> onResult) {
        Intrinsics.checkNotNullParameter(activity, "ctx");
        MusicBean musicBean = new MusicBean();
        musicBean.updateFileName();
        musicBean.title = musicPath == null ? null : musicPath.title;
        musicBean.album = musicPath == null ? null : musicPath.album;
        // A non-empty bgId overrides the theme of musicPath as the music source.
        if (TextUtils.isEmpty(bgId)) {
            String theme = musicPath == null ? null : musicPath.getTheme();
            musicBean.setMusicSourcePath(theme == null ? "" : theme);
        } else {
            musicBean.setMusicSourcePath(bgId);
        }

        String lottieSourcePath = musicPath == null ? null : musicPath.getLottiePath();
        musicBean.setLottieSourcePath(lottieSourcePath == null ? "" : lottieSourcePath);
        musicBean.width = musicPath == null ? 720 : musicPath.width;
        musicBean.height = musicPath == null ? 960 : musicPath.height;
        musicBean.replaceId = musicPath == null ? null : musicPath.replaceId;
        musicBean.setTemplatePath(musicPath == null ? null : musicPath.getTemplatePath());
        musicBean.replaceId = musicPath == null ? null : musicPath.replaceId;
        String lottieTempPath = musicPath == null ? null : musicPath.getLottiePath();
        musicBean.setLottieTempPath(lottieTempPath == null ? "" : lottieTempPath);
        musicBean.version = musicPath == null ? 0 : musicPath.version;
        // Starts with the default music path; copyFilesAndPrepare replaces it when a custom track
        // is copied.
        musicBean.setMusicTempPath(musicBean.getDefaultMusicPath());

        String tempFilePath = musicBean.getTempFilePath();
        Task.callInBackground(() -> copyFilesAndPrepare(tempFilePath, lottiePath, musicBean, bgId, musicPath))
                .continueWith(new Continuation<Boolean, Void>() {
                    @Override
                    public Void then(Task<Boolean> task) {
                        // A failed task yields a null result, which takes the toast branch rather
                        // than throwing.
                        if (Intrinsics.areEqual(task.getResult(), Boolean.TRUE)) {
                            MusicPhotoFinishActivity.Companion.start(activity, 2, musicBean);
                        } else {
                            ToastUtils.show(activity, activity.getString(R.string.a5l));
                        }
                        Function0<Unit> callback2 = onResult;
                        if (callback2 != null) {
                            callback2.invoke();
                            return null;
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Reads config.json from the folder resPath next to the template file, e.g. template /a/t.zip
     * and id x give /a/x/config.json. With no config file the bean is returned unchanged; missing
     * keys become 0 or empty strings.
     */
    public final MusicBean readConfig(MusicBean t, String resPath, String bgPath) {
        try {
            Intrinsics.checkNotNullParameter(t, "bean");
            Intrinsics.checkNotNullParameter(resPath, "id");
            String parent = new File(t.getTemplatePath()).getParent();
            String parent2 = Intrinsics.stringPlus(parent == null ? null : Intrinsics.stringPlus(parent, File.separator), resPath);
            File file = new File(parent2, "config.json");


            if (!file.exists()) {
                return t;
            }

            FileInputStream fileInputStream = new FileInputStream(file);
            String readStream;
            try {
                readStream = readStream(fileInputStream);
            } finally {
                fileInputStream.close();
            }
            JSONObject jSONObject = new JSONObject(readStream);
            t.version = jSONObject.optInt("version");
            String lottie = jSONObject.optString("lottie");
            t.album = new File(parent2, lottie == null ? "" : lottie).getPath();
            t.replaceId = jSONObject.optString("replace_id");
            t.width = jSONObject.optInt("width");
            t.height = jSONObject.optInt("height");
            // A caller-supplied bgPath takes priority over the music entry in the config.
            if (bgPath == null) {
                String music = jSONObject.optString("music");
                bgPath = new File(parent2, music == null ? "" : music).getPath();
            }
            t.setTheme(bgPath);

            return t;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Runs on a background thread. Returns false unless the lottie file is copied and the bean has
     * a theme; otherwise the result is whether music is ready, and only then is a use record
     * stored.
     */
    public static final Boolean copyFilesAndPrepare(String temFileDir, String lottiePath, final MusicBean musicBean, String bgPath, MusicBean musicPath) {
        try {
            Intrinsics.checkNotNullParameter(musicBean, "$bean");

            // Fixed delay before copying; it blocks this worker thread only.
            Thread.sleep(1500L);
            if (TextUtils.isEmpty(temFileDir)) {
                return false;
            }

            File file = new File(temFileDir);
            if (!file.exists())
                file.mkdirs();

            /*
            先复制lottie,如果失败直接返回
             */
            boolean isLottieCopy = false;
            if (lottiePath != null) {
                File lottieTempPath = new File(temFileDir + File.separator + new File(lottiePath).getName());

                // Any stale copy of the same file name is removed so the copy starts clean.
                if (lottieTempPath.exists())
                    lottieTempPath.delete();
                isLottieCopy = FileUtils.copyFile(new File(lottiePath), lottieTempPath);
                if (isLottieCopy) {
                    musicBean.setLottieSourcePath(lottiePath);
                    musicBean.setLottieTempPath(lottieTempPath.getAbsolutePath());
                }
            }
            if (!isLottieCopy)
                return false;

            if (TextUtils.isEmpty(musicBean.getTheme()))
                return false;

            // Without a music path to copy, the successful lottie copy decides the result
            boolean isMusicCopy = isLottieCopy;
            // Default music needs no copy. A custom track with null bgPath keeps the earlier true
            // result without a copy.
            if (!musicBean.isDefaultMusic()) {
                if (bgPath != null) {
                    File musicTempPath = new File(temFileDir + File.separator + new File(bgPath).getName());
                    if (musicTempPath.exists())
                        musicTempPath.delete();

                    isMusicCopy = FileUtils.copyFile(new File(bgPath), musicTempPath);
                    if (isMusicCopy) {
                        musicBean.setMusicSourcePath(bgPath);
                        musicBean.setMusicTempPath(musicTempPath.getAbsolutePath());
                    }
                }
            } else {
                musicBean.setMusicTempPath(musicBean.getDefaultMusicPath());
                isMusicCopy = true;
            }
            if (isMusicCopy) {

                TemplateUseRecord info = musicBean.toPlaylistItem(musicPath == null ? null : musicPath.getCoverPath());
                TemplateRepository templateRepository = TemplateRepository.INSTANCE;
                Intrinsics.checkNotNullExpressionValue(info, "info");
                templateRepository.insertRecord(info);
            }

            return isMusicCopy;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
