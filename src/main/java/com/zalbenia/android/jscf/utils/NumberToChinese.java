/*
 * Spells a non-negative int as Chinese numerals from the ChineseNumerals tables. convert splits
 * the value into four-digit groups from the low end, and convertSection spells each group digit by
 * digit. A negative input skips the loop and yields an empty string.
 */
package com.zalbenia.android.jscf.utils;

public class NumberToChinese {
    public  String convert(int ivalue) {
        if(ivalue == 0) {
            return "零";
        }

        String result = new String();
        String interimResult = new String();
        String interimString = new String();
        int count = 0;
        int iCurNum;
        boolean flag = false;
        while (ivalue > 0) {
            iCurNum = ivalue % 10000;
            if(flag) {
                result = ChineseNumerals.digits[0] + result;
            }
            interimResult = convertSection(iCurNum, interimString);
            if (iCurNum != 0) {
                interimResult += ChineseNumerals.sectionUnits[count];
            }
            else {
                interimResult = ChineseNumerals.sectionUnits[0] + interimResult;
            }
            result = interimResult + result;
            // A low group of 1–999 needs a zero before the next higher group: 10005 gives groups 5
            // then 1, read as one, group unit, zero, five.
            flag = (iCurNum < 1000) && (iCurNum > 0);
            ivalue = ivalue / 10000;
            ++count;
            interimString = "";
        }

        return result;
    }

    public String convertSection(
            int ivalue, String initialResult) {
        String interimResult = new String();
        int iCurZero = 0;
        // 末尾的零不输出
        boolean bCurIsZero = true;
        int uniteUnit = 0;
        // Works from low digit to high and emits one zero per run of zeros, only after a nonzero
        // lower digit; 1005 gives digits[1]units[3], digits[0], digits[5]units[0].
        while ( ivalue > 0 ) {
            iCurZero = ivalue % 10;
            if (iCurZero != 0) {
                // 当前不为零，所以直接插入
                bCurIsZero = false;
                interimResult = ChineseNumerals.digits[iCurZero] +
                        ChineseNumerals.units[uniteUnit] +
                        interimResult;
            }
            else {
                if (!bCurIsZero) {
                    interimResult = ChineseNumerals.digits[0] +
                            interimResult;
                    bCurIsZero = true;
                }
            }
            ++uniteUnit;
            ivalue = ivalue / 10;
        }

        return interimResult + initialResult;
    }
}
