package com.bramerel.edit.free;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The manifest's application: Tinker's loader, which loads a patch if one is installed and then
 * hands every lifecycle call to {@link CameraApp}.
 */
public class CameraTinkerApplication extends TinkerApplication {

    public CameraTinkerApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.bramerel.edit.free.CameraApp",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
