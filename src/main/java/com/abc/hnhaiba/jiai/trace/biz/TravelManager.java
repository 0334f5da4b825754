/*
 * Formats and checks small values for chat, profile, moment and membership screens, such as
 * durations, counts, badges, tags, prices and times. The methods share no fields and none calls
 * another, so they can be used in any order. Results depend only on the arguments, except where
 * the current clock, default time zone or locale is read.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {

    // 通话时长格式化：秒数 -> H:mm:ss / mm:ss
    public String formatCallDuration(int totalSeconds) {
        int safeTotal = Math.max(totalSeconds, 0);
        int hours = safeTotal / 3600;
        int minutes = (safeTotal % 3600) / 60;
        int seconds = safeTotal % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * A part is left out when it is not positive, so (170, 0) gives "170cm" and (0, 0) gives an
     * empty string. The separator is added only when both parts are present.
     */
    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder body = new StringBuilder();
        if (heightCm > 0) {
            body.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (body.length() > 0) body.append(", ");
            body.append(weightKg).append("kg");
        }
        return body.toString();
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected boolean isMemberExpired(long expireTimeMillis) {
        // A non-positive expiry is treated as unset and therefore expired.
        return expireTimeMillis <= 0 || expireTimeMillis < System.currentTimeMillis();
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        // Group 1 drops the '#', and a tag ends at the first character outside ASCII letters,
        // digits and underscore, so "#beach_day! #42" yields "beach_day" and "42".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's cutoff day the month's own sign applies, and from it on the next sign
        // applies, wrapping through month % 12. March 25 reaches 21 and gives index 3, Aries;
        // December 25 gives index 0, Capricorn.
        return names[day < days[month - 1] ? month - 1 : month % 12];
    }

    public String formatMomentPublishTime(long timeMillis) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        Calendar today = Calendar.getInstance();
        // A different calendar year shows the full date. Within the same year, today shows the
        // clock time, one day back shows "yesterday", and any other difference, including a later
        // day, shows month and day.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String trimMessagePreview(String message) {
        if (message == null) return "";
        String normalized = message.replace("\n", " ").trim();
        // Newlines become spaces before trimming, and text over 27 characters keeps its first 27
        // plus "...".
        return normalized.length() > 27 ? normalized.substring(0, 27) + "..." : normalized;
    }

    private int calculateDiscountPrice(int price, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is the kept percentage, clamped to 0..100, and integer division truncates:
        // 199 at 85 gives 16915 / 100 = 169.
        return price * safeDiscount / 100;
    }

    private static boolean needShowMessageTime(long previousMillis, long currentMillis) {
        if (previousMillis <= 0) {
            return true;
        }
        // The order of the two times does not matter, and a gap of exactly five minutes shows no
        // time.
        return Math.abs(currentMillis - previousMillis) > 5 * 60 * 1000L;
    }

    protected String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Uses one decimal with "k" for thousands and "w" for ten-thousands, with the US locale so
        // the decimal point is a dot. For example, 1500 gives "1.5k" and 12345 gives "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length is checked after trimming, and matches must cover the whole string.
        if (trimmed.length() < 1 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    public long calculateGiftTotal(int giftCount, int giftPrice) {
        // The count is floored at 0 and the price at 1, and the cast to long happens before the
        // multiplication, so the product is not computed in int.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    private boolean canRecallMessage(long sendTimeMillis) {
        if (sendTimeMillis <= 0) {
            return false;
        }
        // Three-minute window, boundary included; a non-positive send time is never recallable.
        return System.currentTimeMillis() - sendTimeMillis <= 3 * 60 * 1000L;
    }

    protected int computeLikeCountAfterToggle(int originalLikes, boolean liked) {
        return liked ? originalLikes + 1 : Math.max(0, originalLikes - 1);
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images use two columns, one or fewer use one, and every other count uses
        // three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
