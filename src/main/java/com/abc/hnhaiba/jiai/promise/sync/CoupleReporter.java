/*
 * Covers gift cost and balance checks, intimacy levels, relative times read from the system clock,
 * and count, distance, progress and profile tag text for chat lists and notifications. The class
 * has no fields, so no call depends on another.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {

    private static int calculateVipLeftDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) return 0;
        // Any partial day is rounded up: 25 hours left gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private static boolean canAffordGift(long coins, int giftId, int totalPrice) {
        return coins >= (long) giftId * totalPrice;
    }

    /**
     * Negative counts become 0 and prices below 1 become 1 before the product is taken in long.
     */
    private static long getGiftCoinCost(int count, int giftPrice) {
        int safeCount = Math.max(count, 0);
        long safePrice = Math.max(giftPrice, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * Each bound is exclusive: 78 gives 1, 79 gives 2, and 1314 or more gives 5.
     */
    private static int getIntimacyLevel(int intimacy) {
        if (intimacy < 10) return 0;
        if (intimacy < 79) return 1;
        if (intimacy < 214) return 2;
        if (intimacy < 520) return 3;
        if (intimacy < 1314) return 4;
        return 5;
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Needs 2 to 20 trimmed characters, all letters, digits or underscore.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String buildConversationKey(String userId, String peerId) {
        // Putting the smaller id first gives both users the same key.
        if (userId == null || peerId == null) return "";
        return userId.compareTo(peerId) < 0 ? userId + "-" + peerId : peerId + "-" + userId;
    }

    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 2500 gives "2.5k" and 30000 gives "3.0w"; zero or negative gives "0".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getDistanceText(double meters) {
        // Negative distances give an empty string; below 1000 the metres are truncated, so 850.9
        // gives "850m", and 1500 gives "1.5km".
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    protected String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        // Lines are joined with spaces and trimmed; over 19 characters the text is cut to 19 plus
        // "...".
        String compact = rawContent.replace("\n", " ").trim();
        if (compact.length() > 19) {
            return compact.substring(0, 19) + "...";
        }
        return compact;
    }

    protected String formatConversationTime(long timestamp) {
        // Elapsed minutes and hours are floored: 150 seconds give "2 min ago" and 90 minutes give
        // "1 h ago"; a future timestamp makes diff negative and gives "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 120 * 1000;
    }

    /**
     * Blank text, non-numbers and values outside int range all give 0 instead of throwing.
     */
    public static int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Same steps as formatConversationTime, but anything older than a day shows the full date.
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Null or blank tags are skipped, the rest trimmed, and at most three joined: {"a", " ", "b",
     * "c", "d"} gives "a, b, c".
     */
    protected String joinProfileTags(String[] tags) {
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

    /**
     * Adds the width as a path-style resize parameter after "?" or, when the URL already has a
     * query, after "&".
     */
    private String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + targetWidth;
    }

    /**
     * Gives the percentage of the way from minValue to maxValue, clamped to 0..100: (150, 100,
     * 200) gives 50; an empty or inverted range returns 100 before any division by zero.
     */
    private int getLevelProgress(long currentValue, long minValue, long maxValue) {
        if (maxValue <= minValue) {
            return 100;
        }
        long progress = (currentValue - minValue) * 100L / (maxValue - minValue);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60000;
    }

    protected boolean isBalanceEnough(long coins, int giftCount, int unitPrice) {
        // Casting to long before multiplying keeps large counts and prices from overflowing int.
        return coins >= (long) giftCount * unitPrice;
    }
}
