/*
 * Small string formatters for URLs, viewer counts and durations.
 */
package com.elrofen.utils;

import java.math.BigDecimal;
import java.util.Locale;

public class Utils_String {

    /**
     * Adds & when the URL already has a query and ? otherwise, so "a?x=1" plus "y=2" gives
     * "a?x=1&y=2". str is appended as is, with no encoding.
     */
    public static String appendHttpUrlParams(String url,String str){
        if(url.contains("?")){
            url= url+"&"+str;
        }else{
            url = url + "?"+str;
        }
        return url;
    }

    /**
     * 将直播间人数转换为特殊的字符串
     * 如果小于10000,返回人数本身字符串
     * 如果大于等于10000,以万为单位,保留一位小数
     * @param num
     * @return
     */
    public static String convertLiveNumToSpecialStr(long num){
        String str;
        if(num >= 10000 ){
            // valueOf(num, 4) divides by 10000, and ROUND_UP rounds away from zero, so 12345
            // becomes 1.2345 and then 1.3.
            BigDecimal bd = BigDecimal.valueOf(num, 4).setScale(1, BigDecimal.ROUND_UP);
            str = bd.floatValue()+"万";
        }else{
            str = String.valueOf(num);
        }
        return str;
    }

	public static String convertLiveTimeSepcialStr(int time){
		// 3725 seconds gives 1, 2 and 5, formatted as "01:02:05". Under an hour the hour part is
		// left out, so 125 gives "02:05". The fixed locale keeps the output independent of the
		// device's locale.
		int h =time/3600;
		int m =(time%3600)/60;
		int s =(time%3600)%60;
		String str = "";
		if(h==0){
		    str = String.format(Locale.CANADA,"%02d:%02d",m,s);
        }else{
            str = String.format(Locale.CANADA,"%02d:%02d:%02d",h,m,s);
        }

		return str;
	}

}
