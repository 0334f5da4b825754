/*
 * Stateless helpers that turn raw values (phone numbers, timestamps, counts, levels, identifiers)
 * into display text and check user input before it is used. No method reads a field or calls
 * another, so each can be called alone and in any order. The time-based helpers read the system
 * clock, default time zone and default locale on every call, so the same input can give different
 * text at different moments.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 印迹业务工具 - 文案、格式化与校验。
 */
public class FootprintManager {

    /* ===== 文本处理 ===== */

    public String formatDisplayPhone(String phone) {
        // Null and strings shorter than seven characters come back unchanged. Otherwise the first
        // three and last four characters are kept around exactly four asterisks, whatever the
        // middle length, e.g. "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }


    public String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(timeMillis);
        // A different calendar year gives the full date. Within the same year the gap is counted
        // by day-of-year, which means calendar days rather than 24-hour spans, so a post at 23:50
        // seen at 00:10 counts as one day back.
        if (now.get(Calendar.YEAR) != t.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(t.getTime());
        }
        // A gap of 0 shows the time of day and 1 shows "yesterday". Any other value, including a
        // negative one for a later day, shows month-day.
        int days = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(t.getTime());
        } else if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(t.getTime());
    }


    public static String buildConversationKey(String hashA, String hashB) {
        if (hashA == null || hashB == null) return "";
        // Ordering the two inputs lexicographically makes the key the same for either caller, so
        // ("b","a") and ("a","b") both give "a_b". Null on either side gives an empty string.
        if (hashA.compareTo(hashB) < 0) {
            return hashA + "_" + hashB;
        }
        return hashB + "_" + hashA;
    }


    protected String appendImageResizeParam(String imageUrl, int dim) {
        if (imageUrl == null || imageUrl.isEmpty() || dim <= 0) return imageUrl;
        // "&" is used when the URL already has a query string, so the parameter joins it instead
        // of starting a second one, e.g. "x.jpg?v=2" with 200 gives "x.jpg?v=2&thumb=200".
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "thumb=" + dim;
    }


    public boolean checkNicknameLegal(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        // Length is measured after trimming, so outer spaces are not counted. The regex then
        // allows only ASCII letters, digits and underscore, so any inner space fails.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }


    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank entries are skipped and do not count toward the limit, and the
            // separator is written only before the second and later kept tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            // 最多拼接5个标签
            if (++count >= 5) break;
        }
        return sb.toString();
    }


    private String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Values below 1000 are shown as they are, 1500 gives "1.5k" and 25000 gives "2.5w".
        // Locale.US keeps the decimal point a dot on every device locale.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }


    /* ===== 消息与格式 ===== */

    public static String resolveMessageDigest(int type) {
        // Any type outside 1 to 5 maps to an empty string.
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    private static String resolveZodiacSign(int mm, int dd) {
        if (mm < 1 || mm > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // 每月切换星座的起始日
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's start day the sign at index mm-1 applies, and from that day on index
        // mm does, wrapped by % 12. For example, 12/25 gives 12 % 12 = 0 (Capricorn), 1/10 gives
        // index 0 (Capricorn) and 1/25 gives index 1 (Aquarius). The day itself is not
        // range-checked.
        int index = mm - 1;
        return signs[(dd < startDays[index] ? index : mm) % 12];
    }


    /* ===== 校验与系统 ===== */

    private static boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // True only for IDs with the "system_" prefix or exactly "10000". Null and empty give
        // false.
        return accountId.startsWith("system_") || "10000".equals(accountId);
    }


    /* ===== 业务辅助 ===== */

    protected String resolveVipBadge(int vipLevel) {
        // Levels 1 and 2 have fixed names, and 3 and above append the number, e.g. 5 gives
        // "SVIP5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }


    protected boolean needShowVipDialog(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most one day (86,400,000 ms) away. An
        // expired time gives false.
        return left > 0 && left <= 86400000L;
    }


    private static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // Integer division truncates, so 119 minutes ago shows "1 h ago". A timestamp in the
        // future gives a negative difference and shows "just now". After a full day the absolute
        // month-day time is shown.
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }


    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Same skip-and-cap logic as the " / " tag builder, joined with " | " instead.
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            // 最多拼接5个标签
            if (++count >= 5) break;
        }
        return sb.toString();
    }


    public static boolean checkSmsCode(String code) {
        // Requires exactly six characters that all pass Character.isDigit. That method also
        // accepts digit characters from non-Latin scripts, not only 0-9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean checkPostContent(String text, int imageCount) {
        // Null text is treated as empty. A post needs either non-blank text or at least one image,
        // and the trimmed text may be at most 500 characters.
        if (text == null) text = "";
        text = text.trim();
        if (text.isEmpty() && imageCount <= 0) return false;
        return text.length() <= 500;
    }


    public String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below a kilometre the metres are truncated to a whole number (999.9 gives "999m"). From
        // 1000 up one decimal of kilometres is shown, e.g. 1530 gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }


    protected long calculateCallCost(int durationSec, int priceCentPerMin) {
        if (durationSec <= 0 || priceCentPerMin <= 0) return 0;
        // Duration is rounded up to whole minutes before pricing, so 61 s becomes 2 minutes and
        // costs 100 at 50 cents per minute. The long cast keeps the product from overflowing int.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * priceCentPerMin;
    }


    protected String getOnlineStatusText(long lastActiveMillis) {
        // Minutes since last activity are truncated. Under 10 counts as online, under a day shows
        // minutes or whole hours, and anything older is offline.
        long diff = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + diff / 60 + " h ago";
        return "Offline";
    }


    protected int getImageGridSpan(int count) {
        // One image or fewer gets one column, 2 or 4 images get two columns (a square for four),
        // and every other count gets three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

}
