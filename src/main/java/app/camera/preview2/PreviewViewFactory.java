package app.camera.preview2;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.share.CameraPreviewView;

/**
 * Adapts a preview view provider to a Kotlin lambda so it can feed LazyKt.lazy; invoke simply
 * forwards to the wrapped provider.
 */
public final class PreviewViewFactory extends Lambda<CameraPreviewView> implements Function0<CameraPreviewView> {

    @NonNull
    public final Function0<CameraPreviewView> previewViewProvider;



    @Override
    public final CameraPreviewView invoke() {
        return previewViewProvider.invoke();
    }

    /**
     * Arity 0 matches Function0; the provider is called once, on first access of the lazy value.
     */
    public PreviewViewFactory(@NonNull Function0<CameraPreviewView> previewViewProvider) {
        super(0);
        this.previewViewProvider = previewViewProvider;
    }
}
