/*
 * Stateless helpers that format, parse and check values for profiles, membership, chat and posts.
 * No field is shared, so the methods can be called in any order on any instance. Time-based
 * results depend on the system clock and the default time zone. Counts and amounts are formatted
 * with Locale.US, so the decimal point is always a dot, while dates follow the device locale.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryManager {

    /**
     * 根据会员等级返回VIP标识文字
     *
     * @param vipLevel 0及以下返回空串，1普通VIP，2超级VIP，3以上SVIP+N
     */
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * A zero or negative time gives an empty string; otherwise the date is rendered in the default
     * time zone, so one instant can show a different day on another device.
     */
    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd",
                Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 粉丝数格式化：1234→"1.2k"，1.2万→"1.2w"
     */
    public String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        // The %.1f rounding can carry up: 1234 gives "1.2k" and 9999 gives "10.0k". The "w" suffix
        // starts only at 10000, where 12345 gives "1.2w".
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 验证手机号格式（中国大陆 11 位，1 开头）
     */
    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds up to whole days by adding one day minus 1 ms before dividing: 1 ms left gives 1,
        // exactly 86,400,000 ms gives 1, and one more ms gives 2.
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
        // DAY_OF_YEAR is compared only within one calendar year, so a timestamp on a later day
        // this year gives a negative difference and falls through to "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        long dayMillis = 24L * 60L * 60L * 1000L;
        return (int) ((left + dayMillis - 1) / dayMillis);
    }

    private int calculateAge(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        // Compares month and day: if today's month and day are before the birth month and day, the
        // birthday is still ahead and one year is dropped.
        if (now.get(Calendar.MONTH) < target.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < target.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future gives a negative year difference, which is clamped to 0 here;
        // times at or before the epoch return 0 through the first check.
        return Math.max(age, 0);
    }

    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"
        };
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each entry in days is the first day of the later sign in that month. For example,
        // January 19 keeps index 0 (Capricorn) and January 20 moves to 1 (Aquarius); the day
        // itself is not range-checked.
        int index = day < days[month - 1] ? month - 1 : month;
        // The modulo wraps December's later sign to the start: December 22 gives index 12, which
        // becomes 0, Capricorn.
        return zodiacs[index % 12];
    }

    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only while membership is still active and at most three days (259,200,000 ms)
        // remain; an expired or unset time gives false.
        return remain > 0 && remain <= 3L * 24L * 60L * 60L * 1000L;
    }

    /**
     * 根据当前经验值和所在等级区间计算进度百分比（0-100），区间无效时返回100
     *
     * @param currentExp 当前经验值
     * @param currentLevelExp 当前等级起始经验值
     * @param nextLevelExp 下一等级所需经验值
     */
    public int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long range = nextLevelExp - currentLevelExp;
        long gained = currentExp - currentLevelExp;
        // Example: current 150, level start 100 and next level 300 give 50 * 100 / 200 = 25.
        // Integer division truncates, so 199 out of a range of 200 gives 99.
        long percent = gained * 100 / range;
        // Exp below the level start gives a negative percent and exp past the next level gives
        // more than 100; both are clamped.
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 根据两个用户的 userId 生成不重复的聊天 key，始终保证 key 的顺序一致（字典序小在前）
     *
     * @param userId1 用户1ID
     * @param userId2 用户2ID
     */
    public static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering by String.compareTo makes the key independent of argument order: ("b", "a") and
        // ("a", "b") both give "a-b", and equal ids give "a-a".
        return userId1.compareTo(userId2) < 0
                ? userId1 + "-" + userId2
                : userId2 + "-" + userId1;
    }

    /**
     * 判断会员是否已过期。未开通（expireTime 为 0）视为已过期
     */
    public static boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 从文本中正则提取 #hashtag 列表（#后紧跟的字母/数字/下划线）
     *
     * @param text 包含 hashtag 的原始文本
     */
    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        // Each tag ends at the first character outside letters, digits and underscore: "#a_1 #b-c"
        // gives ["a_1", "b"]. Duplicates are kept in text order.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 财富值数字格式化：<1000显示原数字，1000-999999显示 "X.Xk"，>=1000000 显示 "X.Xm"
     *
     * @param wealth 财富值数字
     */
    public static String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
        }
    }

    /**
     * 消息摘要截断：去掉换行，限制24字，超出追加 "..."，null 返回空串
     *
     * @param message 原始消息文本
     */
    private static String trimMessagePreview(String message) {
        if (message == null) return "";
        String trimmed = message.replace("\n", " ").trim();
        // The length is counted after newlines become spaces and the ends are trimmed: a 30-char
        // message becomes its first 24 chars plus "...", 27 in all.
        return trimmed.length() > 24 ? trimmed.substring(0, 24) + "..." : trimmed;
    }

    /**
     * 从 EditText 输入的文本解析礼物数量，非法/空返回 0
     */
    private int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            // Integer.parseInt accepts a leading sign, so "-3" returns -3 and "+5" returns 5;
            // values outside the int range throw and give 0.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 生成两人 userId 的私聊唯一 key（与 buildConversationKey 逻辑相同，语义上用于会话查找）
     *
     * @param userId1 用户1ID
     * @param userId2 用户2ID
     */
    public static String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Gives exactly the same key as buildConversationKey for every pair of ids, so keys built
        // by either method match.
        return userId1.compareTo(userId2) < 0
                ? userId1 + "-" + userId2
                : userId2 + "-" + userId1;
    }

    /**
     * 格式化标签数组为分隔字符串，最多4个，null/空白标签跳过
     *
     * @param tags 标签数组
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            // Blank tags are skipped without counting toward the limit, so {"a", " ", "b", "c",
            // "d", "e"} gives "a, b, c, d".
            if (count >= 4) break;
        }
        return sb.toString();
    }
}
