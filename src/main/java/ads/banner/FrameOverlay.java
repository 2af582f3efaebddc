package ads.banner;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lanvorio.mmcameracts.R;

import kotlin.jvm.internal.Intrinsics;
import app.album.model.AdVisibility;
import app.lazyload.common.toast.ToastUtils;
import app.camera.core.StringDecoder;
import app.config4.FeatureConfig;
import app.prefs.defaults.DefaultPrefs;
import app.stats.bridge.StatEvents;
import app.camera.guide.CameraGuide;
import app.widget.core.StringUtils;

// 定义FrameOverlay类，实现AdVisibility接口
public final class FrameOverlay implements AdVisibility {

	// 定义常量TAG和变量overlay
	public final String TAG = StringDecoder.decode("");
	public StringUtils overlay;
	// 定义变量debug
	public boolean debug;

	// 定义isShowing方法，返回overlay是否正在显示
	@Override
	public boolean isVisible() {
		return overlay == null ? false : overlay.isShown();
	}

	public boolean dismiss() {
	    if (overlay == null) {
	        return false;
	    }
	    if (!overlay.isShown()) {
	        return false;
	    }

	    Context context = overlay.getContext();
	    overlay.remove();
	    if (FeatureConfig.isShowOnboarding()) {
	        // 根据配置显示提示
	        ToastUtils.show(context, R.string.ee);
	    }
	    // 实现埋点数据
	    StatEvents.logLargeEvent(StringDecoder.decode(""), null, null, StringDecoder.decode(""), StringDecoder.decode(""), null, null, null);
	    overlay = null;
	    if (debug) {
	        Log.d(TAG, StringDecoder.decode(""));
	    }

	    return true;
	}

	// 定义show方法，显示overlay
	@Override
	public void bindView(View view) {
		Intrinsics.checkNotNull(view, StringDecoder.decode(""));

		// 调用CameraGuide的attach方法，将view附加到overlay上
		overlay = CameraGuide.showCutoutGuide(view.getContext(), view);
	}

	@Override
	public boolean isLoaded() {
		return overlay != null;
	}

	@Override
	public boolean isEnabled() {
	    return !DefaultPrefs.getBoolean(StringDecoder.decode(""), false)
	            && FeatureConfig.isAdSystemOn();
	}
}
