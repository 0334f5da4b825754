/*
 * Turns raw values into display text and checks: unread and count badges, closeness levels,
 * distances, membership expiry dates, ages, relative times, joined profile tags, message previews,
 * phone and SMS code checks, and image grid columns. No method reads a field or calls another.
 * Methods dealing with time read the clock or the default time zone themselves.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.util.Locale;

public class CoupleController {

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 show as "99+", and zero or negatives give "".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private String formatCommentCount(int count) {
        // Non-positive counts give "" here, while getPraiseText gives "0".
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

    protected int resolveClosenessLevel(int closenessValue) {
        // The thresholds must stay ascending, since the loop stops at the first one not reached. A
        // value of 300 reaches 10, 53 and 202, giving level 3, and the level runs from 0 to 5.
        int[] thresholds = {10, 53, 202, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closenessValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The cast truncates, so 999.9 gives "999m". 1500 gives "1.5km", and negatives give
            // "".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private static String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) {
            return "";
        }
        java.text.SimpleDateFormat format =
                new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + format.format(new java.util.Date(memberExpireTime));
    }

    /**
     * One year comes off while today's month and day are still before the birth day. Non-positive or
     * future birthdays give 0.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The ids here differ from AnniversaryValidator's: a "official_" prefix or exactly "8888"
        // counts.
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        StringBuilder url = new StringBuilder(imageUrl);
        url.append(imageUrl.contains("?") ? "&" : "?");
        // The width is appended as a path-style value after "?" or "&", so "pic.jpg" with 200
        // gives "pic.jpg?imageView2/2/w/200".
        url.append("imageView2/2/w/").append(width);
        return url.toString();
    }

    private String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String preview = message.replace("\n", " ").trim();
        // Only "\n" becomes a space, and the 30-char limit applies after trimming.
        if (preview.length() > 30) {
            return preview.substring(0, 30) + "...";
        }
        return preview;
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is 2 minutes, inclusive. A future send time gives a negative difference and
        // passes.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped, kept tags are trimmed, and at most three are joined, so
        // {"a", " ", " b ", "c", "d"} gives "a | b | c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(" | ");
            }
            result.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return result.toString();
    }

    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A future timestamp makes diff negative and shows "just now".
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            // Minutes are whole and truncated, so 150 seconds ago shows "2 min ago".
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        // Anything older than a day shows month, day and time without the year, in the default
        // time zone.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new java.util.Date(timestamp));
    }

    private String getPraiseText(int count) {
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

    private boolean checkSmsCode(String code) {
        // The code must be exactly 4 chars, each accepted by Character.isDigit, which also counts
        // non-ASCII Unicode digits.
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

    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Minutes truncate, so 90 minutes ago gives "Active 1 h ago", and a day or more gives
        // "Offline".
        long minutes = (now - lastActiveTime) / (1000 * 60);
        if (minutes < 5) {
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

    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // One image or fewer gives 1, exactly two or four give 2, and any other count gives 3.
        // getImageGridSpan returns the same values.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, so 1 s to 30 s passes.
        return durationMillis >= 1000L && durationMillis <= 30000L;
    }
}
