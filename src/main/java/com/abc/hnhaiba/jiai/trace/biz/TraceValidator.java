/*
 * Checks user input and works out small derived values: post length, phone and nickname patterns,
 * official ids, VIP names and remaining days, call and gift costs, discounts, tag and badge text,
 * durations and averages. The class keeps no fields and no method calls another. Only
 * calculateVipLeftDays reads the clock. The time-divider checks take both times as arguments.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.util.Locale;

public class TraceValidator {

    public boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        // Empty text still needs an image; other text may have up to 200 trimmed characters.
        return value.length() <= 200;
    }

    protected String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels above 2 add the number: 3 gives "SVIP3".
        return "SVIP" + level;
    }

    private static long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Partial minutes round up: 61 s charges 2 minutes.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    /**
     * 30 points for avatar, 20 each for nickname and signature, plus 5 per tag up to 6 tags, for a
     * maximum of 100. A negative tagCount lowers the score.
     */
    protected int calculateProfileCompletion(String avatar, String nickname, String signature, int tagCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Eight tags still add only 30. A set avatar and nickname with a blank signature and 8
        // tags gives 30 + 20 + 30 = 80.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public boolean needShowMessageTime(long lastTime, long nowTime) {
        if (lastTime <= 0) return true;
        // Gap is absolute and must exceed 180,000 ms; exactly three minutes gives false.
        return Math.abs(nowTime - lastTime) > 3 * 60 * 1000L;
    }

    protected String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // The id must either start with "official_" or be exactly "10000".
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    public boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // The whole string must be 11 digits: a 1, then 3 to 9, then nine more digits, so spaces
        // or a leading "+" fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static long getGiftCoinCost(int quantity, int unitPrice) {
        int safeQuantity = Math.max(quantity, 0);
        long safePrice = Math.max(unitPrice, 1L);
        // An int times a long is done in long, so the product does not wrap at the int limit.
        return safeQuantity * safePrice;
    }

    public String buildUserTagText(String[] labels) {
        if (labels == null || labels.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int shown = 0;
        for (String label : labels) {
            // Null and blank labels are skipped and do not count toward the three shown.
            if (label == null || label.trim().isEmpty()) continue;
            if (shown > 0) builder.append(" / ");
            builder.append(label.trim());
            shown++;
            // At most three labels: ["a", " ", "b", "c", "d"] gives "a / b / c".
            if (shown >= 3) break;
        }
        return builder.toString();
    }

    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day less a millisecond before dividing rounds up. 1 ms left gives 1 day, and
        // 25 hours gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public static int calculateDiscountPrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // Discount is a percentage clamped to 0..100, with integer division: 999 at 85 gives
        // 84915/100 = 849.
        return originPrice * safeDiscount / 100;
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String split = baseUrl.contains("?") ? "&" : "?";
        // Query separator follows the same ? or & choice, under the key "from".
        return baseUrl + split + "from=" + inviteCode;
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // Unlike the two-character minimum in other nickname checks, one character is enough here.
        if (value.length() < 1 || value.length() > 16) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    public String resolveSexLabel(String sex) {
        // A null sex gives "Unknown" because equalsIgnoreCase on the literal returns false for
        // null.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private String formatCallDuration(int durationSeconds) {
        int total = Math.max(durationSeconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        // Hours are shown only when non-zero: 3725 s gives "1:02:05".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static int updatePraiseCount(int oldCount, boolean doPraise) {
        return doPraise ? oldCount + 1 : Math.max(0, oldCount - 1);
    }

    public static String calculateMonthlyAverage(int total, int memberMonth) {
        if (memberMonth <= 0) return "0";
        // Float division with one decimal: total 10 over 3 months gives "3.3".
        float average = (float) total / memberMonth;
        return String.format(Locale.US, "%.1f", average);
    }
}
