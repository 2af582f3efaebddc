/*
 * Shows images from a list of file paths in a RecyclerView, one item per path in list order. On
 * each bind the holder finds the image view in the inflated item layout. It then asks Glide to
 * decode the file as a center-cropped bitmap without disk caching and sets the result on that
 * view.
 */
package camera.ui.home;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

import com.lanvorio.mmcameracts.R;

public final class MyWorksAdapter extends RecyclerView.Adapter<MyWorksAdapter.MyWorksViewHolder> {

    /**
     * Held by reference, not copied; size and items are read from it on each call, so changes show
     * only once the RecyclerView is told about them.
     */
    public final List<String> filePaths;

    public MyWorksAdapter(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    @Override
    public void onBindViewHolder(MyWorksViewHolder holder, int position) {
        holder.bind(filePaths.get(position));
    }

    @Override
    public MyWorksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nc_camera_view_holder_my_works,
                parent, false);
        return new MyWorksViewHolder(view);
    }

    public static final class MyWorksViewHolder extends RecyclerView.ViewHolder {

        public MyWorksViewHolder(View view) {
            super(view);
        }

        public final void bind(String filePath) {
            // Looked up on each bind instead of being kept in the holder; if the view is missing,
            // nothing is loaded.
            ImageView view = itemView.findViewById(R.id.work);
            if (view != null) {
                Glide.with(itemView.getContext())
                        .asBitmap()
                        .load(filePath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop()
                        .into(new BitmapImageViewTarget(view) {
                            @Override
                            public void setResource(Bitmap bitmap) {
                                view.setImageBitmap(bitmap);
                            }
                        });
            }
        }
    }
}
