package app.core.patch.download;

import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;

public final class PatchFileListener implements AppInfoFacade.CloudFileListener {

    @Override
    public final void onCloudFileUpdated(String file) {
        if (StringDecoder.decode("").equals(file)) {
            PatchManager.getInstance().handler.sendEmptyMessage(PatchManager.MSG_UPDATE_PATCH);
        }
    }
}
