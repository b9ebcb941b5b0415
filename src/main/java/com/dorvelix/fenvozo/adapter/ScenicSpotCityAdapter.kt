package com.dorvelix.fenvozo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.data.RegionData

/**
 * Shows only the name of each RegionData in item_scenic_spot_city rows, with load-more support.
 */
class ScenicSpotCityAdapter(data:MutableList<RegionData>):BaseQuickAdapter<RegionData,BaseViewHolder>(R.layout.item_scenic_spot_city,data),LoadMoreModule{

    override fun convert(holder: BaseViewHolder, item: RegionData) {
        holder.setText(R.id.item_name,item.name)
    }
}
