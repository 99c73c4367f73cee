/*
 * Orders strings by their first character, upper-cased, placing those that start with A–Z before
 * all others; within each group the order follows the character code. For example, "beijing"
 * against "Anhui" compares 66 with 65 and returns 1. Both strings must be non-empty, since
 * charAt(0) is read.
 */
package com.rallevel.loan.client.widget.sidebar;

import java.util.Comparator;

public class CityComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        //所有比较前转换为大写
        int o1Value = (o1.charAt(0)+ "").toUpperCase().hashCode();
        int o2Value = (o2.charAt(0)+ "").toUpperCase().hashCode();
        //判断首字母是否英文字母表中
        boolean o1Flag = o1Value >= "A".hashCode() && o1Value <= "Z".hashCode();
        boolean o2Flag = o2Value >= "A".hashCode() && o2Value <= "Z".hashCode();

        //都是英文字母
        if(o1Flag && o2Flag) {
            return o1Value - o2Value;
        }

        //都不是英文字母
        if(!o1Flag && !o2Flag) {
            return o1Value - o2Value;
        }

        //第一个是英文字母，第二个不是
        if(o1Flag && !o2Flag) {
            return -1;
        }

        //第一个不是英文字母，第二个是
        return  1;
    }
}
