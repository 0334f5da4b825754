/*
 * Provides helpers for profile and chat display: status and distance text, nickname and phone
 * checks, tag joining, pricing and a profile completion score. No fields are shared and no method
 * calls another, so they can be called in any order. The online-status and expiry checks read the
 * current wall-clock time.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.util.Locale;

/**
 * 情侣模式管理器。
 */
public class CoupleManager {

    protected String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / 60000;
        // Under 3 minutes counts as Online; 3 to 59 minutes show minutes, then floored hours until
        // a full day has passed.
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 60 * 24) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    protected boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Null or empty ids are not system ids; otherwise the sys_ prefix or one fixed id
        // qualifies.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagStr = new StringBuilder();
        int limit = 4;
        int tagCount = 0;
        // Null and blank tags are skipped without counting and kept tags are trimmed. The comma
        // goes only before the second and later tags, and the loop stops after 4 kept tags, so ["
        // a ", null, "b"] gives "a, b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (tagCount > 0) {
                tagStr.append(", ");
            }
            tagStr.append(tag.trim());
            tagCount++;
            if (tagCount >= limit) {
                break;
            }
        }
        return tagStr.toString();
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int idx = month - 1;
        // (month - 1) % 12 equals month - 1 for valid months, and month % 12 is the next sign with
        // December wrapping to 0; month 12 day 25 gives Capricorn.
        if (day < dayBoundary[idx]) {
            idx = (month - 1) % 12;
        } else {
            idx = month % 12;
        }
        return signs[idx];
    }

    public static String ellipsizeNickname(String nickname, int limit) {
        if (nickname == null) {
            return "";
        }
        if (limit <= 0 || nickname.length() <= limit) {
            return nickname;
        }
        return nickname.substring(0, limit) + "...";
    }

    private String limitNicknameLength(String nickname, int limit) {
        if (nickname == null) {
            return "";
        }
        if (limit <= 0 || nickname.length() <= limit) {
            return nickname;
        }
        return nickname.substring(0, limit) + "...";
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // A single trimmed character already passes, and up to 20 are allowed.
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    public static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // matches requires the whole string: 11 digits, a leading 1, and a second digit from 3 to
        // 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static String formatDistance(double meters) {
        // Negative distances give an empty string; below 1000 the meters are truncated, so 999.9
        // shows 999m, while 1500 shows 1.5km.
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static int getImageGridSpan(int imageCount) {
        // Zero or one image uses one column, two or four use a 2-wide grid, and three or any count
        // of five and up use 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired; an expiry equal to the current millisecond does
        // not.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    public long getGiftCoinCost(int count, int price) {
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    private boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    private boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= price * (long) count;
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    private static long calculateCallCost(int duration, int pricePerMin) {
        if (duration <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Partial minutes round up, so 121 s bills 3 minutes.
        int minutes = (duration + 59) / 60;
        return minutes * (long) pricePerMin;
    }

    public static String formatVoiceDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int remain = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    public static int calculateProfileCompletion(String genderText, String identity,
                                                 String city, int tagCount) {
        int percent = 0;
        // Gender counts when non-empty, while identity and city must also be non-blank after
        // trimming.
        if (genderText != null && !genderText.isEmpty()) {
            percent += 30;
        }
        if (identity != null && !identity.trim().isEmpty()) {
            percent += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            percent += 20;
        }
        // Tags are capped at 6 for 30 points, so a full profile reaches 100.
        int tagScore = Math.min(tagCount, 6) * 5;
        percent += tagScore;
        // Only the upper bound is capped, so a negative tagCount lowers the total.
        return Math.min(percent, 100);
    }
}
