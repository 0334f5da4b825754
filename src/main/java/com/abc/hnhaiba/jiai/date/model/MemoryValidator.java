/*
 * Stateless helpers that check user input and turn raw values into display text: nickname and post
 * checks, number parsing with fallbacks, distance, age, badge, profile completeness and share-link
 * building. The class has no fields and no method calls another, so they can be called in any
 * order. Each result comes from the arguments; the age calculation also reads the current clock
 * and default time zone. The parsers catch NumberFormatException and return a fixed default (0 or
 * 1), so a bad string and a literal default value give the same result.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.util.Calendar;
import java.util.Locale;

/**
 * 回忆模块校验工具
 */
public class MemoryValidator {

    // ============================================================================================
    // 注册方式与隐私
    // ============================================================================================

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        // Trimming happens before both the length and the pattern check, so " abc " passes as a
        // 3-character name; the untrimmed value is never returned.
        String n = nickname.trim();
        // 1 ~ 12 个字符，字母、数字、下划线
        return n.length() >= 1 && n.length() <= 12 && n.matches("[A-Za-z0-9_]+");
    }

    /** 男性 / 女性 / 未知 */
    public String getGenderText(String gender) {
        // Matching ignores case, so "m" and "f" also map; null and any other code, such as "X",
        // fall through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    // ============================================================================================
    // 配置与主题
    // ============================================================================================

    private static String formatWealthValue(long value) {
        // Negative values show as "0". 1500 gives "1.5k" and 2500000 gives "2.5m", always with one
        // decimal and a dot separator because of Locale.US.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    // ============================================================================================
    // 个人中心与最近来访
    // ============================================================================================

    public int parseUserLevel(String rawLevelValue) {
        // Null, blank, and anything Integer.parseInt rejects (such as "3.5" or a value past the
        // int range) all give 0. Spaces are trimmed first, so " 7 " gives 7.
        if (rawLevelValue == null || rawLevelValue.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(rawLevelValue.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatDistance(double distanceMeters) {
        // A negative distance yields an empty string rather than a number.
        if (distanceMeters < 0) {
            return "";
        }
        // Below 1000 the int cast truncates rather than rounds, so 999.9 shows "999m". From 1000
        // up it switches to kilometres with one decimal, so 1500 shows "1.5km".
        if (distanceMeters < 1000) {
            return ((int) distanceMeters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private String buildBodyInfo(int height, int weight) {
        // Each part appears only when positive, and " | " appears only when both do: (170, 60)
        // gives "170cm | 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // ============================================================================================
    // 聊天、会话
    // ============================================================================================
    
    protected int calculateAge(long birthday) {
        // A zero or negative timestamp is treated as unknown and gives age 0.
        if (birthday <= 0) return 0;
        // Both calendars use the JVM default time zone, so the month and day comparison follows
        // the local date rather than UTC.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Take the year difference, minus one if today's month and day are still before the birth
        // month and day. A result below zero becomes 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }
    
    public boolean needShowMessageTime(long lastTime, long currentTime) {
        // A missing previous time (0 or below) always shows the time. Math.abs makes the check the
        // same whichever argument is later, and a gap of exactly three minutes does not count.
        if (lastTime <= 0) return true;
        // 距离上条消息超过 3 分钟，插入时间消息
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    public String buildBadgeLabel(int unreadCount) {
        // Zero and negative counts give an empty badge. 1000 and above collapse to "999+", while
        // 999 still shows in full.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * Example: nickname and album filled, avatar empty, and 8 tags give 20 + 20 + min(8, 6) × 5 =
     * 70.
     */
    public static int calculateProfileCompletion(String avatar, String nickname, String album, int tagCount) {
        // The three fields give at most 70 and tags at most 30 (6 tags × 5), so the total tops out
        // at 100. A negative tagCount lowers the score. The avatar is not trimmed, unlike the
        // other two.
        int progress = 0;
        // 基础资料
        if (nickname != null && !nickname.trim().isEmpty()) progress += 20;
        if (album != null && !album.trim().isEmpty()) progress += 20;
        if (avatar != null && !avatar.isEmpty()) progress += 30;
        // 标签贡献: 最多 30%
        progress += Math.min(tagCount, 6) * 5; 
        return Math.min(progress, 100);
    }

    // 资料完整度: 首项 30，另两项各 20，标签最多 30
    private static int getInfoCompleteness(String avatar, String nickname, String album, int tagCount) {
        // Uses the same weights as calculateProfileCompletion. An avatar alone with 2 tags gives
        // 30 + 10 = 40. The final Math.min never lowers the score, because the parts sum to at
        // most 100.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (album != null && !album.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    // 正文为空时 imageCount 需大于 0；正文最多 140 个字符
    private static boolean checkPostContent(String content, int imageCount) {
        // Null and whitespace-only content both count as empty. Because of the trim, leading and
        // trailing spaces don't count toward the length limit.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    // ============================================================================================
    // 订单与交易
    // ============================================================================================
    
    private boolean isBalanceEnough(long balance, int cost, int count) {
        // Casting to long before multiplying keeps the product in long arithmetic, so 100000 ×
        // 50000 gives 5,000,000,000 instead of wrapping as an int product would.
        long total = (long) cost * count;
        return balance >= total;
    }
    private static int parseGiftCount(String value) {
        // Unlike parseSafeInt, blank or unparsable input defaults to 1. A parsed value is returned
        // as is, so "0" gives 0 and "-3" gives -3.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    // ============================================================================================
    // 系统、通用工具
    // ============================================================================================

    public static int parseSafeInt(String value) {
        // After trimming, "abc" and " " both return 0, while " 42 " returns 42.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String buildShareLink(String baseUrl, String userId) {
        // With no base there is nothing to append to, so an empty string comes back; with no user
        // id the base is returned unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return baseUrl;
        // The separator depends on whether a query already exists: "page" gives "page?from=7" and
        // "page?a=1" gives "page?a=1&from=7".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + userId;
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int max = 3; // 最多显示 3 个标签
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit, so {"a", " ",
            // "b", "c", "d"} gives "a / b / c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= max) break;
        }
        return sb.toString();
    }
    
    // 文本超过 maxLen 截断显示
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen disables truncation. Otherwise the first maxLen chars are kept and
        // "..." is added, so ("abcdef", 4) gives "abcd...", seven characters in all.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    protected boolean canLoadMore(int currentCount, int totalCount) {
        // A total of 0 or below stops paging. Otherwise loading continues while fewer items are
        // held: 20 of 50 is true, 50 of 50 is false.
        if (totalCount <= 0) return false;
        return currentCount < totalCount;
    }

    /**
     * Both ends are inclusive, so exactly 1000 and 60000 ms pass while 999 ms fails.
     */
    protected boolean checkRecordDuration(long durationMilli) {
        // 限制 1s - 60s
        return durationMilli >= 1000 && durationMilli <= 60000;
    }
}
