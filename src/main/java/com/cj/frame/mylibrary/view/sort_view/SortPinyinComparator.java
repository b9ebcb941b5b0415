/*
 * Orders SortModel items by their letters, with the same "#"-first, "@"-last rule as
 * PinyinComparator.
 */
package com.cj.frame.mylibrary.view.sort_view;

import java.util.Comparator;

public class SortPinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel lhs, SortModel rhs) {
        if (lhs.getLetters().equals(rhs.getLetters())) {
            return 0;
        } else if (lhs.getLetters().equals("@") || rhs.getLetters().equals("#")) {
            return 1;
        } else if (lhs.getLetters().equals("#")
                || rhs.getLetters().equals("@")) {
            return -1;
        } else {
            // Other letters compare as plain strings, so "A" comes before "B" and upper case
            // before lower case.
            return lhs.getLetters().compareTo(rhs.getLetters());
        }
    }

}
