/*
 * Validates nicknames, post content and mobile numbers and formats counts, times and body data for
 * display. No state is kept; each method reads only its arguments and, for the time-based ones,
 * the current clock and default time zone, so calls may come in any order.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {

    protected int updatePraiseCount(int oldCount, boolean isPraised) {
        if (isPraised) {
            // isPraised is the new state: true adds one, false removes one but stops at 0.
            return oldCount + 1;
        }
        return Math.max(0, oldCount - 1);
    }

    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 31) {
            return text.substring(0, 31) + "...";
        }
        return text;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Surrounding whitespace is trimmed before both checks, so " ab " passes while "a b"
        // fails: the pattern allows only ASCII letters, digits and underscore, 1 to 20 of them
        // after trimming.
        String text = nickname.trim();
        if (text.length() < 1 || text.length() > 20) {
            return false;
        }
        return text.matches("[A-Za-z0-9_]+");
    }

    private static int getIntimacyLevel(int intimacyScore) {
        int[] thresholds = new int[]{10, 75, 294, 520, 1314};
        int level = 0;
        // The level is the count of thresholds reached, 0 to 5, as long as the array stays
        // ascending; a score of 300 meets 10, 75 and 294 and gives 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        if (trim.length() < 1 || trim.length() > 20) {
            return false;
        }
        return trim.matches("[A-Za-z0-9_]+");
    }

    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text is valid only with at least one image; non-blank text must be at most 200
        // characters after trimming, whatever the image count.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    protected int getInfoCompleteness(String nickname, String signature, String location, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (location != null && !location.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String getChatTimeLabel(long messageTime) {
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    private boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        // The absolute gap makes the order of the two times irrelevant; a gap of exactly three
        // minutes does not show the time, and a missing previous time always does.
        return Math.abs(currentMessageTime - lastMessageTime) > 3 * 60 * 1000L;
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // Uses " | " as the separator, unlike formatHeightWeight in TravelValidator, which
                // uses " / ".
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    protected String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    protected int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        // Adding one day minus one millisecond before dividing rounds up, so 1 ms left gives 1 day
        // and 25 hours left gives 2.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    public boolean checkMobileNumber(String mobile) {
        if (mobile == null) {
            return false;
        }
        // matches requires the whole string: 11 ASCII digits, the first 1 and the second 3 to 9;
        // spaces, a plus sign or a country prefix fail.
        return mobile.matches("1[3-9]\\d{9}");
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String split = baseUrl.contains("?") ? "&" : "?";
        // The parameter is named code here, not inviteCode as in TravelValidator.
        return baseUrl + split + "code=" + inviteCode;
    }

    private String getAveragePerMonth(int totalDays, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalDays / (float) months);
    }

    public static String ellipsizeNickname(String nickname, int max) {
        if (nickname == null) {
            return "";
        }
        if (max <= 0 || nickname.length() <= max) {
            return nickname;
        }
        return nickname.substring(0, max) + "...";
    }

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Zero or negative counts fall into the single-column case; 2 and 4 use two columns, and every
     * other count uses three, e.g. 3 or 5.
     */
    public static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }
}
