/*
 * Stateless helpers that turn raw profile, chat, VIP and media values into display text,
 * percentages and yes/no checks. The class has no fields and no method calls another, so each can
 * be used alone in any order. Several read the system clock, so their result depends on when they
 * run.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.util.Locale;

/**
 * 其他工具方法
 */
public class TraceParser {

    /**
     * 校验动态内容（无文字时需至少一张图片，文字不超过300字）
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        // Null content is treated as empty text, and so is text of only spaces, so such a post
        // passes only when it has at least one image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // The 300 limit applies to the trimmed text, counted in Java chars, so leading and
        // trailing spaces don't count toward it.
        return text.length() <= 300;
    }

    /**
     * 格式化消息列表中的最后消息预览（截断至31字）
     */
    private String trimMessagePreview(String msg) {
        if (msg == null) return "";
        // Only "\n" is replaced before trimming; a longer preview is cut to 31 chars plus "...",
        // so the result is at most 34 chars.
        String preview = msg.replace("\n", " ").trim();
        return preview.length() > 31 ? preview.substring(0, 31) + "..." : preview;
    }

    /** 计算 VIP 剩余天数（向上取整） */
    private int getVipRemainDays(long expireMillis) {
        long remain = expireMillis - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding one day minus one millisecond before integer division rounds up: 1 ms left gives
        // 1 day, exactly 86,400,000 ms gives 1, and one ms more gives 2.
        return (int) ((remain + 86_399_999L) / 86_400_000L); // ceil to days
    }

    /** 截断消息摘要（最多13个字符） */
    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String digest = content.replace("\n", " ").trim();
        return digest.length() > 13 ? digest.substring(0, 13) + "..." : digest;
    }

    /** 计算资料完整度百分比（0-100） */
    private int getInfoCompleteness(String nickname, String avatar,
                                     String bio, int tagCount) {
        int score = 0;
        // The nickname check has no trim, so a nickname of only spaces still earns 30, while
        // avatar and bio need a non-space character.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Each tag earns 5, capped at six tags, so 8 tags give 30 and a full profile sums to 30 +
        // 20 + 20 + 30 = 100.
        score += Math.min(tagCount, 6) * 5; // 最多30分
        return Math.min(score, 100);
    }

    /** 计算会员是否已过期 */
    private static boolean isVipExpired(long vipEndTimeMillis) {
        // An end time of zero or below counts as expired, while an end time equal to the current
        // millisecond still counts as active.
        return vipEndTimeMillis <= 0 || vipEndTimeMillis < System.currentTimeMillis();
    }

    /**
     * 格式化语音时长（秒 → "mm:ss" 或 "h:mm:ss"）
     */
    public static String formatVoiceDuration(int seconds) {
        // Negative input is clamped to 0, which prints "00:00"; 3725 s gives h=1, m=2, s=5, so
        // "1:02:05", and 125 s gives "02:05".
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = total % 3600 / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** 格式化距离（米 → "xxxm" 或 "x.xkm"） */
    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            // The cast truncates, so 999.9 m shows as "999m".
            return (int) distanceMeters + "m";
        }
        // Kilometres keep one decimal: 1530 m becomes "1.5km".
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * 昵称长度过长时截断并添加省略号
     */
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or below turns truncation off; otherwise the ellipsis comes after
        // maxLen chars, so the result can be maxLen + 3 long.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    public int getVipPackagePrice(int basePriceCents, int discountPercent) {
        // The discount is clamped to 0..100 and the division truncates: 1999 cents at 85 gives
        // 169915 / 100 = 1699.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return basePriceCents * safeDiscount / 100;
    }

    /**
     * 根据性别代码返回性别文字
     */
    public String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal lets a null code fall through to "Unknown";
        // lowercase "m" and "f" also match.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 判断是否可以发送招呼（今日次数未满5次且距上次发送满30秒）
     */
    public boolean canSendGreeting(long lastSendTimeMillis, int todaySentCount) {
        // Both limits must hold: fewer than five greetings today and at least 30,000 ms since the
        // last one; a last time of 0 always passes the time check.
        if (todaySentCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTimeMillis >= 30_000L;
    }

    /**
     * 计算 VIP 到期剩余天数
     */
    public int calculateVipLeftDays(long vipEndTimeMillis) {
        long remainMillis = vipEndTimeMillis - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        return (int) ((remainMillis + 86_399_999L) / 86_400_000L);
    }

    /**
     * 计算等级进度百分比（0-100）
     */
    protected int getLevelProgress(long score, long levelMin, long levelMax) {
        // Equal or reversed bounds return 100 before the division, so a zero-width range never
        // divides by zero.
        if (levelMax <= levelMin) {
            return 100;
        }
        // Score 150 in the range 100 to 300 gives 50 * 100 / 200 = 25; a score below the minimum
        // goes negative and is clamped to 0, and one above the maximum is clamped to 100.
        long progress = (score - levelMin) * 100L / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 构建用户标签摘要字符串（最多显示3个标签）
     */
    public static String buildUserTagText(String[] tagNames) {
        if (tagNames == null || tagNames.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tagNames) {
            // Blank entries are skipped without using one of the three slots, and kept tags are
            // trimmed, so {" a ", "", "b", "c", "d"} gives "a | b | c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 判断是否为官方账号（ID前缀为 official_ 或 ID 为 10000）
     */
    private static boolean isOfficialAccount(String userId) {
        // The prefix check is case-sensitive, and the numeric ID must match exactly.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    /** 判断会员是否已过期 */
    public boolean isMemberExpired(long vipEndTimeMillis) {
        return vipEndTimeMillis <= 0 || vipEndTimeMillis < System.currentTimeMillis();
    }

    /**
     * 根据生日月、日返回星座名称
     */
    public String resolveZodiacSign(int month, int day) {
        // A month outside 1 to 12 returns "" before any array is indexed; the day is only compared
        // with the month's split value.
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                           "Gemini", "Cancer", "Leo", "Virgo", "Libra",
                           "Scorpio", "Sagittarius"};
        // 分界日期表
        int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the split day the sign at month - 1 applies, on or after it the next one: January
        // 10 gives 10 < 20, index 0, Capricorn; January 25 gives index 1, Aquarius; December 25
        // gives index 12, which the modulo wraps to 0, Capricorn.
        int idx = day < splitDays[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    /**
     * 判断九宫格图片数量对应的网格列数
     */
    private static int calculateGridColumns(int imageCount) {
        // Zero or one image uses 1 column, 2 and 4 make a 2-wide grid, and 3 or 5 and more use 3
        // columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 查询是否可继续加载更多数据（当前已加载数 >= 每页大小则可能有更多）
     */
    private static boolean canLoadMore(int loadedCount, int pageSize) {
        // A load that filled a whole page means more may exist; a page size of zero or below
        // always gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
