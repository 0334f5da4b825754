/*
 * Small stateless helpers for display text and input checks: counter toggles, number parsing with
 * a fallback, nickname and code checks, relative time and count text, invite links, tag joining
 * and level lookup. The class holds no fields, so the methods share no state, do not call one
 * another and can run in any order. Time text is worked out against the current clock, default
 * locale and default time zone on each call.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

public class FootprintManager {

    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) return currentCount + 1;
        // Unpraising never takes the count below 0; praising adds one with no upper bound.
        return Math.max(0, currentCount - 1);
    }

    public static int parseGiftCount(String input) {
        // Blank or unparsable input, including numbers outside int range, falls back to 1 rather
        // than 0.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 12) return false;
        return nickname.matches("[A-Za-z0-9_]+");
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches the "sys_" prefix or the exact id "10001"; null and empty give false.
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

    private String getPostTimeText(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Field 1 is YEAR and 6 is DAY_OF_YEAR, so day differences are only taken within one
        // calendar year; a December 31 post read on January 1 shows the full date, not
        // "yesterday".
        if (now.get(1) != target.get(1)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(6) - target.get(6);
        // 0 means today. A negative difference, from a future timestamp, falls through to "MM-dd".
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    protected boolean checkSmsCode(String code) {
        // Requires exactly four characters, each passing Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatVoiceDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds %= 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds));
        }
        return String.format(java.util.Locale.US, "%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public int calculateVipLeftDays(long j) {
        long currentTimeMillis = j - System.currentTimeMillis();
        if (currentTimeMillis <= 0) return 0;
        // Ceiling division by 86400000 ms, one day: 1 ms left gives 1 day, exactly one day gives
        // 1, one day plus 1 ms gives 2; a past or current j gives 0.
        return (int) (((currentTimeMillis + 86400000) - 1) / 86400000);
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp makes diff negative and shows "just now"; 150000 ms ago gives "2 min
        // ago", 7200000 gives "2 h ago", and a day or more shows the date.
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public String resolveSexLabel(String sex) {
        // equalsIgnoreCase is false for null, so null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk", Double.valueOf(((double) value) / 1000.0d));
        return String.format(java.util.Locale.US, "%.1fm", Double.valueOf(((double) value) / 1000000.0d));
    }

    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // An empty base yields "" even when a code is given, while an empty code returns the base
        // unchanged; "&" is used when the base already has a query.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Null and blank tags are skipped without taking a slot; kept tags are trimmed,
                // joined with ", " and capped at five.
                if (count > 0) stringBuilder.append(", ");
                stringBuilder.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return stringBuilder.toString();
    }

    private int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 90, 245, 520, 1314};
        int level = 0;
        while (level < thresholds.length) {
            // Returns how many thresholds score has reached: 9 gives 0, 10 gives 1, and 1314 or more
            // gives 5.
            if (score < thresholds[level]) return level;
            level++;
        }
        return level;
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches the "sys_" prefix or the exact id "10000"; null and empty give false.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    public String formatVisitorCount(int count) {
        // Zero or negative shows "0"; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", Float.valueOf(((float) count) / 1000.0f));
        return String.format(java.util.Locale.US, "%.1fw", Float.valueOf(((float) count) / 10000.0f));
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // Inclusive range: 1000 and 15000 ms pass.
        if (durationMs < 1000 || durationMs > 15000) return false;
        return true;
    }
}
