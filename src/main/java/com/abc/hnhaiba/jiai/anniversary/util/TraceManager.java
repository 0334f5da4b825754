/*
 * Formats profile, chat and gift values for display and runs small checks on them: masked phones,
 * distances, k or m suffixed amounts, activity labels, VIP names, profile completion, nickname
 * rules, paging offsets and gift totals. No state is kept and no method calls another. The
 * time-based methods read the system clock on each call.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.util.Locale;

public class TraceManager {
    protected boolean isGreetCooldownFinished(long lastSentAt, int sentToday) {
        // Ten sends today block greeting outright. Below that, 60 seconds must pass since the last
        // send.
        if (sentToday >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSentAt >= 60_000L;
    }

    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String split = url.contains("?") ? "&" : "?";
        return url + split + "imageView2/2/w/" + width;
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The first 3 and last 4 characters are kept around four stars, so "12345678901" becomes
        // "123****8901". Null and strings shorter than 7 come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private int calculateProfileCompletion(String nickName, String intro, String city, int photoCount) {
        // The nickname adds 30, each other text field 20 and each photo 5, up to 6 photos, so the
        // top score is 100. The nickname is not trimmed, and a negative photoCount subtracts.
        int progress = 0;
        if (nickName != null && !nickName.isEmpty()) {
            progress += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            progress += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            progress += 20;
        }
        progress += Math.min(photoCount, 6) * 5;
        return Math.min(progress, 100);
    }

    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // A gap of over 10 minutes in either direction shows the time. A non-positive previous
        // time also gives true.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    public String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }

        if (distance < 1000) {
            // The cast truncates, so 850.7 shows "850m", while 1530 gives "1.5km".
            return (int) distance + "m";
        }

        double km = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String value = nickname.trim();
        if (value.length() < 2 || value.length() > 16) {
            return false;
        }

        // The trimmed name must be 2 to 16 characters, using only ASCII letters, digits or
        // underscore.
        return value.matches("[A-Za-z0-9_]+");
    }

    public static int calculateNextOffset(int offset, int pageSize) {
        // A negative offset or page size counts as 0.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    protected String getGenderText(String gender) {
        // Case is ignored. Null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static String getPraiseText(int count) {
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

    public String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show "0". Rounding to one decimal makes 999999 "1000.0k", and
            // 1500000 gives "1.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000 * 60);

        // The online window here is 3 minutes. 90 minutes shows "Active 1 h ago".
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    protected String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    private String calculateMonthlyAverage(int totalCalls, int months) {
        if (months <= 0) return "0";
        float avg = (float) totalCalls / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Null, blank or unparsable text yields 1. Surrounding whitespace is trimmed before
            // parsing.
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static long calculateGiftTotal(int price, int count) {
        // Price is floored at 0 and count at 1, then multiplied in long, so price 50 with count 0
        // totals 50.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private boolean canAffordGift(long balance, int price, int count) {
        // The cost is multiplied in long before the comparison, so a large price times count does
        // not wrap.
        return balance >= (long) price * count;
    }
}
