/*
 * Groups formatting and checking helpers for chat, membership and sharing: timestamps to relative
 * labels, cents to price text, tags and nicknames to short display strings, and validity tests for
 * phones, codes and posts. No fields are kept, so the methods share no state and can be called in
 * any order. Time-based results are computed against System.currentTimeMillis() at the moment of
 * each call.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CouplePresenter {

    public int parseSafeInt(String s) {
        // Null, blank or non-numeric input returns 1.
        if (s == null || s.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean canRecallMessage(long createTime) {
        if (createTime <= 0) return false;

        // Recall is allowed for two minutes after creation, inclusive; a non-positive creation
        // time is refused.
        return System.currentTimeMillis() - createTime <= 2 * 60 * 1000;
    }

    public static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Anything a day old or more shows month, day and time in the default locale and time
        // zone; future times show "just now".
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    protected boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Up to ten greetings a day, each at least 10 seconds after the previous one.
        if (todayCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    public String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Level 3 and above append the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // The cut keeps maxLen characters and adds "...", so "abcdef" with 4 gives "abcd..." and
        // the result can be three characters longer than maxLen; a non-positive maxLen leaves the
        // name untouched.
        return maxLen > 0 && nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..." : nickname;
    }

    public boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) return false;
        // The "sys_" prefix or the exact id "10000" marks a system conversation.
        return chatId.startsWith("sys_") || "10000".equals(chatId);
    }

    protected String formatPriceText(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        // Two decimals are kept unless both are zero: 1250 cents gives "12.50" and 1200 gives
        // "12".
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than seven days away; an already
        // passed time gives false.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    private static String getAveragePerMonth(int fee, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", fee * 1f / months);
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Skips null and blank tags, trims the rest and stops after three, so {"a", " ", "b", "c",
        // "d"} gives "a | b | c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }


    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected boolean checkSmsCode(String code) {
        // Requires exactly six digit characters.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String buildShareLink(String articleUrl, String userId) {
        if (articleUrl == null || articleUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return articleUrl;

        // The parameter is joined with "&" when the URL already has a query and with "?"
        // otherwise.
        String join = articleUrl.contains("?") ? "&" : "?";
        return articleUrl + join + "from=" + userId;
    }

    private boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Text-free posts need an image; text posts allow at most 200 trimmed characters.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    protected int getNextPageOffset(int offset, int limit) {
        // Negative values are treated as 0.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    private static String buildConversationKey(String myId, String targetId) {
        if (myId == null || targetId == null) return "";
        // Ordering the two ids makes the key the same whichever side builds it: ("b", "a") and
        // ("a", "b") both give "a_b".
        return myId.compareTo(targetId) < 0
                ? myId + "_" + targetId
                : targetId + "_" + myId;
    }

}
