/*
 * Shows each RegionData name in an item_search_hot_country row; no image is loaded, and load-more
 * support is added.
 */
package com.dorvelix.fenvozo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.data.RegionData

class SearchHotCountryAdapter(data:MutableList<RegionData>):BaseQuickAdapter<RegionData,BaseViewHolder>(R.layout.item_search_hot_country,data),LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: RegionData) {
        holder.setText(R.id.tv_name,item.name)
    }
}
