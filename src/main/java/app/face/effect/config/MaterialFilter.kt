package app.face.effect.config

import app.material.adapter.EffectType
import app.material.adapter.SpiralCache
import app.material.adapter.EffectMaterial
import app.tricks.model.TricksItem

/**
 * Filter effects based on material templates
 */
class MaterialFilter : ResponseReader {

    fun EffectMaterial.toTricksItem() = TricksItem(itemId, title, thumbnailUrl, null, null, null, null, null)

    /**
     * Keeps only the entries of data whose key has material templates, in their original order;
     * each kept entry comes back with its templates set as its sub-choices (children). Returns an empty
     * list when assetsBasePath is null or no templates exist.
     */
    override fun read(prefix: String?, assetsBasePath: String?, data: List<TricksItem>): List<TricksItem> {
        // 没有路径直接返回空
        assetsBasePath ?: return emptyList()
        // The cache must be prepared from the assets path before templates can be read.
        SpiralCache.INSTANCE.setCacheId(assetsBasePath)
        val templates = SpiralCache.INSTANCE.loadClassifyMap(EffectType.MATERIAL_MAGIC)
        // 没有资源返回空
        if (templates.isEmpty()) return emptyList()

        // 过滤分级列表
        var list: List<TricksItem> = emptyList()
        for (item in data) {
            // 使用key作为过滤
            if (item.type in templates.keys) {
                val neutral: MutableList<TricksItem> = ArrayList()
                val female: MutableList<TricksItem> = ArrayList()
                val male: MutableList<TricksItem> = ArrayList()
                templates[item.type]?.forEach { template ->
                    // 性别分类
                    when (template.gender) {
                        0 -> male.add(template.toTricksItem()) // 男
                        1 -> female.add(template.toTricksItem()) // 女
                        else -> neutral.add(template.toTricksItem()) // 中性特效
                    }
                }
                // Result order is male (gender 0), then neutral (any other value), then female
                // (1); order within each group follows the templates.
                if (neutral.isNotEmpty()) { // 中性放在男性之后
                    male.addAll(neutral)
                }
                if (female.isNotEmpty()) { // 女性放在最后
                    male.addAll(female)
                }
                // Entries whose key maps to no templates are dropped.
                if (male.isNotEmpty()) {
                    if (list.isEmpty()) {
                        // The list stays the shared empty list until the first match, so the cast
                        // below only ever sees this ArrayList.
                        list = ArrayList()
                    }
                    item.children = male
                    (list as MutableList<TricksItem>).add(item)
                }
            }
        }
        return list
    }
}
