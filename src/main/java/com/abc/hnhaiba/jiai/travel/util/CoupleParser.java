/*
 * Stateless helpers for profile, chat and gifting display: greeting limits, labels, zodiac lookup,
 * closeness levels, balance checks, and nickname, tag and link formatting. No method keeps fields,
 * so each result depends only on its arguments and, for the greeting and activity checks, on the
 * system clock.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleParser {
    /**
     * Blocks once 5 greetings are sent today, otherwise needs 10 seconds since the last one; a
     * lastGreetTime of 0 passes the gap test.
     */
    public static boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Days before the month's boundary keep sign month - 1 and later days take the next: March 25
     * (boundary 21) gives names[3], "Aries", and December 25 wraps through 12 % 12 to "Capricorn".
     * The day itself is not range-checked.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // first day of the next sign within each month
        int boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}[month - 1];
        return day < boundary ? names[month - 1] : names[month % 12];
    }

    /**
     * Counts the ascending thresholds reached, stopping at the first miss, so the level runs from
     * 0 to 5; 300 passes 10, 81 and 284 but not 520, giving level 3.
     */
    public int resolveClosenessLevel(int closenessPoint) {
        int[] points = new int[]{10, 81, 284, 520, 1314};
        int level = 0;
        for (int i = 0; i < points.length; i++) {
            if (closenessPoint >= points[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Widening both factors to long before multiplying keeps price times count from wrapping in
     * int arithmetic.
     */
    public boolean isBalanceEnough(long balanceCent, int giftPrice, int giftCount) {
        return balanceCent >= (long) giftPrice * (long) giftCount;
    }

    /**
     * Each part appears only when positive, and " / " only when both do: (170, 60) gives "170cm /
     * 60kg" and (0, 0) gives "".
     */
    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(vipExpireTime));
    }

    /**
     * Lexicographic ordering makes the key the same from either side: ("b", "a") and ("a", "b")
     * both give "a_b".
     */
    public String getPrivateChatId(String userId, String otherUserId) {
        if (userId == null || otherUserId == null) {
            return "";
        }
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "_" + otherUserId;
        }
        return otherUserId + "_" + userId;
    }

    /**
     * Trimmed first, then the whole value must be 1 to 20 ASCII letters, digits or underscores.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        return nickname.length() >= 1 && nickname.length() <= 20 && nickname.matches("[A-Za-z0-9_]+");
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Captures the run of letters, digits and underscores after each '#', in order and with
     * duplicates kept: "hi #trip #a_1! #" gives ["trip", "a_1"].
     */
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

    protected String appendImageResizeParam(String imagePath, int width) {
        if (imagePath == null || imagePath.isEmpty() || width <= 0) {
            return imagePath;
        }
        String separator = imagePath.contains("?") ? "&" : "?";
        return imagePath + separator + "imageView2/2/w/" + width;
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * The first three and last four characters stay, with exactly four asterisks between them:
     * "13812345678" gives "138****5678".
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Null and blank entries are skipped without being counted; at most three trimmed tags are
     * joined.
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    protected String getMessageTypeLabel(int type) {
        switch (type) {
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

    public static int parseUserLevel(String levelStr) {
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
     * Minutes are truncated before banding, so 150 minutes reads "2 h ago"; a day or more is
     * "Offline", and a future time gives negative minutes and "Online".
     */
    public String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * A negative price counts as 0 and a count below 1 as 1, so (100, 0) costs 100.
     */
    private long getGiftCoinCost(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * Uses '&' when the URL already has a query string and '?' otherwise.
     */
    private static String appendInviteCode(String inviteUrl, String userCode) {
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            return "";
        }
        if (userCode == null || userCode.isEmpty()) {
            return inviteUrl;
        }
        String joint = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + joint + "from=" + userCode;
    }
}
