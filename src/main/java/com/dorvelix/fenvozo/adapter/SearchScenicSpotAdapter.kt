/*
 * Lists the names of ScenicSpotData.Data items in item_search_scenic_spot rows, as search results,
 * with load-more support.
 */
package com.dorvelix.fenvozo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.data.ScenicSpotData

class SearchScenicSpotAdapter(data:MutableList<ScenicSpotData.Data>):BaseQuickAdapter<ScenicSpotData.Data,BaseViewHolder>(R.layout.item_search_scenic_spot,data),LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ScenicSpotData.Data) {
        holder.setText(R.id.itemName,item.name);
    }
}
