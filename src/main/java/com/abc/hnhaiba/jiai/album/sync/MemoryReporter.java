/*
 * Stateless checks and formatting for posts, phone numbers, verification codes, tags, badges, fan
 * counts, gift totals, paging and message recall. No fields are kept, so every result comes from
 * the arguments and, for the recall and renewal checks, the system clock.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.util.Locale;

public class MemoryReporter {

    private static boolean checkPostContent(String text, int imgCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imgCount > 0;
        // Text is trimmed; an empty post needs an image, and text is limited to 140 characters.
        return content.length() <= 140;
    }

    protected boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // Verification codes are exactly four digits
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String maskPhoneNumber(String phone) {
        // Same masking as in MemoryManager: "13812345678" becomes "138****5678".
        return phone != null && phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    private int calculateProfileCompletion(String avatar, String nickname, String sex, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (sex != null && !sex.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        // At most six photos count, so the score tops out at 100.
        return Math.min(score, 100);
    }

    protected boolean isMessageRecallable(long sendTime) {
        // Recall is allowed within two minutes of sending; a zero or negative send time is never
        // recallable.
        return sendTime > 0 && System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    // Joins up to five non-blank tags
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Tags are joined with ", " here.
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    protected String buildBadgeLabel(int total) {
        if (total <= 0) return "";
        // Counts above 99 are capped as "99+".
        if (total > 99) return "99+";
        return String.valueOf(total);
    }

    // Before the cutoff day the sign of the previous month still applies
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] endDay = {20,19,21,20,21,22,23,23,23,24,23,22};
        // Same cutoff table as resolveZodiacSign, with the month index wrapping by % 12 for late
        // December.
        int idx = month - 1;
        if (day >= endDay[idx]) {
            idx = month;
        }
        return names[idx % 12];
    }

    private long calculateGiftTotal(int price, int count) {
        // A negative price counts as 0 and a count below 1 as 1, so price 20 with count 0 gives
        // 20.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Float division: 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0F);
        return String.format(Locale.US, "%.1fw", count / 10000.0F);
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        // Inclusive range of 1 to 30 seconds.
        return durationMs >= 1000 && durationMs <= 30000;
    }

    protected int parseGiftCount(String input) {
        // Blank or non-numeric input falls back to a count of 1.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static int parseUserLevel(String input) {
        // Blank or non-numeric input falls back to 0.
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Two columns for 2 or 4 images, otherwise three
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static boolean shouldShowRenewTip(long expireTs) {
        long diff = expireTs - System.currentTimeMillis();
        // Renewal window here is three days.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    public static boolean canRecallMessage(long sendTime) {
        // Three-minute window, compared with two minutes in isMessageRecallable.
        return sendTime > 0 && System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    private boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page means more data may follow; a non-positive page size always gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    public boolean canLoadMore(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }

    protected boolean isBalanceEnough(long balance, int giftPrice, int quantity) {
        return balance >= (long) giftPrice * quantity;
    }
}
