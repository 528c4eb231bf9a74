// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper): Pinyin, hands on to the served pinyin4j
// for a Chinese character's reading, upper case without tone marks (ü written V).
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class Pinyin {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    /** True for a Chinese character that has a reading ('〇' included). */
    public static boolean isChinese(char c) {
        return c == '〇' || (c >= 0x4E00 && c <= 0x9FA5 && readings(c) != null);
    }

    /** The character's first reading, e.g. 'ZHONG'; any other character as itself. */
    public static String toPinyin(char c) {
        if (c == '〇') {
            return "LING";
        }
        String[] readings = isChinese(c) ? readings(c) : null;
        return readings != null ? readings[0] : String.valueOf(c);
    }

    private static synchronized String[] readings(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return readings != null && readings.length > 0 ? readings : null;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
    }
}
