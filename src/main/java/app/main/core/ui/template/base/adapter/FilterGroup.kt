/*
 * Shows TemplateUseRecord covers in a list capped at maxCount rows. A tap forwards the record and
 * the editable flag to comboDataHolder, and for type 1 or 2 also reports an event. When
 * hasCachedTools is set, a long press opens a confirmation dialog whose confirm removes that
 * record. Removal tells comboDataHolder first, then drops the record from items, reports the new
 * size through onCountChanged and redraws the whole list.
 */
package app.main.core.ui.template.base.adapter

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.template.entity.TemplateUseRecord
import app.lib.core.base.util.WorkType
import app.lib.core.base.widget.list.core.BaseAdapter
import app.main.core.ui.config.V5PublicIDHelper
import app.main.core.ui.dialog.ExitCutEditDialogFragment
import app.main.core.ui.holder.core.core.BaseViewHolder
import app.main.core.ui.stats.EventReporterDelegate
import app.main.core.ui.template.base.main.ComboDataHolder
import com.lanvorio.mmcameracts.R

class FilterGroup(
    private val comboDataHolder: ComboDataHolder?,
    private val editable: Boolean,
    val hasCachedTools: Boolean = false,
    private val fragmentManager: FragmentManager? = null,
    private val maxCount: Int = Int.MAX_VALUE,
    private val type: Int = 0,
    private val onCountChanged: ((count: Int) -> Unit)? = null
) : BaseAdapter<TemplateUseRecord, BaseViewHolder>() {

    override fun getItemCount(): Int {
        // Limits only the rows shown: with 10 items and maxCount 6, six rows appear while items
        // still holds all 10.
        return super.getItemCount().coerceAtMost(maxCount)
    }

    fun removeItem(template: TemplateUseRecord?) {
        if (template == null) return
        comboDataHolder?.onItemRemoved(template)
        items.remove(template)
        // Reports the full items size, not the capped count; removing one of 10 with maxCount 6
        // reports 9.
        onCountChanged?.invoke(items.size)
        notifyDataSetChanged()
    }

    override fun onBindItemViewHolder(viewholder: BaseViewHolder, i: Int) {
        // A null item leaves the row unbound.
        val template = getItem(i) ?: return
        // Builds an "h,W:1" ratio string from width divided by height. Float
        // division means a zero height gives Infinity or NaN in the string, not an exception.
        val ratio = "h," + template.getTemplateWidth() * 1.0f / template.getTemplateHeight() + ":1"
        viewholder.bind(template.getCoverPath() ?: "", -1L, false, -1, ratio)
        // The click handler reads the record back from this tag, so it must be set before any tap.
        viewholder.itemView.tag = template
        viewholder.itemView.setOnClickListener { onItemClicked(this, it) }
        if (hasCachedTools) {
            viewholder.setOnLongClick {
                val vipPermission = if (V5PublicIDHelper.appstoreHomepageEnable()) {
                    it.context.getString(R.string.eu)
                } else {
                    it.context.getString(R.string.et)
                }
                val dialog = ExitCutEditDialogFragment.create(
                    it.context.getString(R.string.og),
                    vipPermission,
                    it.context.getString(R.string.dx),
                    it.context.getString(R.string.of),
                    type
                )
                dialog.onConfirm {
                    removeItem(template)
                }
                // Without a fragmentManager the dialog is built but never shown, so nothing is
                // removed.
                fragmentManager?.let { fm -> dialog.show(fm, "ExitCutEditDialogFragment") }
            }
        }
    }

    override fun onCreateItemViewHolder(viewGroup: ViewGroup, i: Int): BaseViewHolder = BaseViewHolder.create(viewGroup.context)

    /**
     * The parameter named template is the adapter itself, passed in as this.
     */
    private fun onItemClicked(template: FilterGroup, it: View) {
        template.comboDataHolder?.onClick(it.tag as TemplateUseRecord, template.editable)
        if (template.type == 1 || template.type == 2) {
            EventReporterDelegate.reportCodedEvent(
                event = WorkType.eventNameOf(template.type),
                category = "zuopin"
            )
        }
    }
}
