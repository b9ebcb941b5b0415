/*
 * Binds OrderData to item_mytest_end rows, showing the paper image, title, subtitle and creation
 * time, with load-more support. The mbtn_test button in each row is registered for child clicks.
 */
package com.dorvelix.fenvozo.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.data.OrderData

class MyTestEndListAdapter(data: MutableList<OrderData>):BaseQuickAdapter<OrderData,BaseViewHolder>(R.layout.item_mytest_end,data),LoadMoreModule {


    init {
        // Registering the id lets an item-child click listener on this adapter receive taps on
        // mbtn_test, along with the row position.
        addChildClickViewIds(R.id.mbtn_test);
    }

    override fun convert(holder: BaseViewHolder, item: OrderData) {

        GlideImgLoaderUtils.show(
            context,
            holder.getView<ImageView>(R.id.item_img),
            item.paper_image
        )

        // All three fields are set on every bind, so a recycled row does not keep text from an
        // earlier order.
        holder.setText(R.id.item_title,item.paper_title)
            .setText(R.id.item_desc,item.paper_stitle)
            .setText(R.id.item_time,item.createtime_text);
    }

}
