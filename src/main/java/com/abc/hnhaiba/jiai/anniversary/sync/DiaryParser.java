/*
 * Stateless helpers for profile, chat and post screens: gender labels, invite links, expiry
 * reminders, durations and billing, averages, content checks, count formatting, age, online status
 * and gift cost. Several read the system clock or the default calendar, so results change with the
 * current time; no method calls another or shares state.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.util.Calendar;
import java.util.Locale;

public class DiaryParser {

    private String getGenderText(String gender) {
        // The match ignores case, and null falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String split = baseUrl.contains("?") ? "&" : "?";
        // The invite code is sent under the from= key, joined with & when the URL already has a
        // query.
        return baseUrl + split + "from=" + inviteCode;
    }

    // True when the VIP expires within the next three days
    private boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // Already-expired times give false; the window of 259,200,000 ms still fits in an int.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private String formatCallDuration(int sec) {
        int total = Math.max(sec, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        // The duration rounds up to whole 60-unit blocks, so 61 bills two.
        return (long) pricePerMinute * ((duration + 59) / 60);
    }

    public static String getAveragePerMonth(int totalVisitor, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction, so 10 over 3 gives "3.3"; non-positive months give
        // "0".
        float value = (float) totalVisitor / months;
        return String.format(Locale.US, "%.1f", value);
    }

    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Same shape as checkPostContent, but with a 140-character limit instead of 300.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // A gap of more than ten minutes, in either direction, shows a time label.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    public String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        // 1500 gives "1.5k"; from 10,000 up the count is divided by 10,000 and suffixed w, so
        // 25,000 gives "2.5w".
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    private boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    private static int calculateAge(long birthTimeMs) {
        if (birthTimeMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimeMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted while this year's birthday month and day are still ahead, for
        // example a birthday next month.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        // A future birth time would give a negative age, so the result is floored at 0.
        return Math.max(age, 0);
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // Only the last three minutes count as online here.
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            // The separator appears only when both parts are present.
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private static int updatePraiseCount(int originCount, boolean isLike) {
        if (isLike) return originCount + 1;
        return Math.max(0, originCount - 1);
    }

    protected int parseSafeInt(String number) {
        if (number == null || number.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    protected long getGiftCoinCost(int count, int price) {
        // A count below 0 is treated as 0 and a price below 1 as 1, so 3 gifts at price 0 cost 3.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    public boolean canAffordGift(long balance, int price, int count) {
        // Price and count are used raw here, unlike getGiftCoinCost, so zero or negative values
        // are not clamped.
        long cost = (long) price * count;
        return balance >= cost;
    }
}
