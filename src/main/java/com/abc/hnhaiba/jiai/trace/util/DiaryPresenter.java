package com.abc.hnhaiba.jiai.trace.util;

import java.util.Locale;

/**
 * Diary feature presenter logic. Handles text formatting, counter display,
 * conversation IDs, and message type tagging.
 *
 * @description Diary feature presenter logic.
 */
public class DiaryPresenter {

    /**
     * Determines if the given conversation ID belongs to the system.
     *
     * @param chatId Conversation ID to check.
     * @return true if the conversation is a system conversation; false otherwise.
     */
    protected boolean isSystemConversation(String chatId) {
        // A null or empty id is never a system conversation; checking it first keeps startsWith
        // from running on null.
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        // Any id with the "sys_" prefix counts, while "8888" must match exactly.
        return chatId.startsWith("sys_") || "8888".equals(chatId);
    }

    /**
     * Formats the fans count into a compact display label.
     *
     * @param count Fans count.
     * @return "0" when not positive; otherwise text with k or w suffix.
     */
    protected String formatFansCount(int count) {
        // Zero and negative counts both show "0".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // One decimal, so 1234 shows "1.2k". Locale.US keeps the decimal point a dot whatever the
        // device locale is.
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // From 10000 up the unit is ten thousand, so 12000 shows "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Formats the count printed on the like button.
     *
     * @param count Like count.
     * @return Formatted text with k or w suffix.
     */
    private String formatLikeCount(int count) {
        // Unlike formatFansCount, a non-positive count gives an empty string, so the like button
        // shows no number.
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

    /**
     * Returns a short label prefix depending on the message type.
     * Used when previewing a message in the conversation list.
     *
     * @param msgType Message type.
     * @return A label string such as "[Image]" or an empty string for other types.
     */
    public static String getMessageTypeLabel(int msgType) {
        // Type 0 and any unlisted type give no prefix, so the preview shows only the text.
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
            case 0:
            default:
                return "";
        }
    }

    /**
     * Formats height and weight into one display string.
     *
     * @param height Height in cm.
     * @param weight Weight in kg.
     * @return Text such as "168cm / 50kg"; empty when both are missing.
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive values count as missing and are skipped.
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator goes in only after a height was written, so weight alone gives "50kg"
            // with no leading slash.
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Maps gender code to a display label.
     *
     * @param gender "M", "F", or other values.
     * @return Display label.
     */
    private static String resolveSexLabel(String gender) {
        // Calling equalsIgnoreCase on the constant lets a null gender fall through to "Unknown".
        // Lowercase "m" and "f" also match.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Truncates nickname if it exceeds the maximum allowed length.
     *
     * @param nickname  Original nickname.
     * @param maxLength Maximum allowed length; 0 means unlimited.
     * @return Safe nickname string.
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less turns truncation off. The ellipsis is added after the cut, so
        // "abcdef" with 4 becomes "abcd...", which is 7 characters.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Derives the Zodiac sign from month and day.
     *
     * @param month Month 1-12.
     * @param day   Day 1-31.
     * @return English Zodiac name.
     */
    private static String getConstellation(int month, int day) {
        // This guard keeps month - 1 inside both 12-entry arrays.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Entry i is the day in month i + 1 on which the sign at index (i + 1) % 12 begins.
        int[] dayBoundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the boundary day the next sign applies
        if (day >= dayBoundaries[index]) {
            // month % 12 is the index of the following sign, and December wraps to 0 (Capricorn).
            // For example, March 21 reaches boundary 21, giving index 3 (Aries).
            index = month % 12;
        }
        return constellations[index];
    }

    /**
     * Checks whether the message recall window is still open.
     *
     * @param sendTime Message sending timestamp.
     * @return true while recallable.
     */
    protected boolean isMessageRecallable(long sendTime) {
        // A non-positive send time is treated as unknown and is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // Two minutes is 120000 ms. A message sent exactly 120000 ms ago is still recallable.
        long RECALL_TIMEOUT = 2 * 60 * 1000L;
        return (System.currentTimeMillis() - sendTime) <= RECALL_TIMEOUT;
    }

    /**
     * Builds a stable conversation ID.
     * Merges the two user IDs so both parties share the same conversation ID
     * regardless of order.
     *
     * @param myId    Current user ID.
     * @param otherId The other party's user ID.
     * @return Conversation ID in the form "A:B".
     */
    public static String getPrivateChatId(String myId, String otherId) {
        // If either id is null the result is "", never a half-built id.
        if (myId == null || otherId == null) {
            return "";
        }
        // String.compareTo orders by UTF-16 code units, not numeric value, so "10" sorts before
        // "9". ("b", "a") and ("a", "b") both give "a:b".
        if (myId.compareTo(otherId) < 0) {
            return myId + ":" + otherId;
        }
        return otherId + ":" + myId;
    }

    /**
     * Checks for a fixed 6-digit SMS code.
     *
     * @param code SMS code.
     * @return true if valid.
     */
    protected boolean checkSmsCode(String code) {
        // Null and wrong lengths are rejected before the character scan.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Validates mainland China mobile phone number format.
     *
     * @param phone Phone number.
     * @return true if valid.
     */
    protected boolean checkMobileNumber(String phone) {
        // String.matches must match the whole string: exactly 11 digits, starting with 1, with the
        // second digit 3-9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Converts an amount in cents to a yuan string.
     *
     * @param amountInCent Amount in cents.
     * @return Yuan amount without trailing .00.
     */
    public String formatCentToYuan(long amountInCent) {
        // 1999 gives "19.99" and 2000 gives "20". Only an exact ".00" is dropped, so 150 stays
        // "1.50".
        double yuan = amountInCent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * Computes average value per month.
     *
     * @param total  Total value.
     * @param months Number of months.
     * @return Monthly average string.
     */
    protected String getAveragePerMonth(int total, int months) {
        // Zero or negative months return "0" instead of dividing by zero.
        if (months <= 0) {
            return "0";
        }
        // The cast comes before the division so the fraction is kept: 10 over 4 months gives
        // "2.5".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Safely parses a string into an integer.
     *
     * @param value String to parse.
     * @return Parsed integer; 0 on failure.
     */
    private static int parseSafeInt(String value) {
        // Input is trimmed before parsing, so " 42 " gives 42. Null, blank, non-numeric and
        // out-of-int-range text all give 0.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Formats a duration in seconds into a short display string.
     *
     * @param durationSec Duration in seconds.
     * @return Formatted string such as "01:23" or "1:02:03".
     */
    public String formatCallDuration(int durationSec) {
        // Negative durations clamp to 0, which shows "00:00".
        int safeSec = Math.max(durationSec, 0);
        int hours   = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int seconds = safeSec % 60;

        // The hour field appears only when it is non-zero and is not padded: 83 gives "01:23",
        // 3723 gives "1:02:03".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Builds a unique conversation ID for the two users.
     * Uses lexicographic order so the ID is stable regardless of argument order.
     *
     * @param userId1 First user ID.
     * @param userId2 Second user ID.
     * @return Conversation ID in the form "id1_id2".
     */
    public String buildConversationKey(String userId1, String userId2) {
        // The ordering matches getPrivateChatId, but the parts are joined with "_", so the two
        // methods give different keys for the same pair.
        if (userId1 == null || userId2 == null) {
            return "";
        }
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_" + userId2;
        } else {
            return userId2 + "_" + userId1;
        }
    }

    /**
     * Derives a display label from the online timestamp.
     *
     * @param onlineTime Last online timestamp.
     * @return Online status text.
     */
    protected String getOnlineStatusText(long onlineTime) {
        // Minutes are whole and truncated. A timestamp in the future makes diff negative, which
        // shows "Online".
        long diff = (System.currentTimeMillis() - onlineTime) / (60 * 1000);
        if (diff < 3) {
            return "Online";
        }
        // Three to 59 minutes show the minute count.
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        // Hours are truncated, so 150 minutes shows "Active 2 h ago". From 24 hours on the label
        // is "Offline".
        if (diff < 24 * 60) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Formats the unread message count for the badge.
     *
     * @param unreadCount Unread message count.
     * @return Badge label text; empty when there is nothing unread.
     */
    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // The badge is capped at "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }
    /**
     * Calculates the GridLayout span for image count.
     * Single image spans full width; two or four images use a 2-column layout.
     *
     * @param imageCount Image count.
     * @return Span count.
     */
    public int getImageGridSpan(int imageCount) {
        // Zero and negative counts also get a span of 1.
        if (imageCount <= 1) {
            return 1;
        }
        // Two and four images fill a 2-column grid. Three, and five or more, use 3 columns.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
