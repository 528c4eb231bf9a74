/*
 * Groups items into lettered sections. Each item is tagged from the first character of its
 * sortField, then the list is sorted in place by tag with "#" last.
 */
package com.seltetix.yuehui.common.util;

import com.seltetix.yuehui.common.rv.TaggedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class LetterSorter<T extends TaggedItem> {
    private String other = "#";

    public void sortByLetter(List<T> items) {
        for (T item : items) {
            // sortField must return a non-empty string, or indexing the first character throws.
            char ch = sortField(item).toCharArray()[0];
            if (String.valueOf(ch).matches("[A-Za-z]")) {
                item.setTag(String.valueOf(ch).toUpperCase());
            } else if (com.github.promeg.pinyinhelper.Pinyin.isChinese(ch)) {
                // A Chinese character is tagged with the first letter of its pinyin; any other
                // non-letter character goes to "#".
                item.setTag(com.github.promeg.pinyinhelper.Pinyin.toPinyin(ch).substring(0, 1));
            } else {
                item.setTag("#");
            }
        }
        // Items tagged "#" are placed after all letter groups
        Collections.sort(items, (lhs, rhs) -> {
            if (other.equals(lhs.getTag())) {
                return other.equals(rhs.getTag()) ? 0 : 1;
            } else if (other.equals(rhs.getTag())) {
                return -1;
            }
            return lhs.getTag().compareTo(rhs.getTag());
        });
    }

    /**
     * Returns tags in list order; call it after sortByLetter so the tags are set and grouped.
     */
    public List<String> getTags(List<T> items) {
        List<String> tags = new ArrayList<>();
        for (T item : items) {
            tags.add(item.getTag());
        }
        return tags;
    }

    public abstract String sortField(T data);
}
