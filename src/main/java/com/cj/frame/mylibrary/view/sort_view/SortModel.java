/*
 * Plain bean for one row of a letter-grouped list. TitleItemDecoration reads letters to find where
 * each group starts and what its title says. The name and id values are only held for the caller.
 */
package com.cj.frame.mylibrary.view.sort_view;

/**
 * 按拼音首字母分组的列表项：名称、id 与首字母
 */
public class SortModel {

    private String name;
    private int id;
    private String letters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
