/*
 * Binds ArticleData rows to item_article and adds the library's load-more support. Each row shows
 * the image, a title whose form depends on the tag, the tag text, the view count text and the
 * author.
 */
package com.dorvelix.fenvozo.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.data.ArticleData

class ArticleAdapter(data: MutableList<ArticleData>):BaseQuickAdapter<ArticleData,BaseViewHolder>(R.layout.item_article,data),LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ArticleData) {
        // GlideImgLoaderUtils loads item.image into item_img on every bind, so a recycled row gets
        // the new item's picture.
        GlideImgLoaderUtils.show(
            context,
            holder.getView<ImageView>(R.id.item_img),
            item.image
        )

        // When tag is 1, the plain title is shown. Any other tag adds the issue number, so title
        // "A" with qihao 3 shows "A【3期】".
        holder.setText(R.id.item_title,if(item.tag==1) {
            item.title
        }else{
            "${item.title}【${item.qihao}期】"
        })
        .setText(R.id.item_tag,item.tag_text)
            .setText(R.id.item_num,item.bower_num_text)
            .setText(R.id.item_author,"作者："+item.author);
    }


}
