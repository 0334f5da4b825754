/*
 * Stateless helpers that prepare text and counts for display and decide small rule checks such as
 * message recall, greetings and phone format. No method calls another, and no fields are shared.
 * Clock-based methods compare against the current system time.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryPresenter {

    private String maskPhoneNumber(String phone) {
        // Keeps three leading and four trailing characters around "****". Input that is null or
        // under seven characters is returned as is.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // The appended "..." makes the result three characters longer than maxLen.
        return nickname.substring(0, maxLen) + "...";
    }

    public int getVipRemainDays(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        if (leftMs <= 0) return 0;
        // Rounds partial days up, so any positive remainder counts as at least one day.
        return (int) ((leftMs + 86400000L - 1) / 86400000L);
    }

    private static String buildBadgeLabel(int unread) {
        if (unread <= 0) return "";
        // Counts above 99 show as "99+".
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    public boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Allows fewer than ten greetings, each at least 30 seconds after the previous one.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30000L;
    }

    public int calculateDiscountPrice(int originPrice, int discountPercent) {
        // Clamps the percentage to 0–100 and truncates: 999 at 85 gives 849.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safePercent / 100;
    }

    private int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static boolean canRecallMessage(long sendTime) {
        // Only positive send times qualify, and only within five minutes of sending.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    protected boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        // True for the "system_" prefix or exactly "10001".
        return uid.startsWith("system_") || "10001".equals(uid);
    }

    private boolean checkMobileNumber(String phone) {
        // matches needs the whole string: "1", a digit from 3 to 9, then nine digits, eleven in
        // all. Surrounding spaces fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String buildUserTagText(String[] tags) {
        // Blank entries are skipped and do not count toward the cap of four. So {" a", "", "b"}
        // gives "a | b".
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    private static int parseGiftCount(String input) {
        // Null, blank or non-numeric input gives 0.
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Hours are not padded, so 3725 gives "1:02:05". Under an hour, 65 gives "01:05". Negative
     * input gives "00:00".
     */
    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    protected String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Same-day times show "HH:mm", the previous day shows "yesterday", and other days in the
        // year show "MM-dd".
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String resolveSexLabel(String sex) {
        // Matching ignores case. Null or any other value falls through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean nextLiked) {
        // Unliking never drops below zero.
        if (nextLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        // Blank text needs an image. Otherwise the trimmed text may have up to 200 characters.
        return text.length() <= 200;
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
