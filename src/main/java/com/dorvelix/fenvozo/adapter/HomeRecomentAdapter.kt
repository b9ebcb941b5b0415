/*
 * Binds each HomeData.Paper to one row; BaseQuickAdapter calls convert for every row it shows.
 */
package com.dorvelix.fenvozo.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.data.HomeData

/**
 * 搜索页的推荐与结果列表：每行一份试卷（封面、标题、副标题、价格），沿用 item_mytest_end 的行布局
 */
class HomeRecomentAdapter(data: MutableList<HomeData.Paper>) : BaseQuickAdapter<HomeData.Paper, BaseViewHolder>(R.layout.item_mytest_end, data) {

    override fun convert(holder: BaseViewHolder, item: HomeData.Paper) {
        // GlideImgLoaderUtils loads the cover from item.image into item_img.
        GlideImgLoaderUtils.show(
            context,
            holder.getView<ImageView>(R.id.item_img),
            item.image
        )
        holder.setText(R.id.item_title, item.paper_title)
            .setText(R.id.item_desc, item.paper_stitle)
            .setText(R.id.item_time, "¥${item.price}")
    }
}
