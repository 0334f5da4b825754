/*
 * Decides how chat and profile data are shown. It covers when to print a message time, digests and
 * notification previews, VIP names, closeness levels from score thresholds, nickname checks,
 * account type by id, hashtag extraction and greeting rate limits. No fields are declared, so each
 * method works only from its arguments. The rate-limit and time methods read
 * System.currentTimeMillis on each call.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintParser {
    // 消息时间展示策略：相邻消息间隔大于5分钟才显示时间
    protected boolean needShowMessageTime(long lastMillis, long currentMillis) {
        // A non-positive previous time means there is no earlier message, so the time is shown.
        if (lastMillis <= 0) return true;
        // Taking the absolute gap makes the order of the two times irrelevant. A gap of exactly
        // five minutes does not show the time.
        long diff = Math.abs(currentMillis - lastMillis);
        return diff > 5 * 60 * 1000;
    }

    private String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Allows up to 20 characters, where isValidNickname in this class allows 16.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // After a day the date is shown as month/day and time, with no year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Tags come out in order with duplicates kept, so "#a #a #b" gives a, a, b.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 60, 299, 520, 1314};
        int level = 0;
        // Counts the thresholds reached in ascending order and stops at the first miss. Example:
        // 300 passes 10, 60 and 299 for level 3. Below 10 gives 0, and 1314 or more gives 5.
        for (int t : thresholds) {
            if (score >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private boolean isSystemConversation(String toUid) {
        if (toUid == null || toUid.isEmpty()) {
            return false;
        }
        // A "system_" prefix or an exact match on the literal id counts. Null or empty input never
        // counts.
        return toUid.startsWith("system_") || "10000".equals(toUid);
    }

    private int getVipPackagePrice(int origin, int discount) {
        discount = Math.max(0, Math.min(100, discount));
        return origin * discount / 100;
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces so the digest stays on one line. Text over 26 characters is cut
        // to 26 plus "...".
        String one = content.replace("\n", " ").trim();
        return one.length() > 26 ? one.substring(0, 26) + "..." : one;
    }

    protected boolean isOfficialAccount(String toUid) {
        if (toUid == null || toUid.isEmpty()) return false;
        // Has the same shape as isSystemConversation, with its own prefix and literal id.
        return toUid.startsWith("official_") || "8888".equals(toUid);
    }

    public int getIntimacyLevel(int intimacy) {
        int[] levels = {10, 69, 261, 520, 1314};
        int level = 0;
        // Steps the same way as resolveClosenessLevel with different thresholds, so 261 reaches
        // level 3 and 260 only level 2.
        for (int threshold : levels) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        String one = content.replace("\n", " ").trim();
        // The limit here is 24 characters, two fewer than in getLastMessageDigest.
        return one.length() > 24 ? one.substring(0, 24) + "..." : one;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The 2–16 length is checked on the trimmed text before the pattern of ASCII letters,
        // digits and underscore.
        if (nickname.length() < 2 || nickname.length() > 16) return false;
        return nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * 用户信息完整度计算。
     */
    public static int getInfoCompleteness(String nickname, String signature, String avatarUrl, int tagCount) {
        int score = 0;
        // Nickname weighs 30 here, so the highest possible score is 100 and the cap below never
        // takes effect.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            // Blank or non-numeric input defaults to one gift, while a parsed zero or negative
            // value is returned as it is.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Refused once 20 sends are reached; otherwise allowed 60 seconds after the last send. A
        // lastSendTime of 0 passes the wait at once.
        if (sendCount >= 20) return false;
        long currentTime = System.currentTimeMillis();
        return currentTime - lastSendTime >= 60_000;
    }

    /**
     * 打招呼冷却判断：次数上限与时间间隔。
     */
    public static boolean isGreetCooldownFinished(long lastSendTime, int clickCount) {
        // Allows fewer clicks than canSendGreeting (10) but needs a shorter gap (10 seconds).
        if (clickCount >= 10) return false;
        long currentTime = System.currentTimeMillis();
        return currentTime - lastSendTime >= 10_000;
    }

    private boolean isVoiceDurationValid(long duration) {
        // The range 1000–60000 is inclusive, with twice the upper bound used in FootprintManager.
        return duration >= 1000 && duration <= 60_000;
    }
}
