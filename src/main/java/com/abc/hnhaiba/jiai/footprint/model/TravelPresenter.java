/*
 * Stateless helpers that turn raw values from a social app's feed, chat, membership, gift and
 * paging screens into display text, levels or yes/no answers. Each method reads only its arguments
 * and, for the time-based ones, the system clock or the default Calendar. The class has no fields
 * and no method calls another, so calls can come in any order. Time-based results depend on when
 * they are called.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {

    /**
     * 解析动态正文中的话题标签，按出现顺序返回标签名称。
     */
    protected String[] parseHashTags(String content) {
        // Null or empty input returns an empty array rather than null, so callers can loop over
        // the result without a check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag is '#' followed by one or more ASCII letters, digits or underscores, and the
        // capture group drops the '#'. For example, "go #beach_day!" yields ["beach_day"]. A lone
        // '#', or one followed by a non-ASCII character, yields nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatMessageTime(long time) {
        long now = System.currentTimeMillis();
        // A time in the future gives a negative diff, which lands in the "just now" branch.
        long diff = now - time;
        if (diff < 60 * 1000) return "just now";
        // Integer division floors the value, so 150,000 ms gives "2 min ago".
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        // Times more than 24 hours old show the full date in the default locale, and each call
        // builds a new formatter.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 安全解析用户等级；空值或非数字时返回 1。
     */
    public static int parseUserLevel(String level) {
        // Surrounding spaces are trimmed, so " 5 " gives 5. Blank text, and anything parseInt
        // rejects (including values beyond int range), falls back to 1.
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 判断会员是否进入续费提示窗口（剩余 72 小时内且尚未到期）。
     */
    public static boolean needShowVipDialog(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // The window excludes expiry and includes the 72-hour mark. With exactly 259,200,000 ms
        // left the dialog shows; once the time has passed it does not.
        return left > 0 && left <= 72 * 3600 * 1000;
    }

    protected int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // This is ceiling division by one day (86,400,000 ms). One millisecond left still counts
        // as 1 day, and 25 hours left gives 2.
        return (int) ((left + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }

    /**
     * 根据点赞状态计算新的点赞数量，取消点赞时最低保持 0。
     */
    private static int updatePraiseCount(int count, boolean praised) {
        return praised ? count + 1 : Math.max(0, count - 1);
    }

    private String trimMessagePreview(String text) {
        if (text == null) return "";
        String one = text.replace("\n", " ").trim();
        // Newlines become spaces so the preview stays on one line. Text longer than 12 characters
        // keeps its first 12 plus "...", and a 12-character text is returned unchanged.
        return one.length() > 12 ? one.substring(0, 12) + "..." : one;
    }

    private String formatCentToYuan(long value) {
        // Locale.US forces a dot as the decimal separator. 1250 cents gives "12.50", and 1200
        // gives "12" because a trailing ".00" is cut.
        String yuan = String.format(Locale.US, "%.2f", value / 100.0);
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    private static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal means a null gender falls through to "Unknown"
        // instead of throwing.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected String getMessageTypeLabel(int type) {
        if (type == 1) return "[Image]";
        if (type == 2) return "[Voice]";
        if (type == 3) return "[Video]";
        if (type == 4) return "[Gift]";
        if (type == 5) return "[Call]";
        // Any type outside 1 to 5 gets an empty label.
        return "";
    }

    /**
     * 商品折扣价按百分比折扣计算，折扣率会被限制在 0 到 100 之间。
     */
    protected int calculateDiscountPrice(int price, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        // The result truncates toward zero: price 199 at 15% gives 2985 / 100 = 29.
        return price * safePercent / 100;
    }

    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Besides the "official_" prefix, the single id "10001" also counts as a system
        // conversation.
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    /**
     * 将亲密度分值映射为等级，逐级比较阈值，不可跳级。
     */
    protected int getIntimacyLevel(int score) {
        // The level is how many thresholds the score reaches, counting from the lowest. The loop
        // stops at the first miss, so the result is 0 to 5. A score of 100 passes 10 and 95 but
        // not 205, giving 2.
        int[] thresholds = {10, 95, 205, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 判断会员是否已过期；未设置过期时间时也视为过期。
     */
    protected boolean isMemberExpired(long expireTime) {
        // A non-positive time means unset and counts as expired. A time equal to now is not yet
        // expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar dynamic = Calendar.getInstance();
        dynamic.setTimeInMillis(time);
        // Years are compared in the default time zone. A post from another calendar year gets the
        // full date, even if it was only yesterday across a new year.
        if (now.get(Calendar.YEAR) != dynamic.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dynamic.getTime());
        }
        // A dayDiff of 0 shows HH:mm and 1 shows "yesterday". Any other value, including a
        // negative one for a later date in the same year, shows MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - dynamic.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(dynamic.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(dynamic.getTime());
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // Length is checked after trimming and must be 2 to 16 characters. Only ASCII letters,
        // digits and underscores pass.
        if (value.length() < 2 || value.length() > 16) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    private long getGiftCoinCost(int count, int unitPrice) {
        // The count is widened to long before multiplying. A negative count gives 0, and a unit
        // price below 1 is raised to 1.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    public int resolveClosenessLevel(int score) {
        // This works the same way as getIntimacyLevel but with lower middle thresholds. A score of
        // 100 reaches level 2 here (10 and 52 passed, 271 not).
        int[] needs = {10, 52, 271, 520, 1314};
        int level = 0;
        for (int i = 0; i < needs.length; i++) {
            if (score >= needs[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean canLoadMore(int loadedCount, int pageSize) {
        // A full page is taken to mean more data may follow. A short page, or a page size of zero
        // or less, ends paging.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    public static boolean hasMoreData(int size, int pageSize) {
        // This applies the same rule as canLoadMore.
        return pageSize > 0 && size >= pageSize;
    }
}
