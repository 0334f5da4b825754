/*
 * Builds profile and list display text, including prices, body info, VIP days and dates, charm and
 * fan counts, badges and tag lines, and answers small checks on accounts, phones, paging and
 * balances. There are no fields and no method calls another, so each stands alone.
 * getVipRemainDays, isMemberExpired and formatVipExpireDate take an expiry in epoch milliseconds;
 * the first two compare it with the system clock at call time.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintReporter {

    private String formatPriceText(long priceInCent) {
        // Two decimals from cents with a trailing ".00" dropped: 2000 gives "20", 1050 keeps
        // "10.50".
        String value = String.format(Locale.US, "%.2f", priceInCent / 100d);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written, so (170, 60) gives "170cm /
            // 60kg" and (0, 60) gives "60kg".
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by one day: 1 ms left still counts as 1 day, and 25 hours gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public static String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negative charm is clamped to "0"; from 1000 it uses k, from a million m, so 1500000
            // gives "1.5m".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000d);
    }

    public int getNextPageOffset(int currentPage, int pageSize) {
        // Negative page or size clamp to 0 before multiplying, so page 3 of size 20 starts at 60.
        return Math.max(currentPage, 0) * Math.max(pageSize, 0);
    }

    /**
     * The avatar adds 30, each other filled field 20 and each tag 5, counting at most 6 tags, so
     * 100 is the most reachable.
     */
    public int getInfoCompleteness(
            String avatar,
            String signature,
            String location,
            int tagCount
    ) {
        int value = 0;
        if (avatar != null && !avatar.isEmpty()) value += 30;
        if (signature != null && !signature.trim().isEmpty()) value += 20;
        if (location != null && !location.trim().isEmpty()) value += 20;
        value += Math.min(tagCount, 6) * 5;
        return Math.min(value, 100);
    }

    private int parseSafeInt(String value) {
        // Blank, unparsable or out-of-int-range text all map to 0, so 0 is both a parsed value and
        // the fallback; spaces are trimmed before parsing.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private static boolean isMemberExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired, as does any time already passed.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // The printed date follows the default locale and time zone.
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+"; zero and negatives show no badge.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Either the "system_" prefix or an exact match on one fixed id.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    protected String formatFansCount(int fansCount) {
        // Zero or less shows nothing; 1000 to 9999 gives one-decimal "k", larger counts
        // one-decimal "w" of ten-thousands.
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Names come back without "#", in text order, duplicates kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            // At most five tags are joined, each trimmed: ["a", " ", "b"] gives "a | b".
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private static String resolveMessageDigest(int messageType) {
        // Types 1 to 5 get a bracketed label; any other value gives an empty string.
        switch (messageType) {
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

    public boolean isValidPhone(String phone) {
        // Whole-string match: 11 digits, a leading 1, then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static boolean canLoadMore(int currentSize, int totalCount) {
        // A non-positive total always means nothing more to load, whatever currentSize is.
        return totalCount > 0 && currentSize < totalCount;
    }

    private static boolean hasMoreData(int currentSize, int totalCount) {
        // Same test as canLoadMore.
        return totalCount > 0 && currentSize < totalCount;
    }

    public int getImageGridSpan(int imageCount) {
        // One column for 0 or 1 image, two for 2 or 4, and three for every other count such as 3
        // or 5.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // The long cast keeps price times count from wrapping; inputs are not clamped.
        return balance >= (long) giftPrice * giftCount;
    }

}
