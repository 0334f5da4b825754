/*
 * Formatting and validation helpers for counts, times, tags and user input. No method calls
 * another, and the class has no fields, so nothing carries between calls. The clock-based methods
 * read System.currentTimeMillis on each call. Count formatters step from the raw number to
 * one-decimal "k" and then "w" or "m" forms. Hashtag parsing runs a regex over the text and
 * returns the matches as a String array, and the validators return false on null or out-of-range
 * input.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryReporter {

    private int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24L * 60L * 60L * 1000L;
        // Ceiling division counts any partial day as a whole one, so 1 ms remaining gives 1.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    // 将粉丝数字格式化为文字描述
    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            // Zero or negative fans show "0", not an empty string.
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    // 展示财富值（保留一位小数的千/百万展示）
    private String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            // Negative wealth is clamped to "0" by Math.max.
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        // 1500 gives "1.5k" and 2500000 gives "2.5m".
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    // 根据生日计算星座
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // For each month, days before its entry keep the sign at index month - 1; that day and
        // later move to the next index.
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Month 1 day 10 gives index 0 (Capricorn), and month 1 day 25 gives 1 (Aquarius). Month
        // 12 day 25 gives 12, which the modulo wraps back to 0. The day itself is not
        // range-checked.
        int index = day < cutDay[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    private boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Matches a "sys_" prefix or exactly "10001".
        return accountId.startsWith("sys_") || "10001".equals(accountId);
    }

    private static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // The cap here is 999, so 1000 or more shows "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Whitespace-only text counts as empty. Non-empty text may be up to 500 characters after
        // trimming.
        return trimmed.length() <= 500;
    }

    // 计算礼物金币总价（数量至少按 1 计）
    private static long getGiftCoinCost(int priceCoin, int giftCount) {
        // The count is at least 1 and the price at least 0, multiplied in long: 100 coins for 3
        // gifts costs 300.
        return (long) Math.max(priceCoin, 0) * Math.max(giftCount, 1);
    }

    // 计算资料完成度（头像、昵称、简介、相册）
    public static int calculateProfileCompletion(String nickname, String avatarUrl,
                                                 String intro, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        // All three fields with 6 or more photos reach exactly 100, and photos beyond 6 add
        // nothing.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    // 距离格式化（m / km）
    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Truncation means 999.9 m prints "999m".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    // 根据消息类型返回摘要标签
    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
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
                // Any type outside 1..5 has no label.
                return "";
        }
    }

    // 会员等级名称（VIP/SVIP）
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Level 5 gives "SVIP5".
        return "SVIP" + vipLevel;
    }

    // 语音/通话计费（按分钟计费金币，向上取整）
    public static long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // 60 s bills 1 minute and 61 s bills 2.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * ratePerMinute;
    }

    // 通话时长格式化 mm:ss 或 h:mm:ss
    public static String formatCallDuration(int durationSeconds) {
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // Hours appear only when non-zero: 3725 s gives "1:02:05" and 125 s gives "02:05".
        // Negative input is clamped to "00:00".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    // 动态/话题：提取文本中的 #话题标签
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each '#' followed by letters, digits or underscores yields one tag without the '#': "#a
        // hi #b_1! #" gives ["a", "b_1"]. Duplicates are kept in order of appearance.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 招呼冷却校验：30 秒 + 总次数限制
    protected boolean isGreetCooldownFinished(long lastGreetTime, int totalGreetCount) {
        // Twenty or more greetings block sending, however much time has passed.
        if (totalGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    // 首页摘要：生成消息简要文字
    public static String getLastMessageDigest(String rawText) {
        if (rawText == null) {
            return "";
        }
        // Newlines are flattened to spaces before trimming. Text over 30 characters keeps the
        // first 30 and appends "...".
        String trimmed = rawText.replace("\n", " ").trim();
        if (trimmed.length() > 30) {
            return trimmed.substring(0, 30) + "...";
        }
        return trimmed;
    }

    // 公共校验：昵称 1-20 位（字母数字下划线）
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // A trimmed length from 1 to 20 is allowed, so a single character passes.
        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // 相对时间展示：刚刚/分钟/小时/日期
    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative diff and shows "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h ago";
        }
        // Anything older than 24 h falls back to a date in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 录音校验：最短 1 秒，时长不超过 60 秒
    public boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive, so exactly 1000 ms and 60000 ms pass.
        return durationMillis >= 1000 && durationMillis <= 60 * 1000;
    }
}
