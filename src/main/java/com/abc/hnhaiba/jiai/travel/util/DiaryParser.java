/*
 * Stateless helpers for chat and profile text: message previews, unread badges, phone checks and
 * masking, chat keys, VIP labels, call charges, counts, durations and image links. No fields are
 * kept, so results depend only on the arguments, and the expiry date follows the default locale
 * and time zone.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryParser {
    /**
     * Newlines become spaces and the ends are trimmed before measuring, so only content over 21
     * characters is cut to 21 plus "...".
     */
    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        content = content.replace("\n", " ").trim();
        if (content.length() > 21) {
            return content.substring(0, 21) + "...";
        }
        return content;
    }

    /**
     * Empty below 1 and capped at "999+".
     */
    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    protected boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Lexicographic ordering gives both users the same key, joined by ':': ("b", "a") gives "a:b".
     */
    public String getPrivateChatId(String userId, String otherUserId) {
        if (userId == null || otherUserId == null) {
            return "";
        }
        if (userId.compareTo(otherUserId) < 0) {
            return userId + ":" + otherUserId;
        }
        return otherUserId + ":" + userId;
    }

    private String formatHeightWeight(int height, int weight) {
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

    /**
     * Blank or non-numeric text yields 1 after trimming.
     */
    protected int parseSafeInt(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * A non-positive previous time always shows the time; otherwise the gap must exceed 3 minutes
     * in either direction.
     */
    protected boolean needShowMessageTime(long prevTimestamp, long currentTimestamp) {
        if (prevTimestamp <= 0) {
            return true;
        }
        return Math.abs(currentTimestamp - prevTimestamp) > 3 * 60 * 1000;
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(vipExpireTime));
    }

    protected boolean isValidPhone(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // every started minute is charged in full
    public long getMinuteCharge(int seconds, int pricePerMinute) {
        // Rounds up with (seconds + 59) / 60, so 61 seconds is 2 minutes and 60 seconds is 1;
        // non-positive durations or prices cost 0.
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        long minutes = (seconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * Under 1000 the count is shown as is; larger counts are divided as floats and shown with one
     * decimal, so 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    public String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Same rounding as getMinuteCharge: 90 seconds at 10 per minute costs 20.
     */
    public static long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        long minutes = (seconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * Level 1 is "VIP", 2 is "SVIP", and higher levels append the number, as "SVIP3"; non-positive
     * gives "".
     */
    protected String getVipLevelName(int svipLevel) {
        if (svipLevel <= 0) {
            return "";
        }
        if (svipLevel == 1) {
            return "VIP";
        }
        if (svipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + svipLevel;
    }

    /**
     * Uses '&' when a query already exists and '?' otherwise; null, empty paths or a non-positive
     * width return the path unchanged.
     */
    public static String appendImageResizeParam(String imagePath, int width) {
        if (imagePath == null || imagePath.isEmpty() || width <= 0) {
            return imagePath;
        }
        String separator = imagePath.contains("?") ? "&" : "?";
        return imagePath + separator + "thumb=" + width;
    }

    /**
     * Keeps three leading and four trailing characters around four asterisks; null or shorter than
     * 7 is returned as given.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Negative input counts as 0, and hours appear only when nonzero: 65 gives "01:05" and 3725
     * gives "1:02:05".
     */
    private static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int restSeconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, restSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, restSeconds);
    }

    private static boolean canLoadMore(int currentSize, int totalCount) {
        return totalCount > 0 && currentSize < totalCount;
    }

    /**
     * Long arithmetic keeps price times count from overflowing int.
     */
    public boolean isBalanceEnough(long balanceCent, int giftPrice, int giftCount) {
        return balanceCent >= (long) giftPrice * (long) giftCount;
    }
}
