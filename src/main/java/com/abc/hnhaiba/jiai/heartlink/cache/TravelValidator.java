/*
 * Builds order-independent chat ids and checks numeric codes and conversation ids. It also turns
 * levels, counts, prices, progress and URLs into display strings or derived numbers. There are no
 * fields, so the methods share no state and need no call order. Out-of-range input is clamped or
 * mapped to empty strings and defaults instead of throwing.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelValidator {

    protected String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Ordering the ids lexicographically makes the result the same for either argument order:
        // ("b", "a") and ("a", "b") both give "a-b".
        return userId1.compareTo(userId2) < 0
                ? userId1 + "-" + userId2
                : userId2 + "-" + userId1;
    }

    private static boolean checkSmsCode(String code) {
        // The code must be exactly four characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The "system_" prefix is case-sensitive, and "10001" must match the whole id.
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If this year's birthday is still ahead (by month and day), one year is taken off. Future
        // birthdays clamp to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Adds "from=" after "&" when the base already has a query, and after "?" otherwise.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // isLiked is the state after the toggle; the count floors at zero.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    public String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        } else if (distance < 1000) {
            // The cast truncates below 1000; from 1000 on, 1234 gives "1.2km".
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // 1500 gives "1.5k" and 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // The " / " separator appears only when both parts are present, as in "170cm /
                // 60kg".
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static String getLastMessageDigest(String text) {
        if (text == null) {
            return "";
        }
        String normalized = text.replace("\n", " ").trim();
        // Cuts at 28 characters plus "..." after newlines become spaces.
        if (normalized.length() > 28) {
            return normalized.substring(0, 28) + "...";
        }
        return normalized;
    }

    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0–100 first, and integer division truncates: 999 at 85 gives
        // 84915 / 100 = 849.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    protected long getGiftCoinCost(int giftCount, int giftPrice) {
        // Widening to long before multiplying keeps large totals from overflowing int; negative
        // counts cost 0 and prices below 1 count as 1.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    public int getLevelProgress(long currentValue, long minValue, long maxValue) {
        // An empty or inverted range reports 100; 150 in the range 100 to 200 gives 50, and values
        // outside the range clamp to 0 or 100.
        if (maxValue <= minValue) {
            return 100;
        }
        long progress = (currentValue - minValue) * 100 / (maxValue - minValue);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        String normalized = text.replace("\n", " ").trim();
        if (normalized.length() > 28) {
            return normalized.substring(0, 28) + "...";
        }
        return normalized;
    }

    public static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values print "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000d);
        }
    }

    private static String formatCommentCount(int count) {
        // Unlike formatVisitorCount, zero gives an empty string.
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private int calculateGridColumns(int imageCount) {
        // Zero or one image uses one column, two or four use two, and three or any count from five
        // up use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
