/*
 * Stateless helpers for chat lists, moments and calls: parsing counts, trimming text for previews
 * and nicknames, badge and like labels, image grid columns, call charges, greeting rate limits and
 * date labels. There are no fields, and no method calls another. getChatTimeLabel, canSendGreeting
 * and isGreetCooldownFinished read the current clock, and the date-based labels use the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {
    private int parseSafeInt(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            // Blank or non-numeric text falls back to 1.
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public int updatePraiseCount(int currentPraiseCount, boolean praised) {
        if (praised) {
            return currentPraiseCount + 1;
        }
        // Unliking floors the count at zero; liking has no upper bound.
        return Math.max(0, currentPraiseCount - 1);
    }

    private String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line; a 25-character
        // message gives its first 20 characters plus "...".
        String digest = lastMessage.replace("\n", " ").trim();
        return digest.length() > 20 ? digest.substring(0, 20) + "..." : digest;
    }

    protected int getImageGridSpan(int imageCount) {
        // Zero, negative and single counts use one column, 2 or 4 images use two so they form a
        // square, all others use three.
        if (imageCount <= 1) {
            return 1;
        }

        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String name = nickname.trim();
        // After trimming, the name must be 1 to 12 characters of ASCII letters, digits or
        // underscore.
        return name.length() >= 1 && name.length() <= 12 && name.matches("[A-Za-z0-9_]+");
    }

    public String getPraiseText(int likeCount) {
        if (likeCount <= 0) {
            // Unlike formatLikeCount, zero gives an empty string so nothing shows.
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        // Counts above 99 are capped as "99+".
        return String.valueOf(unreadCount);
    }

    public static String formatLikeCount(int likeOrFansCount) {
        if (likeOrFansCount <= 0) {
            // Zero and negatives give "0"; e.g. 2300 gives "2.3k" and 45000 gives "4.5w".
            return "0";
        }
        if (likeOrFansCount < 1000) {
            return String.valueOf(likeOrFansCount);
        }
        if (likeOrFansCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeOrFansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeOrFansCount / 10000f);
    }

    // Same id for both participants regardless of argument order
    private static String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            // A missing id yields an empty chat id.
            return "";
        }
        // compareTo orders the ids, so ("b", "a") and ("a", "b") both give "a-b".
        return userId1.compareTo(userId2) < 0 ? userId1 + "-" + userId2 : userId2 + "-" + userId1;
    }

    public long calculateCallCost(int totalSeconds, int pricePerMinute) {
        if (totalSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Each started minute is billed: 60 seconds is 1 minute, 61 is 2; the long cast keeps the
        // product from overflowing.
        int minuteCount = (totalSeconds + 59) / 60;
        return (long) minuteCount * pricePerMinute;
    }

    protected String formatVoiceDuration(int durationSeconds) {
        // Negative input counts as zero; minutes are zero-padded only when there is no hour part.
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, rest);
    }

    public String calculateMonthlyAverage(int totalMoments, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps one decimal, e.g. 10 over 3 gives "3.3".
        return String.format(Locale.US, "%.1f", totalMoments / (float) months);
    }

    private static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values print as "0"; 999999 would print as "1000.0k" because of rounding.
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    protected boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        // At most 20 greetings a day, spaced at least 60 seconds apart; a lastGreetTime of 0
        // leaves a huge gap and passes.
        if (todayGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    public static long getMinuteCharge(int totalSeconds, int pricePerMinute) {
        if (totalSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minuteCount = (totalSeconds + 59) / 60;
        // Same per-minute rounding as calculateCallCost.
        return (long) minuteCount * pricePerMinute;
    }

    protected String getChatTimeLabel(long messageTime) {
        // A future time gives a negative diff and "just now"; anything a day or older shows a
        // yyyy-MM-dd date.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength leaves the name unchanged; a cut name has maxLength characters
        // plus "...", so it grows by three.
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    public static String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) {
            return "";
        }

        // The date uses the default locale and time zone.
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // Stricter than canSendGreeting: 10 a day and a 10-second gap.
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    protected boolean checkMobileNumber(String phone) {
        // The whole string must be 11 digits, starting with 1 and then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
