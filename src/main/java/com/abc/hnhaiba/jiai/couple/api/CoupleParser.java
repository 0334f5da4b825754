/*
 * Stateless formatting and validation helpers: call charges, progress percentages, phone and code
 * checks, count badges, greeting throttling, zodiac and age from a birthday, tag joining, gift
 * totals, thumbnail URLs and post time labels. There are no fields and no method calls another.
 * Several results depend on the clock, the default locale and the default time zone, all read at
 * each call.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {

    /** 通话扣费计算 (按分钟向上取整) */
    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes round up through +59 integer division, so 61 s bills 2 minutes; the
        // minute count is widened to long before the price multiplies it.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /** 等级进度百分比 (0-100) */
    public int getLevelProgress(long current, long start, long end) {
        if (end <= start) return 100;
        // Scaling by 100 before the division keeps integer precision, and the result is clamped:
        // current 150, start 100, end 300 gives 50·100/200 = 25. An empty or inverted range
        // reports 100.
        return (int) Math.max(0, Math.min(100, (current - start) * 100 / (end - start)));
    }

    /** 校验手机号 */
    public boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches must cover the whole string: a 1, one digit from 3 to 9, then nine more digits,
        // eleven characters in all.
        return phone.matches("1[3-9]\\d{9}");
    }

    /** 校验 4 位数字短信验证码 */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 粉丝数文案 */
    protected String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            // Below 10000 one decimal with k is used, so 1234 gives 1.2k; from 10000 the w suffix
            // divides by 10000, so 25000 gives 2.5w.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 未读角标文案 */
    protected String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to 99+, and zero or negative hides the badge with an empty
        // string.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /** 打招呼冷却 + 次数上限校验 */
    private boolean isGreetCooldownFinished(long lastSentAt, int sentCount) {
        // After five sends no more greetings pass whatever the time; otherwise at least 60000 ms
        // must have passed since lastSentAt.
        if (sentCount >= 5) return false;
        return System.currentTimeMillis() - lastSentAt >= 60000L;
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] sign = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // October 24: 24 ≥ boundary[9]=24 gives index 10, Scorpio; December 22 gives 12 % 12 = 0,
        // Capricorn.
        return sign[day < boundary[month - 1] ? month - 1 : month % 12];
    }

    private String formatConversationTime(long sentAt) {
        long diff = System.currentTimeMillis() - sentAt;
        if (diff < 60000L) return "just now";
        if (diff < 3600000L) return (diff / 60000L) + " min ago";
        if (diff < 86400000L) return (diff / 3600000L) + " h ago";
        // Anything a day old or older shows month/day and 24-hour time in the default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sentAt));
    }

    private static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off while this year's birthday is still ahead; a future
        // birthday clamps to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /** 拼接用户标签 (最多 4 个) */
    private String buildUserTagText(String[] tagList) {
        if (tagList == null || tagList.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tagList) {
            // Null and blank entries are skipped and do not count toward the four-tag limit; kept
            // tags are trimmed and joined with a slash between spaces.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) builder.append(" / ");
            builder.append(tag.trim());
            added++;
            if (added >= 4) break;
        }
        return builder.toString();
    }

    /** 校验 6 位数字验证码 */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 礼物总价 */
    private static long calculateGiftTotal(int price, int count) {
        // A negative price counts as 0 and a count below 1 as 1, so price 50 with count 0 gives
        // 50.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /** 校验昵称 (2-12 位字母、数字或下划线) */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 动态发布时间文案 */
    private String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        boolean sameYear = today.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        // Different calendar years always use the full date, even for a post from the evening
        // before New Year.
        if (!sameYear) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        // Day-of-year numbers are compared, so 1 means the previous calendar day rather than 24
        // hours earlier; a future post in the same year gives a negative value and the MM-dd
        // format.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static boolean isBalanceEnough(long balance, int price, int count) {
        // Widened to long before multiplying, so a large price times count does not wrap.
        return balance >= (long) price * count;
    }

    private static String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String symbol = imageUrl.contains("?") ? "&" : "?";
        // Joins with & when the URL already has a query, otherwise with ?; null, empty or
        // non-positive width returns the input unchanged.
        return imageUrl + symbol + "imageView2/2/w/" + width;
    }

    /** 校验昵称 (1-16 位字母、数字或下划线) */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        // One to sixteen trimmed characters are accepted, so a single letter passes.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 消息类型摘要文案 */
    public String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 未读数文案 */
    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts above 999 show 999+, and zero or negative gives an empty string.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }
}
