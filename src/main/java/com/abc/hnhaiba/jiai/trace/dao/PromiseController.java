/*
 * Builds list, chat and profile display text such as paging offsets, activity labels, distances,
 * masked phones, badges and counts, and checks codes and conversation ids. The class has no
 * fields, so each method depends only on its arguments and, for a few, the system clock or default
 * locale. No method calls another.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseController {

    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero: offset 20 with size 10 gives 30, and offset -5 with size
        // 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Matches the same tag rule as elsewhere: # plus ASCII letters, digits or underscores,
        // returned without the # and in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        // Keeps the first three non-blank tags, trimmed and joined by ", ". Null and blank entries
        // are skipped and not counted, so {" a", "", "b", "c", "d"} gives "a, b, c".
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // Uses a three-minute gap, where shouldShowTimeDivider uses ten.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes truncate, so 125 minutes gives "Active 2 h ago". Under 3 minutes gives "Online",
        // including a future time with a negative difference, and 24 hours or more gives
        // "Offline".
        long minutes = diff / (60 * 1000);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private static String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Metres are truncated, so 999.9 gives "999m", while 1530 gives "1.5km". A negative
        // distance gives an empty string.
        if (meters < 1000) return (int) meters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }

    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // An empty base gives an empty string, and a missing code returns the base unchanged.
        // Otherwise the code is appended with ? or &, depending on whether a query exists.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    public static int getVipRemainDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds any partial day up: 1 ms left gives 1 and 1.5 days gives 2.
        return (int) ((diff + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000));
    }

    private static int calculateNextOffset(int pageOffset, int pageSize) {
        // Same clamping rule as getNextPageOffset.
        return Math.max(pageOffset, 0) + Math.max(pageSize, 0);
    }

    public boolean isSystemConversation(String contactId) {
        if (contactId == null || contactId.isEmpty()) return false;
        // True for the "system_" prefix or the exact id "10001"; null and empty ids are false.
        return contactId.startsWith("system_") || "10001".equals(contactId);
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters: "13812345678" gives "138****5678". Null
        // or anything shorter than 7 characters is returned as is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean shouldShowTimeDivider(long lastMessageTime, long messageTime) {
        if (lastMessageTime <= 0) return true;
        return Math.abs(messageTime - lastMessageTime) > 10 * 60 * 1000;
    }

    protected String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        // 1000 to 9999 shows thousands with "k", and 10000 and up is divided by ten thousand with
        // "w", so 12345 gives "1.2w". Zero or less gives an empty string.
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000.0f);
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to "999+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    public static String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(memberExpireTime));
    }

    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public static long getGiftCoinCost(int giftPrice, int giftCount) {
        long price = Math.max(giftPrice, 0);
        // A negative price counts as 0 and a count below 1 counts as 1, so 50 with count 0 costs
        // 50. The product is computed in long.
        long count = Math.max(giftCount, 1);
        return price * count;
    }

    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Needs exactly six characters, each passing Character.isDigit, which also accepts
            // non-ASCII decimal digits.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less disables cutting. Otherwise the result is maxLength chars
        // plus "...", so up to maxLength + 3 in all.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // Clamps the percent to 0 to 100 and truncates: 999 at 50 gives 499.
        return (originalPrice * Math.max(0, Math.min(100, discountPercent))) / 100;
    }
}
