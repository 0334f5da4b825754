/*
 * Checks profile, phone, SMS-code and nickname input, scores profile completeness, builds share
 * links and notification text, extracts hashtag tags, and covers greeting cooldown, gift cost and
 * paging rules. The class has no fields, and no method calls another. isGreetCooldownFinished and
 * formatLastActiveTime read System.currentTimeMillis(). Several pairs do identical work under
 * different names and visibility: checkSmsCode and isValidVerifyCode, getInfoCompleteness and
 * calculateProfileCompletion.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryController {

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // A greetCount of 5 or more blocks regardless of time. Otherwise 60 seconds must have passed
        // since lastGreetTime.
        if (greetCount >= 5) return false;
        // A lastGreetTime of 0 passes the time check at any realistic clock value, so only the
        // count can block.
        return System.currentTimeMillis() - lastGreetTime >= 60000L;
    }

    protected boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * The score is 30 for a nickname, 20 each for age and gender, and 5 per photo up to 6. For
     * example, a nickname and 3 photos give 45. The nickname is not trimmed, so a blank nickname
     * still scores.
     */
    protected int getInfoCompleteness(String nickname, String age, String gender, int logCount) {
        int progress = 0;
        if (nickname != null && !nickname.isEmpty()) progress += 30;
        if (age != null && !age.trim().isEmpty()) progress += 20;
        if (gender != null && !gender.trim().isEmpty()) progress += 20;
        // 照片数量最多加30分
        progress += Math.min(logCount, 6) * 5;
        return Math.min(progress, 100);
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String n = nickname.trim();
        // This variant allows a single character, unlike the 2–12 checks elsewhere.
        if (n.length() < 1 || n.length() > 12) return false;
        // 仅允许字母、数字、下划线
        return n.matches("[A-Za-z0-9_]+");
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    protected boolean checkSmsCode(String code) {
        // Character.isDigit also accepts non-ASCII Unicode digits, not just 0–9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        // Same joining as buildShareLink, but the parameter is named "from" instead of "code".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + code;
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the word characters after each "#". For example, "#trip_1 and #b!" gives
        // ["trip_1", "b"]. A "#" followed by a space yields nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String buildNotificationContent(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming. More than 25 characters are cut to 25 plus
        // "...".
        if (trimmed.length() > 25) {
            return trimmed.substring(0, 25) + "...";
        }
        return trimmed;
    }

    protected boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // A match is either the "official_" prefix or this exact id.
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static long calculateGiftTotal(int giftCount, int perCharmPrice) {
        // Unlike TravelValidator's version, the count is clamped to at least 0 and the price to at
        // least 1. For example, (0, 0) gives 0.
        return (long) Math.max(giftCount, 0) * Math.max(perCharmPrice, 1);
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        // Whole minutes since last activity. Under 3 minutes reads "Online", and from one day on
        // reads "Offline".
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 3) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    public static int calculateProfileCompletion(String nickname, String age, String gender, int photoCount) {
        int progress = 0;
        if (nickname != null && !nickname.isEmpty()) progress += 30;
        if (age != null && !age.trim().isEmpty()) progress += 20;
        if (gender != null && !gender.trim().isEmpty()) progress += 20;
        // 照片数量最多加30分
        progress += Math.min(photoCount, 6) * 5;
        return Math.min(progress, 100);
    }

    private static boolean canAffordGift(long userSoftCoin, int giftCount, int perCharmPrice) {
        // 余额要大于等于礼物总价才允许送礼
        return userSoftCoin >= (long) giftCount * perCharmPrice;
    }

    private static boolean hasMoreData(int offset, int count) {
        // offset must be below count, and a count of 0 or less means there is nothing more.
        return count > 0 && offset < count;
    }

    private boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive.
        return duration >= 1000 && duration <= 60000;
    }
}
