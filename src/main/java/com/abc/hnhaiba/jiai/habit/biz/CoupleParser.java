/*
 * Collects validation, parsing and display helpers for phones, codes, chat times, pagination and
 * profile scores. No fields exist, so each method works only from its arguments and, for the
 * time-based ones, the current clock; callers can invoke them in any order.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.util.Locale;

public class CoupleParser {

    private static String maskPhoneNumber(String phoneNumber) {
        // Keeps the first three and last four characters around four asterisks, e.g. 1234567 gives
        // 123****4567; shorter or null input is returned unchanged.
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + width;
    }

    protected boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive.
        return duration >= 1000 && duration <= 15000;
    }

    protected String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        String text = lastMessage.replace("\n", " ").trim();
        return text.length() > 30 ? text.substring(0, 30) + "..." : text;
    }

    public String formatConversationTime(long chatTime) {
        // Tiers by elapsed milliseconds: under a minute, then minutes, then hours, then a
        // default-locale date; e.g. 5_400_000 ms gives 1 h ago.
        long diff = System.currentTimeMillis() - chatTime;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new java.util.Date(chatTime));
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches the system_ prefix or the single literal id; null and empty ids never match.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static int calculateProfileCompletion(String nickname, String avatar,
                                                 String signature, int tagCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 20;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        // Six tags cap the tag share at 30, so a full profile reaches exactly 100.
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(percent, 100);
    }

    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A non-positive previous time always shows a divider; otherwise the gap must exceed five
        // minutes in either direction, so exactly 300000 ms shows none.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        // Under 10 whole minutes reads Online; the hour tier floors, so 119 minutes gives Active 1
        // h ago.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to zero first, so (-5, 20) gives 20.
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected int parseGiftCount(String giftStr) {
        if (giftStr == null || giftStr.trim().isEmpty()) return 0;
        try {
            // Trimmed text that is not a valid int, including values beyond int range, falls back
            // to 0; negative numbers such as -3 pass through.
            return Integer.parseInt(giftStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        return text.length() > 23 ? text.substring(0, 23) + "..." : text;
    }

    protected boolean checkSmsCode(String code) {
        // Requires exactly six characters, each passing Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000.0f);
    }

    private boolean checkMobileNumber(String phone) {
        // matches needs the whole string to fit: 11 digits starting with 1, with a second digit
        // from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public int getLevelProgress(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        // Example: 250 in 200..400 gives 50*100/200 = 25; results stay within 0..100, and an empty
        // range gives 100.
        return (int) Math.max(0, Math.min(100, (currentExp - minExp) * 100 / (maxExp - minExp)));
    }
}
