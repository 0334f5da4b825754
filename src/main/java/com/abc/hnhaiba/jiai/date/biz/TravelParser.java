/*
 * Stateless helpers for prices in cents, counts, gender text, phone masking, age, message labels,
 * conversation keys, zodiac signs, VIP labels, gift totals and invite links. The methods are
 * independent and share no fields; the clock-based ones read the current time on each call. Some
 * pairs give the same result under different names and visibility: maskPhoneNumber and
 * formatDisplayPhone, getConstellation and resolveZodiacSign, and formatCentToYuan and
 * formatPriceText.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 出行/约会业务逻辑管理层
 */
public class TravelParser {

    // ====================== 基础工具方法 ======================
    public String formatCentToYuan(long cent) {
        // Cents are divided as a double and rounded to two decimals with a dot, so 1999 becomes
        // "19.99".
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        if (price.endsWith(".00")) {
            // Whole amounts drop ".00", so 500 gives "5", while 150 keeps "1.50".
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    public String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction, so 7 over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", totalCount / (float) months);
    }

    public String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // For example, 12345 gives 1.2345 and prints "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal handles a null gender, which falls through to
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String maskPhoneNumber(String phone) {
        // Null or shorter-than-7 input is returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters, so an 11-digit number shows 3 digits,
        // "****", then 4 digits.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected int calculateAge(long birthday) {
        // A birthday of zero or less gives 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // Takes the difference in calendar years in the default time zone, then subtracts one if
        // this year's birthday has not come yet.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // This compares month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // The clamp means a birthday in the future never gives a negative age.
        return Math.max(age, 0);
    }

    /**
     * 根据消息类型码返回对应标签
     * */
    private String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 解析礼物数量
     * */
    public int parseGiftCount(String countStr) {
        // Null, blank and unparsable input all default to 1. A parsed zero or negative number is
        // returned as is.
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // ====================== 消息相关 ======================
    private static boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) return false;
        // A message can be recalled for up to 120 seconds after creation, inclusive.
        return System.currentTimeMillis() - createTime <= 120 * 1000;
    }

    public static String buildConversationKey(String localUserId, String remoteUserId) {
        if (localUserId == null || remoteUserId == null) return "";
        // Lexical order makes the key symmetric, so ("u2","u1") gives "u1_u2". The separator here
        // is an underscore.
        if (localUserId.compareTo(remoteUserId) < 0) {
            return localUserId + "_" + remoteUserId;
        } else {
            return remoteUserId + "_" + localUserId;
        }
    }

    // ====================== 进房/会员 ======================
    private String getConstellation(int month, int day) {
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) return "";
        // month % 12 equals (month - 1 + 1) % 12, so December on or after its boundary day wraps
        // to Capricorn, the same as resolveZodiacSign.
        return day < days[month - 1] ? constellations[month - 1] : constellations[month % 12];
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        return day < days[index] ? constellations[index] : constellations[(index + 1) % 12];
    }

    private String getVipLevelName(int vipLevel) {
        // Levels 3 and up append the number, so 3 gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // A new formatter is built on each call; SimpleDateFormat is not thread-safe, so sharing
        // one would carry state across threads. The date uses the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    // ====================== 站点/价格 ======================
    public int calculateDiscountPrice(int originalPrice, int discount) {
        // The discount is a percentage clamped to 0-100. For example, 250 at 80 gives 200; integer
        // division rounds down.
        discount = Math.max(0, Math.min(100, discount));
        return (originalPrice * discount) / 100;
    }

    private static long calculateGiftTotal(int price, int count) {
        // Widening to long before multiplying avoids int overflow. A negative price counts as 0
        // and a count below 1 counts as 1.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    protected boolean canAffordGift(long balance, int price, int count) {
        // Unlike calculateGiftTotal, price and count are not clamped here; only the long product
        // guards against overflow.
        return balance >= (long) price * count;
    }

    // ====================== 下载/资源链接 ======================
    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The invite code goes under the "from" parameter, using & or ? depending on whether a
        // query already exists.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "from=" + inviteCode;
    }

    private String formatPriceText(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        // Follows the same cents-to-text rule as formatCentToYuan.
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }
}
