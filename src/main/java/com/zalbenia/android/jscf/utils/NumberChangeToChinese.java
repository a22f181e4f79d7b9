/*
 * Spells a non-negative int in Chinese numerals from the digit and unit tables in ChineseNumerals.
 * numberToChinese cuts the number into four-digit groups from the low end. It spells each group
 * with sectionTOChinese and appends that group's sectionUnits entry. Zero returns digits-free "零".
 * Negative input skips the loop and returns an empty string.
 */
package com.zalbenia.android.jscf.utils;

public class NumberChangeToChinese {

    public String numberToChinese(int num){
        if(num==0){
            return "零";
        }
        boolean needZero=false;
        String chinese=new String();
        String addString=new String();
        String temp1=new String();
        int count=0;//用来表示万的级别
        while(num>0){
            int section=num%10000;//取最后四位数
            // For 10005, the low group 5 sets needZero, so digits[0] is placed before "5" when the
            // next group is prepended.
            if(needZero==true){
                chinese=ChineseNumerals.digits[0]+chinese;//如果需要加零就加上
            }

            String s1=sectionTOChinese(section,addString);//取四位数调用方法
            String s;
            if(section!=0){
                s=s1+ChineseNumerals.sectionUnits[count];//后面加上万或亿
            }else{
            	// A zero group spells to an empty string, so only sectionUnits[0] is added and no
            	// higher unit.
            	s=ChineseNumerals.sectionUnits[0]+s1;//如果是0，就不加万或亿了
            }
            
            chinese=s+chinese;
            if(section<1000&&section>0){
            	needZero=true;//判断下次是否需要加零。
            }else{
            	needZero=false;
            }
            num=num/10000;
            count++;
            addString="";
        }

        return chinese;
    }


    public String sectionTOChinese(int section,String chinese1){
        String chinese=chinese1;
        int unitPos=0;
        boolean zero=true;
        // Walks the digits from lowest to highest. zero starts true, so trailing zeros add nothing
        // and each run of inner zeros adds one digits[0]. For 1005 this gives digits[1]units[3],
        // digits[0], digits[5]units[0].
        while(section>0){
            int v=section%10;
            if(v==0){
                if(zero==false){
                    zero=true;
                    chinese=ChineseNumerals.digits[0]+chinese;
                }

            }else {
                zero=false;
                String s=ChineseNumerals.digits[v]+ChineseNumerals.units[unitPos];//对每个数字加上千百十位上的单位
                chinese=s+chinese;
            }
            unitPos++;//每循环一次都便会上升一位
            section=section/10;
        }
        return chinese;
    }
}
