/*
 * Stateless helpers that turn raw chat, profile and billing values into display text or yes/no
 * checks. They mask phone numbers, shorten nicknames and previews, add query parameters to URLs,
 * order two user ids into one key, round call time into charges, and label times, distances and
 * counts. The class holds no fields and no method calls another, so each can be used alone and in
 * any order. Most methods answer null or out-of-range input with an empty string, zero or false
 * rather than throwing; the masking and thumbnail helpers hand the input back unchanged.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {

    private String calculateMonthlyAverage(int value, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 7 over 2 months gives "3.5"; zero or negative
        // months return "0" before any division. Locale.US keeps the decimal mark a dot.
        return String.format(Locale.US, "%.1f", value / (float) months);
    }

    public static String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        // The separator is "&" when a query already exists, so "a.jpg?v=2" with size 100 becomes
        // "a.jpg?v=2&thumb=100", while "a.jpg" becomes "a.jpg?thumb=100".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + size;
    }

    public String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        // Keeps the first three and the last four characters, so "13812345678" becomes
        // "138****5678"; null and strings shorter than seven characters come back as they were.
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Ordering the ids lexically gives the same key whichever user is passed first: ("b", "a")
        // and ("a", "b") both give "a:b".
        return userId1.compareTo(userId2) < 0 ? userId1 + ":" + userId2 : userId2 + ":" + userId1;
    }

    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // Below 1000 the cast drops the fraction, so 999.9 gives "999m"; from 1000 upward,
            // 1530 gives "1.5km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    public boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int index = 0; index < verifyCode.length(); index++) {
            if (!Character.isDigit(verifyCode.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public boolean checkMobileNumber(String mobile) {
        // matches tests the whole string, so only exactly eleven digits pass, starting with 1 and
        // then a digit from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message previews on one line;
        // "..." is added only when more than 20 characters remain after trimming.
        String trimmed = message.replace("\n", " ").trim();
        if (trimmed.length() > 20) {
            return trimmed.substring(0, 20) + "...";
        }
        return trimmed;
    }

    protected String buildShareLink(String shareUrl, String userId) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + userId;
    }

    private String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        return userId1.compareTo(userId2) < 0 ? userId1 + "_" + userId2 : userId2 + "_" + userId1;
    }

    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Adding 59 before integer division rounds up to whole minutes: 61 seconds bills 2 minutes
        // and 60 seconds bills 1.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private static String formatVoiceDuration(int totalSeconds) {
        // Negative input counts as zero. 3725 seconds splits into 1 hour, 2 minutes and 5 seconds
        // and prints "1:02:05"; 125 seconds has no hour part and prints "02:05".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int index = 0; index < smsCode.length(); index++) {
            if (!Character.isDigit(smsCode.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    protected String formatConversationTime(long timestamp) {
        // A future timestamp makes diff negative and falls into "just now". Minutes and hours are
        // truncated, so 119 minutes prints "1 h ago"; a full day or more switches to a date in the
        // default locale.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    protected boolean isVoiceDurationValid(long durationMillis) {
        // Accepts recordings from one to fifteen seconds, both ends included.
        return durationMillis >= 1000L && durationMillis <= 15000L;
    }
}
