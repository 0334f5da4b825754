/*
 * Stateless helpers for moment content, badges, invite and thumbnail links, paging, intimacy
 * levels, count formatting, conversation keys, profile tags, VIP names, gift cost and age. No
 * fields are shared, so methods are independent and can be called in any order. The few that
 * depend on time read the system clock, and calculateAge also uses the default time zone. The
 * formats differ in detail from the other helpers in this package: keys join with ":", and large
 * counts switch to a "w" unit at ten thousand.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleManager {

    /**
     * Returns each run of ASCII letters, digits or underscore that follows "#"; for example
     * "#love_2 ok #x" gives ["love_2", "x"].
     */
    public static String[] extractTopicTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(momentContent);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // 1000 and above read "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Uses the "code=" parameter, joined with "?" or "&" depending on whether a query exists. A
     * null or empty base gives "", and a missing code returns the base unchanged.
     */
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches the "system_" prefix or the exact id "10000".
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    private boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // A gap over 10 minutes, in either direction, or an unset previous time shows the
        // timestamp.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }

    private static String buildThumbnailUrl(String originUrl, int targetWidth) {
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) {
            return originUrl;
        }
        // Appends a resize parameter with the target width; null, empty or non-positive width
        // inputs return the URL unchanged.
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + targetWidth;
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negatives clamp to 0 before adding.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private int getIntimacyLevel(int intimacyScore) {
        int[] levelThresholds = {10, 54, 289, 520, 1314};
        int level = 0;
        for (int threshold : levelThresholds) {
            // Every threshold the score meets adds one, with no early exit; because they ascend
            // this equals the count reached. A score of 300 meets 10, 54 and 289, giving 3.
            if (intimacyScore >= threshold) {
                level++;
            }
        }
        return level;
    }

    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        // Below 1000 the count is shown whole, and below 10000 as thousands with one decimal and
        // "k". Above that it shows ten-thousands with "w": 12345 gives "1.2w".
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Same scale as getPraiseText: plain under 1000, "k" under 10000, "w" above.
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // compareTo ordering makes the key independent of argument order: ("b", "a") gives "a:b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + ":" + userId2;
        }
        return userId2 + ":" + userId1;
    }

    protected String buildNotificationContent(String controlText) {
        if (controlText == null) {
            return "";
        }
        // Only "\n" is replaced before trimming. More than 22 chars are cut to 22 and "..." is
        // added, so output is at most 25 chars.
        String content = controlText.replace("\n", " ").trim();
        if (content.length() > 22) {
            content = content.substring(0, 22) + "...";
        }
        return content;
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null or blank tags are skipped and kept tags are trimmed. The loop stops after five
        // kept, so {"a", " ", "b"} gives "a, b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    protected long calculateGiftTotal(int giftCount, int pricePerGift) {
        // Count below 0 is treated as 0 and price below 1 as 1; the product is computed in long.
        return (long) Math.max(giftCount, 0) * Math.max(pricePerGift, 1);
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        // 1 gives "VIP", 2 gives "SVIP", and higher levels append the number, so 3 gives "SVIP3".
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // After trimming, the name must be 2 to 16 chars of ASCII letters, digits or underscore
        // only.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static boolean canAffordGift(long coinBalance, int giftCount, int pricePerGift) {
        // Widened to long before multiplying; inputs are not clamped.
        return coinBalance >= (long) giftCount * pricePerGift;
    }

    protected int parseGiftCount(String quantityText) {
        // Null, blank or unparsable text gives 0; negative numbers are returned as parsed.
        if (quantityText == null || quantityText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(quantityText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        // Year difference, minus one if the birth month and day are still ahead this year.
        // Non-positive input gives 0, and future birthdays clamp to 0.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String formatCallDuration(int seconds) {
        // Negative input becomes 0, giving "00:00". Hours appear only when non-zero: 3725 gives
        // "1:02:05" and 65 gives "01:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }
}
