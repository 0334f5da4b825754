/*
 * Stateless parsing, formatting and validation helpers for a chat app: tag lists, safe integer
 * parsing, recall and expiry checks, call durations, relative chat times, nicknames, official ids,
 * distances and counts. The class holds no fields and no method calls another. Clock-based results
 * read System.currentTimeMillis, and date text follows the default locale and time zone. Bad input
 * maps to 0, "", false or the input unchanged.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) {
                    sb.append(", ");
                }
                sb.append(tag.trim());
                added++;
                // At most 3 non-blank tags are kept, joined with ", ". Null and blank entries do
                // not count.
                if (added >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Blank and unparseable input both return 0, so a caller cannot tell them from a real
            // "0".
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // Allows recall within 300000 ms, five minutes.
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000L;
    }

    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms rounds partial days up: 1 ms left gives 1.
        return (int) ((diff + ((long) 86399999)) / ((long) 86400000));
    }

    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // A divider is shown when the gap either way exceeds 180000 ms, or when there is no
        // earlier time.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    public boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            // 1500 gives "1.5k". From 10000 the unit is ten thousand: 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000.0f);
    }

    public static String formatCallDuration(int seconds) {
        // Negative input clamps to 0, giving "00:00".
        int sec = Math.max(seconds, 0);
        int hours = sec / 3600;
        int minutes = (sec % 3600) / 60;
        int secs = sec % 60;
        if (hours > 0) {
            // Hours are unpadded when present: 3725 s gives "1:02:05". Otherwise 125 s gives
            // "02:05".
            return String.format(Locale.US, "%d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 show "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text: 2 to 12 ASCII letters, digits or underscores, so
        // "ab c" fails.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId != null && !userId.isEmpty()) {
            // Matches the "system_" prefix or the exact id "10000".
            return userId.startsWith("system_") || "10000".equals(userId);
        }
        return false;
    }

    public static String getChatTimeLabel(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative delta and also shows "just now".
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            // Minutes and hours are floored: 150 s ago gives "2 min ago".
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        // A day or more ago shows only the date, in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public String maskPhoneNumber(String phone) {
        if (phone != null && phone.length() >= 7) {
            // Keeps the first 3 and last 4 characters: "13812345678" gives "138****5678".
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                // The comma goes in only when a height was written first.
                sb.append(", ");
            }
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId != null && !conversationId.isEmpty()) {
            // Matches the "sys_" prefix or the exact id "10001".
            return conversationId.startsWith("sys_") || "10001".equals(conversationId);
        }
        return false;
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    private static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000.0d) {
            // Below 1 km the cast truncates, so 999.9 gives "999m".
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0d);
    }

    private String formatLikeCount(int likes) {
        if (likes <= 0) {
            // Here zero and negatives give "0" rather than an empty string.
            return "0";
        }
        if (likes < 1000) {
            return String.valueOf(likes);
        }
        if (likes < 10000) {
            return String.format(Locale.US, "%.1fk", likes / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", likes / 10000.0f);
    }

    private static boolean canAffordGift(long userGold, int giftPrice, int count) {
        // Widening to long before the multiply keeps a large price times count from overflowing
        // int.
        long total = (long) giftPrice * count;
        return userGold >= total;
    }

    public boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page suggests more to load. A pageSize of zero or below gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
