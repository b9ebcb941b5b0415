/*
 * Shows SortModel names in item_search rows. getPositionForSection maps an index letter to the
 * first data position whose letters field starts with it, so a side index bar can jump the list.
 */
package com.dorvelix.fenvozo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.view.sort_view.SortModel
import com.dorvelix.fenvozo.R

class SortAdapter(data:MutableList<SortModel>):BaseQuickAdapter<SortModel,BaseViewHolder>(R.layout.item_search,data) {
    override fun convert(helper: BaseViewHolder, item: SortModel) {
        helper.setText(R.id.itemName, item.name);

    }

    // Returns the first position whose uppercase initial matches the given section char, or -1
    fun getPositionForSection(section: Int): Int {
        // Header views are subtracted so that i counts data positions only; the return value is
        // therefore a data index, not an adapter position.
        val size=itemCount - headerLayoutCount;
        for (i in 0..size - 1) {
            val sortStr = data.get(i).letters
            // The first character is uppercased before comparing, so for section 'B' (66), letters
            // "beijing" matches and its index is returned.
            val firstChar = sortStr.toUpperCase().get(0)
            if (firstChar.toInt() == section) {
                return i
            }
        }
        return -1
    }

}
