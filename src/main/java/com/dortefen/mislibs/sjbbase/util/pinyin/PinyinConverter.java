package com.dortefen.mislibs.sjbbase.util.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Turns a Chinese character into its lower-case pinyin without tone (the first reading).
 */
public class PinyinConverter {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Returns null for a character that is not Chinese.
     */
    public static String toPinyin(char ch) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch, FORMAT);
            return readings != null && readings.length > 0 ? readings[0] : null;
        } catch (Exception e) {
            return null;
        }
    }
}
