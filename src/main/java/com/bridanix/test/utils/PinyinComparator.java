/*
 * Sort rule for contact-style lists: each model's letter is compared as a string, and "#" always
 * goes after every letter.
 */
package com.bridanix.test.utils;

import com.bridanix.test.data.dataClass.SortModel;

import java.util.Comparator;

/**
 * Orders SortModels by index letter, A to Z, with "#" last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        // Equal letters give 0, so a stable sort such as Collections.sort keeps the earlier order
        // of names that share a letter.
        if (o1.getLetter().equals(o2.getLetter())) {
            return 0;
        }
        if (o1.getLetter().equals("#")) {
            return 1;
        }
        if (o2.getLetter().equals("#")) {
            return -1;
        }
        // Plain string order, so "A" comes before "B".
        return o1.getLetter().compareTo(o2.getLetter());
    }
}
