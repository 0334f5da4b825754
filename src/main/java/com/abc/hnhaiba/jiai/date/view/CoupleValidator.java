/*
 * Holds stateless checks and formatters for chat and profile screens: intimacy levels from
 * ascending thresholds, verification-code, level and hashtag parsing, price, count and body text,
 * paging helpers, and profile-completion scoring. No fields are shared, and no method calls
 * another. Time-based results read the system clock at call time. String.format calls use
 * Locale.US.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleValidator {

    protected int getIntimacyLevel(int intimacyValue) {
        // The thresholds are ascending, so the loop counts how many are met before the first miss.
        // For example, 300 meets the first three and gives level 3, anything under 10 gives 0, and
        // 1314 or more gives 5.
        int[] thresholds = {10, 69, 258, 520, 1314};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static String getMemberExpireText(long expireTime) {
        // A non-positive time gives an empty string. The date uses the default locale and time
        // zone.
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    private long calculateGiftTotal(int unitPrice, int count) {
        // A price below 0 counts as 0 and a count below 1 counts as 1, and the product is computed
        // in long.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month - 1;
        // A day on or after the month's cutoff moves to the next sign, so March 21 gives Aries.
        // December 22 and later wrap through the modulo to Capricorn.
        if (day >= days[index]) {
            index = month;
        }

        return constellations[index % 12];
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // The difference is truncated to whole minutes. A last-active time in the future is
        // negative and shows "Online".
        long diffMinutes = (now - lastActiveTime) / (1000 * 60);

        // Under 3 minutes counts as online; after that come minutes up to an hour, then whole
        // hours up to a day, and then offline.
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 60 * 24) {
            long hours = diffMinutes / 60;
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        // Line breaks become spaces before trimming, so a multi-line message previews on one line.
        // Text longer than 15 characters is cut to 15 plus "...".
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() <= 15) {
            return cleaned;
        }
        return cleaned.substring(0, 15) + "...";
    }

    public boolean isValidVerifyCode(String code) {
        // Exactly six characters are required, each accepted by Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected int parseUserLevel(String level) {
        // Null, blank, non-numeric or out-of-range text gives level 0. Surrounding spaces are
        // trimmed before parsing.
        if (level == null || level.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag is "#" followed by ASCII letters, digits or underscores, and the match stops at
        // any other character. "#love_1! #x" yields "love_1" and "x", and duplicates are kept in
        // order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String getUnreadBadgeText(int unreadCount) {
        // Zero and negative counts hide the badge, and anything above 99 is capped at "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are treated as 0 before adding, so offset 20 with size 10 gives 30.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit leaves the name whole. Otherwise the result is the first maxLength
        // characters plus "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private static String getMessageTypeLabel(int msgType) {
        // Unknown types give an empty label.
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    protected String formatPriceText(long amountInCent) {
        // Cents are formatted as a two-decimal amount, and only an exact ".00" is dropped: 2000
        // gives "20", 1999 gives "19.99", and 150 stays "1.50".
        String price = String.format(Locale.US, "%.2f", amountInCent / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    private static String formatVisitorCount(int count) {
        // Non-positive counts give "0". Counts from 1000 to 9999 are shown in thousands with "k";
        // from 10000 the value is divided by 10000 with "w", so 12000 gives "1.2w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float value = count / 1000.0f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = count / 10000.0f;
        return String.format(Locale.US, "%.1fw", value);
    }

    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes round up, so 121 seconds bills 3 minutes. Long multiplication avoids int
        // overflow.
        int billableMinutes = (durationSeconds + 59) / 60;
        return (long) billableMinutes * pricePerMinute;
    }

    protected String buildBodyInfo(int height, int weight) {
        // Only positive values are included, and the comma appears only when both are present.
        // Height 170 with weight 0 gives "170cm", and both zero give "".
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

    protected int calculateProfileCompletion(String avatar, String bio, String occupation, int photoCount) {
        // Avatar earns 30, bio 20 and occupation 20, plus 5 per photo up to 6 photos, which adds
        // up to at most 100. A bio or occupation that is blank after trimming earns nothing, while
        // the avatar is only checked for emptiness.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (occupation != null && !occupation.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected int updatePraiseCount(int currentCount, boolean isPraise) {
        // Liking adds one; unliking subtracts one but never goes below 0.
        if (isPraise) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    // 上一页返回条数达到页大小时认为还有更多
    protected boolean canLoadMore(int lastPageCount, int pageSize) {
        // A non-positive page size always reports that there are no more pages.
        return pageSize > 0 && lastPageCount >= pageSize;
    }

}
