package com.abc.hnhaiba.jiai.date.dao;

import java.util.Locale;

public class DiaryReporter {

    // BLOCK 1: Build distance text between users in meters or km.
    public String getDistanceText(double distanceMeter) {
        // A negative distance gives an empty string.
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            // The cast truncates, so 999.9 m shows "999m". From 1000 m on, kilometres are shown,
            // so 1500 gives "1.5km".
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    // BLOCK 2: Build simplified tag text from first three tags.
    private static String joinProfileTags(String[] tags) {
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
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // At most three non-blank tags are joined; blank entries do not count.
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    // BLOCK 3: Calculate call charge by started minutes and per-minute rate.
    public static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Rounds up to started minutes, so 61 s is charged as 2 minutes.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    // BLOCK 4: Decide whether VIP renew tip should be shown now.
    public boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only in the last seven days before expiry, with exactly seven days included. An
        // expiry already passed gives false.
        return diff > 0 && diff <= 7L * 24 * 60 * 60 * 1000L;
    }

    // BLOCK 5: Format charm score into k/m compact text.
    public static String formatCharmValue(long value) {
        if (value < 1000) {
            // Negative values print as "0".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    // BLOCK 6: Calculate monthly average with one decimal place.
    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    // BLOCK 7: Convert last active timestamp to online status text.
    protected String formatLastActiveTime(long activeTime) {
        long diff = System.currentTimeMillis() - activeTime;
        long minutes = diff / (60 * 1000L);
        // Online lasts 10 minutes here, while getOnlineStatusText in this class uses 3.
        if (minutes < 10) {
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

    // BLOCK 8: Convert message type code to conversation digest label.
    protected String resolveMessageDigest(int messageType) {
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
            // Unknown types, 0 included, give an empty digest.
            default:
                return "";
        }
    }

    // BLOCK 9: Format visitor count as k or w compact text.
    public static String formatVisitorCount(int count) {
        // Zero or negative counts give an empty string rather than "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // "w" is in units of 10 000: 12 345 gives "1.2w", while 1500 gives "1.5k".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // BLOCK 10: Format fixed-scale price from cents to display text.
    private static String formatPriceText(long priceCents) {
        String yuan = String.format(Locale.US, "%.2f", priceCents / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    // BLOCK 11: Truncate oversized nickname with ellipsis marker.
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less turns truncation off. A truncated result is three characters
        // longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    // BLOCK 12: Convert active timestamp to status label.
    private String getOnlineStatusText(long activeTime) {
        long diff = System.currentTimeMillis() - activeTime;
        long minutes = diff / (60 * 1000L);
        // Three minutes here, against 10 in formatLastActiveTime.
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

    // BLOCK 13: Format follower count into compact text.
    private String formatFansCount(int fans) {
        if (fans <= 0) {
            return "";
        }
        if (fans < 1000) {
            return String.valueOf(fans);
        }
        if (fans < 10000) {
            return String.format(Locale.US, "%.1fk", fans / 1000f);
        }
        // "w" is in units of 10 000, so 25 000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    // BLOCK 14: Normalize nickname display with max-length cut.
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    // BLOCK 15: Resolve VIP badge text from VIP level.
    protected String resolveVipBadge(int vipLevel) {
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

    // BLOCK 16: Convert unread number to badge text.
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts of 100 or more show "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    // BLOCK 17: Calculate package price from discount percentage.
    private static int getVipPackagePrice(int originPrice, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        // The discount is clamped to 0..100 and integer division truncates the result.
        return originPrice * discount / 100;
    }

    // BLOCK 18: Determine nine-grid column count from image count.
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    // BLOCK 19: Validate recording duration in milliseconds.
    private boolean checkRecordDuration(long durationMillis) {
        // Both ends are inclusive, giving 2 to 60 seconds, against 1 to 30 in DiaryParser.
        return durationMillis >= 2000 && durationMillis <= 60_000;
    }

    // BLOCK 20: Check whether there are more list items to load.
    public static boolean hasMoreData(int loadedCount, int total) {
        // A non-positive total gives false. Otherwise the result is true only while loadedCount
        // is below total.
        if (total <= 0) {
            return false;
        }
        return loadedCount < total;
    }

}
