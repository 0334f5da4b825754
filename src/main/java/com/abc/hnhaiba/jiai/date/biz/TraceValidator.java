/*
 * Stateless helpers for posts, comments and profile display. They cover code and nickname checks,
 * hashtag extraction, count and duration text, relative and expiry times, profile score,
 * truncation, gift totals and affordability, remaining VIP days, level names, age, message labels
 * by type and grid spans. No fields are kept and no method calls another, so calls can come in any
 * order. The relative-time, expiry, remaining-day and age methods read the current clock and
 * format with the default locale and time zone, so their output varies with when and where they
 * run.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 动态与评论模块，独立无 Android 依赖，可单测。
 */
public class TraceValidator {

    /** 6 位数字验证码校验 */
    private static boolean checkSmsCode(String sent) {
        // The code must be exactly six characters, each accepted by Character.isDigit, so "12345a"
        // and "12345" both fail.
        if (null == sent || sent.length() != 6) {
            return false;
        }
        for (int i = 0; i < sent.length(); i++) {
            if (!Character.isDigit(sent.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 点赞数抽象展示(数量) */
    private static String formatLikeCount(int count) {
        // Zero or negative gives "0". 999 stays "999", 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 话题标签解析 */
    private String[] extractTopicTags(String content) {
        if (null == content || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each "#" followed by ASCII letters, digits or underscores adds one tag without the "#".
        // "#a #a" gives ["a", "a"], and a lone "#" adds nothing.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 通话时长展示 mm:ss，超 1 小时展示 h:mm:ss */
    private String formatCallDuration(int seconds) {
        // Negative seconds clamp to 0. 75 gives "01:15" and 3725 gives "1:02:05".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** 昵称合法性校验 */
    protected boolean checkNicknameLegal(String nickname) {
        if (null == nickname) {
            return false;
        }
        String n = nickname.trim();
        // The trimmed name must be 2 to 12 ASCII letters, digits or underscores: " ab " passes,
        // while "a", "a b" and a 13-character name fail. Null fails before trimming.
        return n.length() >= 2 && n.length() <= 12 && n.matches("[A-Za-z0-9_]+");
    }

    /** 动态时间展示 */
    private static String formatMessageTime(long timestamp) {
        // 90000 ms gives "1 min ago" and 3600000 gives "1 h ago". A day or more prints local
        // month/day with hour and minute, and a future time reads "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 会员到期文案 */
    private String getMemberExpireText(long expireTime) {
        // Non-positive times give "". Otherwise the slash date follows "Expires on" in the default
        // zone.
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /** 个人资料完整度规则 */
    protected int calculateProfileCompletion(String nickname, String avatar, String introduce, int photoCount) {
        int score = 0;
        // The nickname is checked untrimmed, so whitespace alone earns 30, while avatar and
        // introduction need non-space text for their 20 each.
        if (null != nickname && !nickname.isEmpty()) {
            score += 30;
        }
        if (null != avatar && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (null != introduce && !introduce.trim().isEmpty()) {
            score += 20;
        }
        // Photos count up to 6, so the top reachable score is 70 + 30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 昵称截断逻辑 */
    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (null == nickname) {
            return "";
        }
        // A non-positive maxLen returns the name unchanged. Otherwise "Alexander" with 4 gives
        // "Alex...", so output can be maxLen + 3 long.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /** 会话时间展示(一定区间内具体到分钟) */
    protected String formatConversationTime(long ts) {
        // Same buckets as formatMessageTime: under a minute "just now", under an hour whole
        // minutes, under a day whole hours, and after that local month/day and time.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    /** 礼物总额计算 */
    public long calculateGiftTotal(int unitPrice, int count) {
        // A negative price counts as 0 and a count below 1 as 1: (50, 0) gives 50. The long
        // product avoids int overflow.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    /** VIP 剩余天数，不足一天按一天算 */
    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day less 1 ms before dividing rounds partial days up: 1 ms left gives 1, and
        // a day plus 1 ms gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /** 会员等级名称，1=VIP 2=SVIP 其他=SVIP+n */
    private static String getVipLevelName(int vipLevel) {
        // A non-positive level gives "". Levels 1 and 2 have fixed names, and higher levels append
        // the number to "SVIP", so 3 gives "SVIP3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /** 年龄计算，非正值按 0 处理 */
    public int getAgeFromBirthday(long birthInMillis) {
        if (birthInMillis <= 0) {
            return 0;
        }
        // Both calendars use the default zone, so local dates are compared and the result can
        // differ near midnight across zones.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthInMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year comes off when this year's birthday is still ahead. A future birth
        // time clamps to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** VIP 到期日文案 */
    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Same date pattern as getMemberExpireText, but the prefix is "Valid until"; non-positive
        // times give "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /** 年龄计算 */
    public static int calculateAge(long birthInMillis) {
        if (birthInMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthInMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while this year's birth month and day are still ahead,
        // and a birth time in the future clamps to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** 评论数抽象展示，无评论返回空串 */
    public static String formatCommentCount(int count) {
        // Zero or negative shows nothing, so hidden counts stay empty. 1200 gives "1.2k".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 会话消息摘要（按消息类型取文案） */
    public static String resolveMessageDigest(int msgType) {
        // Only types 1 to 5 have a bracketed label; every other value, including 0 and negatives,
        // gives "".
        switch (msgType) {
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

    /** 礼物余额是否足够 */
    public boolean canAffordGift(long balance, int unitPrice, int quantity) {
        // The unit price is widened to long before multiplying, so 300 times 10000000 does not
        // overflow int.
        return balance >= (long) unitPrice * quantity;
    }

    /** 图片网格列数规则 */
    public int getImageGridSpan(int imageCount) {
        // One or fewer images use 1 column, 2 or 4 use 2, and every other count uses 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
