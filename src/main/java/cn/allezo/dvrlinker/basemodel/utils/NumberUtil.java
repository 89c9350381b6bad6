/*
 * Formats a double with exactly two decimals and no grouping, e.g. 1.5 as "1.50" and 1234.567 as
 * "1234.57".
 */
package cn.allezo.dvrlinker.basemodel.utils;

import java.text.DecimalFormat;

public class NumberUtil {
    public static String moneyFormat(double price){
        // An empty string is returned if formatting throws.
        String result = "";
        try {
            DecimalFormat   df  = new DecimalFormat("0.00");
            result = df.format(price);
        }catch (Exception e){
        }
        return result;
    }
}
