package app.camera.page2;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;

import java.io.File;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.model2.Article;

/**
 * The pages of the camera's photo preview: one picture each, the edited one (title) once the
 * editor handed it back, else the photo taken.
 */
public final class PhotoPreviewAdapter extends BaseRecyclerAdapter<Article> {

    @Override
    public void bindItemViewHolder(@NotNull BaseViewHolder holder, int position) {
        Article article = getData(position);
        String path = article.title != null ? article.title : article.originPath;
        ImageView imageView = (ImageView) holder.itemView;
        imageView.setImageURI(path == null ? null : Uri.fromFile(new File(path)));
    }

    @Override
    public BaseViewHolder createItemViewHolder(@NotNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new BaseViewHolder(imageView);
    }
}
