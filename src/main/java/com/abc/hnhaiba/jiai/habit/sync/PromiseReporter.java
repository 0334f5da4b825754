/*
 * Provides stateless helpers for profile cards, moments, nicknames, zodiac signs, VIP dates,
 * unread badges, message previews, invite links, chat IDs and gift costs. Nothing is stored
 * between calls, so methods can run in any order; the date-based ones read the current clock,
 * default time zone or default locale each time. Bad input maps to a fallback such as an empty
 * string, zero, false or "Unknown".
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 各种格式化工具和解析助手
 */
public class PromiseReporter {

    protected int updatePraiseCount(int current, boolean praised) {
        // Unpraising is floored at zero so the count never goes negative.
        if (praised) return current + 1;
        return Math.max(0, current - 1);
    }

    /** 主页卡片用户标签：显示前 3 个非空标签，逗号分隔。 */
    private String buildUserTagText(String[] highlightTags) {
        if (highlightTags == null || highlightTags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : highlightTags) {
            // Null and blank tags are skipped and do not count toward the limit of 3.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before each tag after the first, so no trailing comma appears.
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private String formatMomentPublishTime(long publishTime) {
        // Both calendars use the default time zone, so year, today and yesterday follow local day
        // boundaries.
        Calendar calendar = Calendar.getInstance();
        Calendar momentCalendar = Calendar.getInstance();
        momentCalendar.setTimeInMillis(publishTime);

        // 跨年显示"yyyy-MM-dd"；当年：今天显示"HH:mm"，昨天显示"yesterday"，其余"MM-dd"
        if (calendar.get(Calendar.YEAR) != momentCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentCalendar.getTime());
        }

        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int momentDayOfYear = momentCalendar.get(Calendar.DAY_OF_YEAR);
        // Day-of-year difference within the same year; 0 is today, 1 is yesterday, while a
        // negative value from a later date or anything above 1 falls through to MM-dd.
        int diff = dayOfYear - momentDayOfYear;

        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentCalendar.getTime());
        } else if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentCalendar.getTime());
    }

    // 动态发布权限：空文本且无图片不允许；有文本不能超过 200；超过 200 不允许。
    private static boolean checkPostContent(String text, int photoCount) {
        // Trimming first makes whitespace-only text count as empty.
        String t = text == null ? "" : text.trim();
        if (t.isEmpty()) {
            return photoCount > 0;
        }
        return t.length() <= 200;
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming and must be 1 to 20 ASCII letters, digits or
        // underscores, so inner spaces fail.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String limitNicknameLength(String nickname, int maxNickNameLength) {
        if (nickname == null) return "";
        // A non-positive limit disables truncation; when cutting, "..." is added, so the result is
        // the limit plus 3 characters.
        if (maxNickNameLength <= 0) return nickname;
        if (nickname.length() <= maxNickNameLength) return nickname;
        return nickname.substring(0, maxNickNameLength) + "...";
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // cutoffs[i] is the first day of month i+1 that belongs to the next sign, e.g. 25 March
        // meets cutoff 21 and moves from Pisces to Aries.
        int[] cutoffs = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= cutoffs[idx]) {
            idx = month;
        }
        // The modulo wraps 22 December and later (idx 12) back to Capricorn; day is not
        // range-checked.
        return names[idx % 12];
    }

    /**
     * Same table and rule as resolveZodiacSign, e.g. 10 January is below cutoff 20 and gives
     * Capricorn.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffs = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= cutoffs[idx]) {
            idx = month;
        }
        return names[idx % 12];
    }

    public static String resolveSexLabel(String sex) {
        // Matching ignores case, and null falls through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static String formatVipExpireDate(long expireTime) {
        // Zero or negative means no expiry and gives an empty string; the date follows the default
        // time zone.
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    private static String formatUnreadCount(int unreadCount) {
        // Zero or negative gives no label; above 99 is capped at "99+".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds the remaining time up to whole days, so 1 ms left still reports 1 day.
        return (int) ((diff + 86400000 - 1) / 86400000L);
    }

    public static String trimMessagePreview(String message) {
        if (message == null) return "";
        // Newlines become spaces, then text over 16 characters is cut to 16 plus "...", so a
        // 20-character message shows as 19.
        String cleaned = message.replace("\n", " ").trim();
        if (cleaned.length() > 16) {
            return cleaned.substring(0, 16) + "...";
        }
        return cleaned;
    }

    public String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses & when the URL already has a query string; the code is not URL-encoded.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    private static String getPrivateChatId(String user1, String user2) {
        if (user1 == null || user2 == null) return "";
        // Lexicographic ordering makes the ID the same whichever user is first, joined by a colon,
        // e.g. ("u2", "u1") gives "u1:u2".
        return user1.compareTo(user2) < 0 ? (user1 + ":" + user2) : (user2 + ":" + user1);
    }

    public String calculateMonthlyAverage(int totalFriends, int registerDays) {
        if (registerDays <= 0) return "0";
        // A month counts as 30 days, so 45 friends over 900 registered days gives "1.5".
        float avg = (float) totalFriends * 30 / (float) registerDays;
        return String.format(Locale.US, "%.1f", avg);
    }

    private int calculateDiscountPrice(int originPrice, int discountRate) {
        // The rate is a percentage clamped to 0..100 and the product is integer-divided, e.g. 199
        // at 85 gives 16915 / 100 = 169.
        return originPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    private static boolean canAffordGift(long balance, int price, int count) {
        // The long cast keeps price times count from overflowing int before the comparison.
        return balance >= (long) price * count;
    }

    private static int getImageGridSpan(int imageCount) {
        // One or no image uses 1 column, 2 or 4 use 2 columns, any other count uses 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /** 会员过期判断：未设置或 expire < now。 */
    public static boolean isVipExpired(long vipExpireTime) {
        // A time exactly equal to now still counts as valid.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }
}
