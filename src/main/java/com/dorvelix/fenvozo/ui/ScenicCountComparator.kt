/*
 * Sorts RegionData items by scenicCount, highest first, by passing the second argument to
 * compareValues first.
 */
package com.dorvelix.fenvozo.ui

import com.dorvelix.fenvozo.data.RegionData
import java.util.Comparator

class ScenicCountComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as RegionData).scenicCount ,(o1 as RegionData).scenicCount)
    }
}
