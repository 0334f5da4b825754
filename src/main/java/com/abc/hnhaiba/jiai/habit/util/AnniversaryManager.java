/*
 * Stateless display and input helpers for nicknames, distances, unread badges, topic tags, SMS
 * codes, online status, notification previews, prices, image grids and paging offsets. Every
 * method works on its arguments alone, with no shared fields, so there is no required call order.
 * The greeting cooldown and online-status methods compare against System.currentTimeMillis() at
 * call time.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryManager {

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) return "";
        // Below 1000 the meters are truncated, so 999.9 gives "999m"; 1500 gives "1.5km".
        if (distanceMeter < 1000) return (int) distanceMeter + "m";
        double kilometer = distanceMeter / 1000.0;
        return String.format(Locale.US, "%.1fkm", kilometer);
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private boolean isGreetCooldownFinished(long lastClickTime, int todayClickCount) {
        // Ten or more clicks today blocks greeting however much time has passed; otherwise 10 s
        // must pass since the last click.
        if (todayClickCount >= 10) return false;
        long interval = System.currentTimeMillis() - lastClickTime;
        return interval >= 10 * 1000L;
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to "999+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private String[] extractTopicTags(String rawTopicContent) {
        if (rawTopicContent == null || rawTopicContent.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(rawTopicContent);
        while (matcher.find()) {
            // Group 1 leaves out the '#', so "#a #b_2" yields ["a", "b_2"] in order.
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private boolean checkSmsCode(String inputCode) {
        if (inputCode == null || inputCode.length() != 4) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

    public String getOnlineStatusText(long lastOnlineMillis) {
        // Minutes are floored, so 125 minutes gives "Active 2 h ago"; a future timestamp gives a
        // negative count and "Online".
        long offlineMin = (System.currentTimeMillis() - lastOnlineMillis) / (60 * 1000);
        if (offlineMin < 5) return "Online";
        if (offlineMin < 60) return "Active " + offlineMin + " min ago";
        if (offlineMin < 24 * 60) return "Active " + offlineMin / 60 + " h ago";
        return "Offline";
    }

    protected String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String trimContent = rawContent.replace("\n", " ").trim();
        // Newlines become spaces; more than 25 characters keeps the first 25 plus "...".
        return trimContent.length() > 25 ? trimContent.substring(0, 25) + "..." : trimContent;
    }

    protected String formatDisplayPhone(String originalPhone) {
        if (originalPhone == null || originalPhone.length() < 7) return originalPhone;
        return originalPhone.substring(0, 3) + "****" + originalPhone.substring(originalPhone.length() - 4);
    }

    public long calculateGiftTotal(int price, int amount) {
        // The long cast comes before the multiply; price below 0 counts as 0 and amount below 1 as
        // 1.
        return (long) Math.max(price, 0) * Math.max(amount, 1);
    }

    private String getAveragePerMonth(int totalVisitors, int totalMonth) {
        if (totalMonth <= 0) return "0";
        // Float division keeps the fraction: 25 visitors over 2 months gives "12.5".
        float avg = (float) totalVisitors / totalMonth;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected int calculateDiscountPrice(int price, int discountPercent) {
        int legalPercent = Math.max(0, Math.min(100, discountPercent));
        // 999 at 85 percent gives 849, since the integer division truncates.
        return price * legalPercent / 100;
    }

    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        } else if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
        }
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public int getImageGridSpan(int imgCount) {
        if (imgCount <= 1) return 1;
        // 0 or 1 image gives 1; 2 or 4 gives 2; 3 and 5 or more give 3.
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches any id with the "sys_" prefix, or exactly "10001".
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offset or page size counts as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
}
