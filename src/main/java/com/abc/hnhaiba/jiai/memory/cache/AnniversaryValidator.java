/*
 * Stateless helpers that format and check values: praise, like and wealth counts, level parsing
 * and progress, gender labels, time dividers, previews, post content, nickname truncation,
 * conversation-id tests, distances, masked phone numbers, call cost and grid columns. Each method
 * uses only its arguments, so calls are independent and may come in any order. Limits here differ
 * from methods of the same name elsewhere in the package, such as a 20-character preview, a
 * 5-minute time gap and a 0 level fallback.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.util.Locale;

public class AnniversaryValidator {

    private static String getPraiseText(int num) {
        if (num <= 0)
            return "0";
        if (num < 1000)
            return String.valueOf(num);
        if (num < 10000)
            return String.format(Locale.US, "%.1fk", num / 1000f);
        return String.format(Locale.US, "%.1fw", num / 10000f);
    }

    /**
     * Uses steps of 1000 with "k" and "m" suffixes: 999 gives "999", 1500 gives "1.5k" and
     * 2,500,000 gives "2.5m". Negative values stay in the first branch and show "0".
     */
    private String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }

        if (value < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }

        return String.format(Locale.US, "%.1fm", value / (1000.0 * 1000));
    }

    /**
     * Null, blank or non-numeric text falls back to 0, whereas AnniversaryParser.parseUserLevel
     * falls back to 1.
     */
    protected int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }

        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }

        return "Unknown";
    }

    /**
     * Output is capped at "999+": 999 gives "999" and 1000 gives "999+".
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }

        if (count > 999) {
            return "999+";
        }

        return String.valueOf(count);
    }

    /**
     * Returns how far exp lies from currentLevelExp toward nextLevelExp, as a percentage from 0 to
     * 100. A span of zero or less returns 100 before the division is reached. Example: exp 150
     * between 100 and 300 gives 50 * 100 / 200 = 25. Values outside the span are clamped to 0 or
     * 100.
     */
    public int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }

        long progress = (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * * 判断两条消息之间是否需要展示时间分隔线
     * 规则：超过3分钟才展示时间，避免聊天列表过度刷屏
     */
    public static boolean shouldShowTimeDivider(long preMsgTime, long currentMsgTime) {
        // With no previous message the divider is always shown. Otherwise the gap must exceed
        // 180,000 ms, so exactly three minutes apart shows none.
        if (preMsgTime <= 0) {
            return true;
        }
        long diffTime = Math.abs(currentMsgTime - preMsgTime);
        return diffTime > 3 * 60 * 1000;
    }

    /**
     * Same rule as shouldShowTimeDivider with a threshold of 300,000 ms.
     */
    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }

        long diff = Math.abs(currentTime - lastTime);
        return diff > 5 * 60 * 1000;
    }

    /**
     * Newlines become spaces before trimming. Over 20 characters, the first 20 are kept plus
     * "...".
     */
    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }

        content = content.replace("\n", " ").trim();
        return content.length() > 20 ? content.substring(0, 20) + "..." : content;
    }

    /**
     * Null or blank text is accepted only with at least one image. Non-blank text is accepted up
     * to 500 characters after trimming, whatever the image count.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }

        return text.length() <= 500;
    }

    /**
     * 昵称过长时自动截断，避免展示溢出
     */
    private static String ellipsizeNickname(String nickname, int maxLen) {
        // A maxLen of zero or less turns truncation off. "abcdef" with maxLen 4 gives "abcd...",
        // so the result is longer than maxLen.
        if (nickname == null)
            return "";
        return maxLen > 0 && nickname.length() > maxLen
            ? nickname.substring(0, maxLen) + "..."
            : nickname;
    }

    private boolean isOfficialAccount(String conversationId) {
        // Accepts ids with the prefix "system_" or exactly "8888".
        return conversationId != null &&
            !conversationId.isEmpty() &&
            (conversationId.startsWith("system_") || "8888".equals(conversationId));
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000.0f);
    }

    public static String formatCallDuration(int duration) {
        duration = Math.max(duration, 0);
        int hour = duration / 3600;
        int min = (duration % 3600) / 60;
        int sec = duration % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    protected boolean isSystemConversation(String conversationId) {
        // Accepts the prefix "official_" or the id "10001", so it sorts ids differently from
        // AnniversaryPresenter.isSystemConversation.
        return conversationId != null &&
            !conversationId.isEmpty() &&
            (conversationId.startsWith("official_") || "10001".equals(conversationId));
    }

    /**
     * 将距离（米）格式化为可读字符串
     */
    private static String formatDistance(double distance) {
        if (distance < 0)
            return "";
        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    /**
     * 号码脱敏显示
     */
    public static String formatDisplayPhone(String phoneNumber) {
        // Same masking as AnniversaryReporter.maskPhoneNumber: the first three and last four
        // characters are kept, and inputs shorter than 7 are returned unchanged.
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * Charges each started minute: (seconds + 59) / 60 rounds up, so 61 s is 2 minutes and 60 s is
     * 1. At a price of 30, 61 s costs 60. The multiplication is done in long.
     */
    public long calculateCallCost(int durationSeconds, int minutePrice) {
        if (durationSeconds <= 0 || minutePrice <= 0) {
            return 0;
        }
        long minute = (durationSeconds + 59) / 60;
        return minute * minutePrice;
    }

    /**
     * 根据图片数量，计算网格显示的列数
     */
    private static int calculateGridColumns(int imageCount) {
        // Same mapping as AnniversaryReporter.getImageGridSpan: 1 column for one image or fewer, 2
        // for two or four images, and 3 otherwise.
        if (imageCount <= 1) {
            return 1;
        }
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }
}
