/*
 * Opens ScenicDetailActivity for the spot at the tapped position, passing that adapter item as the
 * data.
 */
package com.dorvelix.fenvozo.ui.scenic

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorvelix.fenvozo.adapter.ScenicSpotDetailsAdapter
import app.common.base.core.info.openActivityWithData

class ScenicSpotItemClickListener(private val adapter:ScenicSpotDetailsAdapter,private val fragment: ScenicSpotDetailsFragment):OnItemClickListener {
    override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes the adapter's own list, so the item opened is the one currently
        // shown at that row.
        fragment.context.openActivityWithData(ScenicDetailActivity::class.java,adapter.data[position])
    }
}
