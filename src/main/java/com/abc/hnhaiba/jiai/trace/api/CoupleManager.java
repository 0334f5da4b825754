/*
 * Stateless helpers for levels, chat, profiles and payments. They map scores to levels, pick a
 * zodiac name from a month and day, check codes and post content, format badges, counts and
 * message times, mask phone numbers and check whether a gift can be paid for. The class holds no
 * fields, so each method stands alone and can be called in any order. isMessageRecallable and
 * formatMessageTime compare against the current clock. Several methods repeat logic found in one
 * another with the same or different limits, so changing one does not change the others.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleManager {

    /**
     * 等级进度百分比
     */
    public static int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        // A range whose next-level exp is not above the current-level exp counts as 100%;
        // otherwise the result is clamped to 0..100, e.g. 150 between 100 and 300 gives 25.
        if (nextLevelExp <= currentLevelExp) return 100;
        long progress = exp - currentLevelExp;
        long range = nextLevelExp - currentLevelExp;
        return (int) Math.max(0, Math.min(100, progress * 100 / range));
    }

    /**
     * 性别名称转英文
     */
    private static String resolveSexLabel(String sex) {
        // Matching ignores case; null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 消息未读文案
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 999 cap at "999+", and non-positive counts give empty text.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * 验证码格式校验
     */
    protected boolean isValidVerifyCode(String code) {
        // Needs exactly six characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 系统对话识别
     */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // True for ids starting with "system_" or equal to "8888" exactly; null or empty gives
        // false.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    /**
     * 亲密度等级
     */
    public static int getIntimacyLevel(int intimacy) {
        // The level counts the thresholds reached; 100 passes 10 and 58, giving 2, and 222 gives
        // 3.
        int[] levels = new int[]{10, 58, 222, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy < levels[i]) break;
            level = i + 1;
        }
        return level;
    }

    /**
     * 通过生日计算星座
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiac = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // startDay[i] is the first day in month i + 1 that belongs to the next sign in zodiac.
        int[] startDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after that day, the next sign applies; e.g. March 21 moves index 2 to 3, giving
        // "Aries". The day itself is not range-checked.
        if (day >= startDay[index]) {
            index = month;
        }
        // The modulo wraps late December back to index 0; December 25 gives 12 % 12 = 0,
        // "Capricorn".
        return zodiac[index % 12];
    }

    /**
     * 群聊亲密度等级
     */
    public int resolveClosenessLevel(int closeness) {
        // Same level scheme with other thresholds; 100 passes 10 and 84, giving 2, and 287 gives
        // 3.
        int[] threshold = new int[]{10, 84, 287, 520, 1314};
        int level = 0;
        for (int i = 0; i < threshold.length; i++) {
            if (closeness < threshold[i]) {
                break;
            }
            level = i + 1;
        }
        return level;
    }

    /**
     * 点赞数量展示
     */
    private static String getPraiseText(int count) {
        // Non-positive gives empty text; 1234 gives "1.2k" and 12345 gives "1.2w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 语音通话计费
     */
    protected long getMinuteCharge(int callDuration, int pricePerMinute) {
        if (callDuration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Started minutes are billed in full; 61 s gives 2 minutes, and the product uses long
        // arithmetic.
        int minutes = (callDuration + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 消息撤回判断
     */
    private boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) return false;
        long now = System.currentTimeMillis();
        // Allowed up to and including 120000 ms after the timestamp; a non-positive timestamp
        // never allows it.
        return now - timestamp <= 2 * 60 * 1000;
    }

    /**
     * 用户资料完成度
     */
    protected int calculateProfileCompletion(String nickname, String avatar, String bio, int albumCount) {
        int score = 0;
        // The nickname is not trimmed, unlike avatar and bio, so spaces alone still score 30.
        // Albums add 5 each up to six, and the total caps at 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 动态话题标签提取
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the word characters after each '#', keeping duplicates in order; '-' or a space
        // ends a tag.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 发布动态校验
     */
    private boolean checkPostContent(String content, int imageCount) {
        // Content with no text is valid only when it has at least one image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Trimmed text up to 140 characters is valid whatever the image count.
        if (text.length() > 140) {
            return false;
        }
        return true;
    }

    /**
     * 星座计算
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiac = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] startDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Same lookup as resolveZodiacSign; e.g. month 1, day 19 stays at index 0, "Capricorn",
        // and day 20 moves to "Aquarius".
        int index = month - 1;
        if (day >= startDay[index]) {
            index = month;
        }
        return zodiac[index % 12];
    }

    /**
     * 未读消息角标
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 cap at "99+", not at "999+" as in buildBadgeLabel.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 消息时间友好展示
     */
    protected String formatMessageTime(long messageTime) {
        long now = System.currentTimeMillis();
        // Under a minute reads "just now", including future times. Under an hour gives whole
        // minutes and under a day gives whole hours; older messages show month, day and time
        // without a year.
        long du = now - messageTime;
        if (du < 60000) {
            return "just now";
        } else if (du < 3600000) {
            return (du / 60000) + " min ago";
        } else if (du < 86400000) {
            return (du / 3600000) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
        }
    }

    /**
     * 手机号脱敏
     */
    public String maskPhoneNumber(String phone) {
        // Null or shorter than 7 characters is returned unchanged; otherwise the result looks like
        // "123****8901" for "12345678901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 手机号脱敏
     */
    protected String formatDisplayPhone(String phone) {
        // Same masking as maskPhoneNumber.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 礼物余额检查
     */
    protected boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // The price is widened to long before the multiply, so the total uses long arithmetic;
        // e.g. 1000 times 3 needs a balance of at least 3000.
        return balance >= (long) giftPrice * giftCount;
    }
}
