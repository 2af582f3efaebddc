/*
 * RecyclerView adapter for WatermarkBean items that picks one of four holder types from each
 * bean's avatarSource and tracks a single selected key. The view type is the enum ordinal, and
 * createItemViewHolder maps it back through AvatarSource.values(), so the two stay consistent only
 * while the enum order holds. Every bind receives the shared selectedKey.
 */
package app.ui.sticker.adapter;

import android.view.ViewGroup;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ui.holder.AvatarSource;
import app.ui.holder.WatermarkBean;

class ItemAdapter : BaseRecyclerAdapter<WatermarkBean?>() {
    private var selectedKey:String?=null
    override fun getItemViewType(position: Int): Int {
        // A null bean or avatarSource falls back to the base type. createItemViewHolder indexes
        // values() with that number, so it must also be a valid ordinal.
        return getData(position)?.avatarSource?.ordinal ?: super.getItemViewType(position)
    }
    override fun bindItemViewHolder(viewHolder: ItemViewHolder, position: Int) {
        // The when has no else, so any other holder type is left unbound.
        when (viewHolder) {
            is CustomImageHolder -> viewHolder.bind(getData(position),selectedKey)
            is OfficialHolder -> viewHolder.bind(getData(position),selectedKey)
            is NameHolder -> viewHolder.bind(getData(position),selectedKey)
            is DefaultHolder -> viewHolder.bind(getData(position),selectedKey)
        }
    }

    fun setSelectedKey(key:String?){
        selectedKey = key
        // Every row is rebound, because both the previously selected row and the newly selected
        // row must redraw their state.
        notifyDataSetChanged()
    }

    fun getSelectedKey():String?{
        return selectedKey
    }

   override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = when (AvatarSource.values()[viewType]) {
       AvatarSource.CUSTOM_IMAGE -> {
           val view = parent.context.getInflater().inflate(R.layout.a39, parent, false)
           CustomImageHolder(view)
       }
       AvatarSource.NAME -> {
           val view = parent.context.getInflater().inflate(R.layout.a3c, parent, false)
           NameHolder(view)
       }
       AvatarSource.OFFICIAL -> {
           val view = parent.context.getInflater().inflate(R.layout.a3_, parent, false)
           OfficialHolder(view)
       }
       else -> {
           val view = parent.context.getInflater().inflate(R.layout.a3a, parent, false)
           DefaultHolder(view)
       }
   }
}
