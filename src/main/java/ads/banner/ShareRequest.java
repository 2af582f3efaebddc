package ads.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.album.model.SaveCallback;
import app.camera.core.StringDecoder;
import app.collage.ui.fragment.pager.ImageItemFactory;
import app.grid.layout.presets.GridPresetBase;
import app.collage.ui.fragment.pager.pager.LayoutItem;
import app.widget.puzzle.view.edit.shape.PieceGroupRenderer;
import app.camera.core.util.collage.piece.shape.Single;
import app.share.PuzzleEditActivity;

/*
 * 处理图片保存后的页面跳转
 */
public final class ShareRequest implements SaveCallback, Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		Intrinsics.checkNotNull(out, StringDecoder.decode(""));
		out.writeInt(1);
	}

	@Override
	public void saveImages(Context context, ArrayList<String> srcImages, List<Bitmap> outs) {
		Intrinsics.checkNotNull(context, StringDecoder.decode(""));
        Intrinsics.checkNotNull(srcImages, StringDecoder.decode(""));
        if(outs == null)return;
        if(outs.isEmpty())return;
		
        List<PieceGroupRenderer> items = ImageItemFactory.createItems(outs.size());
        if(items.size() == 0)return;
        
        PieceGroupRenderer firstItem = items.get(0);
        int colCount = 0;
        if(firstItem instanceof LayoutItem) {
        	colCount = ((LayoutItem)firstItem).getColumnCount();
        } else if(firstItem instanceof GridPresetBase) {
        	colCount = ((GridPresetBase)firstItem).getColumnCount();
        }
        
        Intent intent = new Intent(context, PuzzleEditActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.putStringArrayListExtra(StringDecoder.decode(""), srcImages);
        if((firstItem instanceof Single)) {
        	intent.putExtra(StringDecoder.decode(""), 0);
		}else{ 
        	intent.putExtra(StringDecoder.decode(""), 1);
		}
        intent.putExtra(StringDecoder.decode(""), outs.size());
        intent.putExtra(StringDecoder.decode(""), colCount);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));

        context.startActivity(intent);
	}

    public static final Creator<ShareRequest> CREATOR = new Creator<ShareRequest>() {

		@Override
		public ShareRequest[] newArray(int size) {
            return new ShareRequest[size];
        }

		@Override
		public ShareRequest createFromParcel(Parcel source) {
			Intrinsics.checkNotNull(source, StringDecoder.decode(""));
            source.readInt();
            return new ShareRequest();
        }
    };
}
