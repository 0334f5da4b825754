/*
 * Holds standalone checks and formatters for member expiry, profile completeness, nicknames,
 * levels, paging, message recall, greeting timing, phone and SMS codes, and image URLs. The class
 * has no fields, and no method calls another. Clock-dependent results come from
 * System.currentTimeMillis, and the expiry text uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {

    private static String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) {
            return "";
        }
        // A non-positive expiry gives an empty string.
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireAt));
    }

    protected int getInfoCompleteness(String nickname, String avatar, String bio, int imageCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Each image adds 5 points, up to six images.
        score += Math.min(imageCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // The trimmed nickname must be 2 to 16 ASCII letters, digits or underscores.
        if (value.length() < 2 || value.length() > 16) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Blank or non-numeric text gives level 0.
     */
    private int parseUserLevel(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    public boolean hasMoreData(int pageSize, int total) {
        return total > 0 && pageSize < total;
    }

    protected boolean canRecallMessage(long timestamp) {
        if (timestamp <= 0) {
            return false;
        }
        return System.currentTimeMillis() - timestamp <= 2 * 60 * 1000L;
    }

    public long getMinuteCharge(int seconds, int minutePrice) {
        if (seconds <= 0 || minutePrice <= 0) {
            return 0;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * minutePrice;
    }

    public String buildConversationKey(String myId, String friendId) {
        if (myId == null || friendId == null) {
            return "";
        }
        // Ordering the ids with compareTo makes both sides build one key: ("b", "a") and ("a",
        // "b") both give "a_b".
        return myId.compareTo(friendId) < 0 ? myId + "_" + friendId : friendId + "_" + myId;
    }

    public boolean canSendGreeting(long lastGreetAt, int todayCount) {
        // Ten or more greetings today block the send; otherwise ten seconds must have passed.
        if (todayCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= 10 * 1000L;
    }

    private String formatHeightWeight(int height, int weight) {
        // Only positive values appear, and ", " is added only after a height, so (170, 0) gives
        // "170cm" and (0, 60) gives "60kg".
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

    public String formatLastActiveTime(long timestamp) {
        // Minutes are truncated: under 3 reads "Online", under 60 as minutes, under a day as
        // hours, and older as "Offline"; a future timestamp gives negative minutes and reads
        // "Online".
        long minutes = (System.currentTimeMillis() - timestamp) / 60000L;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    protected String formatWealthValue(long number) {
        // Negatives show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (number < 1000) {
            return String.valueOf(Math.max(number, 0));
        }
        if (number < 1000000) {
            return String.format(Locale.US, "%.1fk", number / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", number / 1000000.0);
    }

    private String appendImageResizeParam(String url, int width) {
        // A null or empty URL, or a non-positive width, returns the URL unchanged; otherwise the
        // parameter is joined with "&" or "?".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        // Each of the six characters must pass Character.isDigit.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int getIntimacyLevel(int intimacyValue) {
        // Counts thresholds reached in rising order until the first miss, so 300 passes 10, 83 and
        // 204 and gives 3; 1314 or more gives 5.
        int[] thresholds = {10, 83, 204, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean isValidPhone(String phone) {
        // matches needs the whole string: 11 digits, the first "1" and the second 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static int calculateDiscountPrice(int originalPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        // The rate clamps to 0..100, so 200 at 50 gives 100.
        return originalPrice * rate / 100;
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative arguments count as zero.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public int getImageGridSpan(int imageCount) {
        // Two or four images span two, one or fewer span one, and others span three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
