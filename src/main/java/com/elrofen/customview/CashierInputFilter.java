/*
 * Limits a text field to a money amount. It accepts only digits with one decimal point at most, no
 * leading point, no digit after a lone "0", at most two places judged by where the edit ends, and
 * a value no larger than Integer.MAX_VALUE. Each call returns null to accept the typed text, "" to
 * drop it, or the slice of dest being replaced, which leaves the field unchanged.
 */
package com.elrofen.customview;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {
    Pattern mPattern;

    public CashierInputFilter() {
        mPattern = Pattern.compile("[0-9]*\\.?[0-9]*");
    }

    private static final String ZERO = "0";
    private static final int MAX_VALUE = Integer.MAX_VALUE;// 最大输入值


    private static final String POINTER = ".";
    /**
     * POINTER_LENGTH is compared with dend minus the index of the point.
     */
    private static final int POINTER_LENGTH = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceText = source.toString();
        String destText = dest.toString();

        // 验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // An empty source is a deletion, and returning "" lets it go through.
            return "";
        }

        // 验证非数字或者小数点的情况
        Matcher matcher = mPattern.matcher(source);
        // 已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (sourceText.contains(POINTER)) {
                    return "";
                }
            }

            // 验证小数位精度是否正确
            int index = destText.indexOf(POINTER);
            int length = dend - index;
            // Example: dest is "12.34" with the point at index 2. Typing at the end gives dend 5
            // and a length of 3, so the edit is rejected. Typing before the point gives a negative
            // length, which passes this check.
            if (length > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);

            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return "";
                }
                if (!POINTER.equals(source.toString())) {
                    // Example: with dest "0", typing "5" is dropped while typing "." is allowed,
                    // which gives "0.".
                    if (ZERO.equals(destText)) return "";
                }
            }
        }
        // 验证输入金额的大小
        double sumText = Double.parseDouble(destText + sourceText);
        // The check parses dest followed by source, as if the text were appended at the end. For
        // example, typing 0 after "999999999" gives 9999999990, which is over 2147483647. The call
        // then returns the replaced slice, empty when nothing is selected, so the key is dropped.
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        // null keeps the typed text as it is, so it replaces any selected text.
        return null;
    }
}
