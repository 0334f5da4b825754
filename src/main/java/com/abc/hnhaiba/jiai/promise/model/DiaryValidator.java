package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Diary checker for constraints and checks.
 */
public class DiaryValidator {

    /**
     * Get message digest by type.
     * @param msgType message type
     * @return digest text
     */
    public static String resolveMessageDigest(
            int msgType) {
        // Unknown codes give "".
        switch (msgType) {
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

    /**
     * Validate phone format.
     * @param phone phone string
     * @return true if valid
     */
    protected boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // String.matches needs the whole string to match: exactly 11 digits, starting with '1',
        // then 3..9.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Validate profile nickname.
     * @param nickname user nickname
     * @return true if valid
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimmed length must be 2..16. Only ASCII letters, digits and underscore pass.
        String name = nickname.trim();
        int minLen = 2;
        int maxLen = 16;
        if (name.length() < minLen) {
            return false;
        }
        if (name.length() > maxLen) {
            return false;
        }
        return name.matches("[A-Za-z0-9_]+");
    }

    /**
     * Validate verification code.
     * @param code code text
     * @return true if valid
     */
    protected boolean checkSmsCode(String code) {
        // The code must be exactly 4 chars. Character.isDigit also accepts non-ASCII digits.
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

    /**
     * Compute age from birthday.
     * @param birthday birthday millis
     * @return years
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR)
                - birth.get(Calendar.YEAR);
        int todayMonth = today
                .get(Calendar.MONTH);
        int birthMonth = birth
                .get(Calendar.MONTH);
        int todayDay = today
                .get(Calendar.DAY_OF_MONTH);
        int birthDay = birth
                .get(Calendar.DAY_OF_MONTH);
        // If the birthday has not come yet this year, one year is taken off. Future birthdays
        // clamp to 0.
        if (todayMonth < birthMonth || (todayMonth == birthMonth && todayDay < birthDay)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Get intimacy level from intimacy value.
     * @param intimacyValue intimacy value
     * @return level, number of thresholds reached
     */
    protected int getIntimacyLevel(int intimacyValue) {
        // Thresholds must stay ascending for the early break. 100 gives 2 here (10, 92).
        int[] thresholds = {10, 92, 205, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Get progress percent between level bounds.
     * @param current current value
     * @param levelStart level start value
     * @param levelEnd level end value
     * @return progress in [0, 100]
     */
    private int getLevelProgress(long current,
            long levelStart, long levelEnd) {
        // An empty or inverted range counts as complete.
        if (levelEnd <= levelStart) {
            return 100;
        }
        // Long math before the clamp. current 150 between 100 and 300 gives 50 * 100 / 200 = 25.
        // Values below start give 0.
        return (int) Math.max(0L, Math.min(100L,
                (current - levelStart) * 100L
                        / (levelEnd - levelStart)));
    }

    /**
     * Check if message can recall now.
     * @param sentTimeMillis message timestamp
     * @return true when can recall
     */
    protected boolean isMessageRecallable(
            long sentTimeMillis) {
        if (sentTimeMillis <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // This window is 120000 ms, shorter than canRecallMessage below.
        return now - sentTimeMillis
                <= 2 * 60 * 1000L;
    }

    /**
     * Check message is recallable in time window.
     * @param sendTimeMillis send timestamp
     * @return true if within 5 minutes
     */
    public boolean canRecallMessage(
            long sendTimeMillis) {
        if (sendTimeMillis <= 0) {
            return false;
        }
        // This window is 300000 ms, inclusive.
        return System.currentTimeMillis()
                - sendTimeMillis
                <= 5 * 60 * 1000L;
    }

    /**
     * Get preview text by message type.
     * @param msgType message type
     * @return preview text
     */
    protected String getMessageTypeLabel(
            int msgType) {
        switch (msgType) {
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

    /**
     * Format message time label.
     * @param timestamp message timestamp
     * @return formatted time
     */
    private String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp shows as "just now". Minutes and hours are floored.
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // Past 24 hours the date and time are shown, in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "MM/dd HH:mm",
                Locale.getDefault());
        return sdf.format(new Date(
                timestamp));
    }

    /**
     * Build user tag preview text.
     * @param tags tag array
     * @return preview text
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            // At most three tags are kept. {" a ", null, "b", "c", "d"} gives "a, b, c".
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Append invite code to share link.
     * @param link base link
     * @param inviteCode invite code
     * @return share link with code
     */
    public String appendInviteCode(String link,
            String inviteCode) {
        if (link == null || link.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return link;
        }
        // "&" is used when a query string already exists, otherwise "?".
        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "code=" + inviteCode;
    }

    /**
     * Get page offset for next load.
     * @param currentOffset current offset
     * @param pageSize page size
     * @return next offset
     */
    protected int getNextPageOffset(int currentOffset,
            int pageSize) {
        // Negative inputs count as 0.
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    /**
     * Check if message need show time divider.
     * @param previousTime previous message millis
     * @param currentTime current message millis
     * @return true when time gap is larger than 10 minutes
     */
    public static boolean shouldShowTimeDivider(
            long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // A gap of exactly 600000 ms (10 minutes) shows no divider.
        long diff = Math.abs(
                currentTime - previousTime);
        return diff > 10 * 60 * 1000L;
    }

    /**
     * Get VIP level name.
     * @param vipLevel vip level
     * @return level name
     */
    private String getVipLevelName(int vipLevel) {
        // 1 gives "VIP", 2 gives "SVIP", and higher levels append the number.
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

    /**
     * Build unread badge text.
     * @param unreadCount unread count
     * @return badge text
     */
    public static String getUnreadBadgeText(
            int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Convert distance to display text.
     * @param meters distance in meters
     * @return display text
     */
    private static String formatDistance(
            double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates: 999.9 gives "999m", and 1530 gives "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm",
                meters / 1000.0);
    }

    /**
     * Get display text for fans number.
     * @param count fans count
     * @return display text
     */
    protected String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Locale.US keeps a dot decimal. 1500 gives "1.5k", and 12345 gives "1.2w".
            return String.format(Locale.US, "%.1fk",
                    count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw",
                count / 10000.0f);
    }

    /**
     * Check balance enough for gift.
     * @param total total coins
     * @param price gift price
     * @param count amount
     * @return true when enough
     */
    private boolean canAffordGift(long total,
            int price, int count) {
        // price is widened before multiplying, so the product does not wrap in int.
        return total >= (long) price * count;
    }
}
