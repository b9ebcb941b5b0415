/*
 * Orders strings naturally, except that "#" sorts before and "@" after every other string.
 */
package com.cj.frame.mylibrary.view.sort_view;

import java.util.Comparator;

public class PinyinComparator implements Comparator<String> {

    @Override
    public int compare(String lhs, String rhs) {
        if (lhs.equals(rhs)) {
            return 0;
        } else if (lhs.equals("@") || rhs.equals("#")) {
            return 1;
        } else if (lhs.equals("#")
                || rhs.equals("@")) {
            return -1;
        } else {
            return lhs.compareTo(rhs);
        }
    }

}
