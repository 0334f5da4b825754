/*
 * Holds independent validators and formatters for nicknames, SMS codes, counts and badges,
 * durations, age, message placeholders and a profile completion score. There are no fields, so
 * methods share no state, and no method calls another. Results depend only on the arguments,
 * except calculateAge, which also reads the clock and default time zone. Similar checks differ in
 * their limits; for example, the two nickname checks accept different length ranges.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

public class TraceManager {

    /**
     * Trims, then parses a decimal int. Null, blank, malformed or out-of-range text all give 0.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Counts the thresholds reached in order, from 0 to 5. So 95 gives 1, 96 gives 2 and 520 gives
     * 4. These thresholds differ from the same-named methods in TraceController and
     * TracePresenter, so their levels do not match.
     */
    public static int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 96, 212, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Trimming comes first, so surrounding spaces don't count toward the 2–16 length. The rest
     * must be only ASCII letters, digits or underscores, so "ab" passes, while "a b" and single
     * characters fail.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 16
                && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Parses the same way as parseSafeInt. A signed value such as "-3" parses and comes back as
     * -3.
     */
    public static int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Unlike formatVisitorCount, counts of 0 or less give an empty string instead of "0". For
     * example, 15000 gives "1.5w".
     */
    public String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Keeps at most three trimmed, non-blank tags. Blank entries don't use up a slot, so ["", "a",
     * "b", "c", "d"] gives "a / b / c".
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * Negative input clamps to 0, and hours show only when nonzero: 3661 gives "1:01:01" and 61
     * gives "01:01".
     */
    protected String formatVoiceDuration(int totalSeconds) {
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The nickname check does not trim, so a whitespace-only nickname still scores, unlike avatar
     * and signature. For example, a nickname, a blank avatar, a signature and 3 photos give 30 +
     * 20 + 15 = 65. A negative photoCount lowers the score, and nothing floors it at 0.
     */
    public int calculateProfileCompletion(String nickname, String avatar,
                                          String signature, int photoCount) {
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 20;
        if (signature != null && !signature.trim().isEmpty()) completion += 20;
        int safePhotoCount = Math.min(photoCount, 6);
        completion += safePhotoCount * 5;
        return Math.min(completion, 100);
    }

    /**
     * Uses the same thresholds as formatFansCount, but returns "0" for counts of 0 or less.
     */
    protected String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Maps codes 1 to 5 to bracketed placeholders. Any other code, including 0 and negatives, maps
     * to an empty string.
     */
    private String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Uses the same character rule as isValidNickname but allows 1 to 12 trimmed characters. So a
     * 13- to 16-character name passes that check and fails this one.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * The nickname weighs 30 here, so the total tops out at 100 and the cap of 100 is never
     * exceeded.
     */
    private static int getInfoCompleteness(String nickname, String avatar,
                                           String bio, int photoCount) {
        // Scores the same as calculateProfileCompletion, so equal inputs give equal results.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    /**
     * A previous time of 0 or less means there is nothing to compare against, so a divider shows.
     * Otherwise the gap must be strictly over five minutes in either direction, so exactly 300000
     * ms shows none.
     */
    private boolean shouldShowTimeDivider(long previous, long current) {
        if (previous <= 0) return true;
        return Math.abs(current - previous) > 5 * 60 * 1000;
    }

    /**
     * Returns an empty string for none, the exact value from 1 to 99, and "99+" from 100 on.
     */
    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Gives the same output as formatVoiceDuration but is static, so callers need no instance.
     */
    public static String formatCallDuration(int totalSeconds) {
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Produces the same badge text as formatUnreadCount.
     */
    private String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Returns an empty string for counts of 0 or less, unlike the "0" from formatVisitorCount.
     */
    public String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Needs exactly six characters, each a digit. Character.isDigit also accepts non-ASCII digits,
     * such as full-width ones, so such codes pass.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected int calculateAge(long birthdayMillis) {
        // Input of 0 or less returns 0. Both calendars read their fields in the default time zone.
        if (birthdayMillis <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // Subtracts a year while today's month and day precede the birthday's. A future birthday
        // clamps to 0.
        if (today.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
