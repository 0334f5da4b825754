/*
 * Pure formatting and validation helpers for a post feed: image grid columns, height and weight
 * text, count and distance text, share links, nickname and code checks, and a zodiac lookup. No
 * method keeps state or calls another, and none reads the clock; only formatVipExpireDate depends
 * on the default locale and time zone. Several pairs compute the same rule under different names,
 * such as getImageGridSpan and calculateGridColumns, or buildBodyInfo and formatHeightWeight,
 * which differ only in their separator. A change to one rule may therefore need repeating in its
 * twin.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintParser {
    /**
     * Zero and negative counts fall into the first branch and get one column, 2 and 4 get two, and
     * 3 and every count of 5 or more get three.
     */
    public static int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1; // 单图占1列
        } else if (count == 2 || count == 4) {
            return 2; // 2图或4图占2列
        } else {
            return 3; // 3、5、6-9图占3列
        }
    }

    public static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1; // 单图占1列
        } else if (count == 2 || count == 4) {
            return 2; // 2图或4图占2列
        } else {
            return 3;
        }
    }

    /**
     * Each part is left out when it is not positive, so (170, 0) gives "170cm", (0, 60) gives
     * "60kg" and (0, 0) gives an empty string. The separator is added only when a height came
     * first.
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Null or blank text passes only when at least one image is attached; otherwise the trimmed
     * text may be up to 200 chars, whatever the image count.
     */
    private boolean checkPostContent(String content, int image) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return image > 0;
        return text.length() <= 200;
    }

    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // The float cast keeps the fraction, so a total of 10 over 4 months gives 2.5 and prints
        // "2.5". Locale.US keeps the dot as the decimal mark.
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Values from 1000 to 9999 show one decimal in thousands: 1500 gives "1.5k", while 9999
        // rounds up to "10.0k".
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        // Ten thousand and up is shown in units of ten thousand with a "w" suffix, so 25000 gives
        // "2.5w".
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private static long getGiftCoinCost(int giftPrice, int giftCount) {
        // The cast to long comes before the multiply so a large product cannot wrap as int. A
        // negative giftPrice counts as 0.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1) ; // 赠送数量应≥1
    }

    public String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Below one kilometre the int cast drops the fraction, so 999.9 shows "999m", and 1500
        // shows "1.5km".
        if (distance < 1000) return ((int) distance) + "m";
        return String.format(java.util.Locale.US, "%.1fkm", distance / 1000d); // 千米后保留1位
    }

    public static int updatePraiseCount(int count, boolean add) {
        if (add) return count + 1; // 点赞数+1
        return Math.max(0, count - 1); // 取消点赞数-1，不能小于0
    }

    public static boolean isValidPhone(String phone) {
        // The number needs exactly 11 digits, starting with 1 and then a digit from 3 to 9.
        // String.matches must cover the whole string, so spaces or a leading "+" fail.
        return phone != null && phone.matches("1[3-9]\\d{9}"); // 验证手机号格式
    }


    protected int getIntimacyLevel(int points) {
        int[] TABLE = {10, 57, 216, 520, 1314}; // 等级对应亲密值
        int level = 0;
        // The level is the count of thresholds that the points reach, from 0 to 5. For example, 60
        // points pass 10 and 57 and give level 2, and 1314 or more gives 5. The thresholds must
        // stay ascending for this count to work as a level.
        for (int i = 0; i < TABLE.length; i++) {
            if (points >= TABLE[i]) level++;
        }
        return level;
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String newStr = nickname.trim();
        // Both the length check and the pattern use the trimmed text, so " abc " passes as "abc".
        if (newStr.length() < 2 || newStr.length() > 20) return false; // 长度限制2-20
        return newStr.matches("[A-Za-z0-9_]+"); // 限制字母、数字、下划线
    }

    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less turns truncation off. Otherwise the first maxLen chars are kept
        // and "..." is added, so the result can be up to maxLen + 3 long.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // The date prints in the default time zone, so the same expireTime can show a different
        // day on another device.
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String buildShareLink(String baseShareUrl, String code) {
        if (baseShareUrl == null || baseShareUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseShareUrl;
        // A "?" in the base means a query is already present, so the parameter joins with "&". The
        // code is appended as given, without URL encoding.
        String joiner = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + joiner + "from=" + code;
    }

    public static String trimMessagePreview(String raw) {
        if (raw == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Text over 24 chars keeps the first 24 plus "...".
        String cleaned = raw.replace("\n", " ").trim();
        return cleaned.length() > 24 ? cleaned.substring(0, 24) + "..." : cleaned; // 最长展示24，超出加...
    }

    private static String formatCharmValue(long charm) {
        // Negative values print as "0". Values from 1000 to 999999 show in thousands (15300 gives
        // "15.3k"), and a million or more shows in millions (2500000 gives "2.5m").
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 10000 * 100) return String.format(java.util.Locale.US, "%.1fk", charm / 1000d); // 千以上用k
        return String.format(java.util.Locale.US, "%.1fm", charm / 1_000_000d); // 百万以上用m
    }

    protected boolean checkSmsCode(String code) {
        // The code must be exactly four chars, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 4) return false; // 长度为4
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false; // 只允许数字
        }
        return true;
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] starDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}; // 星座分界点
        String[] starNames = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Days before the month's entry get the sign at index month-1; the entry day and later get
        // index month. December 25 gives index 12, which the modulo turns into 0, Capricorn.
        // January 10 gives 0 directly.
        int starIdx = day < starDays[month - 1] ? month - 1 : month;
        return starNames[starIdx % 12]; // 边界修正防止数组越界
    }

}
