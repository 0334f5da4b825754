/*
 * Stateless helpers for chat timing, phone and code checks, charges, paging offsets, counters,
 * tags, profile completion and money text. No method touches shared state or depends on another,
 * so call order is free. Clock-based checks read System.currentTimeMillis on each call.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.util.Locale;

public class MemoryPresenter {

    private boolean needShowMessageTime(long prevTime, long currentTime) {
        // The first message, with no earlier time, always shows a timestamp; after that, one
        // appears when the gap exceeds ten minutes, in either direction because of Math.abs.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 10 * 60 * 1000L;
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= days[index]) index = month;
        return signs[index % 12];
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static long getMinuteCharge(int duration, int costPerMin) {
        if (duration <= 0 || costPerMin <= 0) return 0;
        return (long) ((duration + 59) / 60) * costPerMin;
    }

    private static int getNextPageOffset(int offset, int pageSize) {
        // Negative parts are clamped to zero: an offset of 40 with a pageSize of 20 gives 60.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean isMessageRecallable(long sentTime) {
        if (sentTime <= 0) return false;
        long diff = System.currentTimeMillis() - sentTime;
        return diff <= 3 * 60 * 1000L;
    }

    private String appendInviteCode(String shareUrl, String inviteCode) {
        // A missing share URL yields "" rather than null, while a missing code returns the URL
        // unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to "999+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped and don't count toward the limit of three: {"a", " ",
            // "b", "c", "d"} gives "a / b / c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(" / ");
            sb.append(tag.trim());
            added++;
            if (added >= 3) break;
        }
        return sb.toString();
    }

    public int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        // The weights are 30 for the nickname, 20 each for avatar and signature, and 5 per photo
        // up to six, for 100 in all. The nickname is not trimmed, so spaces alone still count.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?")
                + "x-oss-process=image/resize,w_" + width;
    }

    public String formatCentToYuan(long cent) {
        String val = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        // Whole amounts drop ".00": 500 gives "5", 150 gives "1.50", and 12345 gives "123.45".
        return val.endsWith(".00") ? val.substring(0, val.length() - 3) : val;
    }

    public int getIntimacyLevel(int intimacyPoints) {
        int[] thresholds = {10, 75, 272, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            // Counts the ascending thresholds met until the first miss: 300 passes 10, 75 and 272,
            // giving 3.
            if (intimacyPoints >= threshold) level++;
            else break;
        }
        return level;
    }

    public int parseSafeInt(String value) {
        // Blank or unparsable text yields 1.
        if (value == null || value.trim().isEmpty()) return 1;
        try { return Integer.parseInt(value.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    private long calculateGiftTotal(int count, int price) {
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    public boolean hasMoreData(int loaded, int pageSize) {
        return pageSize > 0 && loaded >= pageSize;
    }

    protected boolean isBalanceEnough(long balance, int count, int price) {
        return balance >= (long) count * price;
    }
}
