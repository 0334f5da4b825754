/*
 * Builds notification previews, badges, counts, ages, post times, prices and simple rate and
 * length checks. There are no fields, and no method calls another. The time-based methods read the
 * current clock and default time zone on every call. Several methods share logic with the other
 * classes but use their own limits: for example, "Online" lasts ten minutes here, three in
 * TraceController, and recordings may run to 30000 ms here rather than 15000.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

public class TraceReporter {

    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Only "\n" is replaced with a space, then the text is trimmed and cut to 13 characters.
        // "..." is added only when the trimmed text is longer than 13.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 13 ? trimmed.substring(0, 13) + "..." : trimmed;
    }

    /**
     * Returns an empty string for counts of 0 or less; otherwise uses the "k" and "w" forms.
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public boolean checkSmsCode(String code) {
        // Needs exactly six characters, each a digit by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static int getIntimacyLevel(int intimacy) {
        // Levels count the thresholds reached in order: 50 gives 1, 51 gives 2, and 1314 gives 5.
        int[] thresholds = {10, 51, 290, 520, 1314};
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

    private static int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // If the birthday is later in the current month, a year difference of 20 becomes 19. A
        // future birthday gives a negative value, which the max clamps to 0.
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Picks a format from calendar fields in the default time zone. A different year shows the
     * full date, the same day shows HH:mm, and the previous day shows "yesterday". Because days
     * are compared only within one year, a post from the last day of the previous year shows a
     * full date. A future time this year shows MM-dd.
     */
    private static String getPostTimeText(long timeMillis) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        if (today.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(postTime.getTime());
        }
        int dayDiff = today.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(postTime.getTime());
    }

    /**
     * Returns an empty string for none, the exact value up to 99, and "99+" from 100 on.
     */
    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / (60 * 1000);
        // Ten minutes counts as online here. For example, 45 minutes gives "Active 45 min ago",
        // and 1500 minutes is 25 hours, which gives "Offline".
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        long hours = minutes / 60;
        if (hours < 24) return "Active " + hours + " h ago";
        return "Offline";
    }

    private static int calculateProfileCompletion(String nickname, String avatar,
                                                  String signature, int photoCount) {
        int completion = 0;
        // Weights are 30 for the nickname and 20 for each other text field plus 5 per photo for up
        // to 6 photos, so the maximum is 100.
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 20;
        if (signature != null && !signature.trim().isEmpty()) completion += 20;
        // Only the upper bound is applied to photos, so a negative photoCount lowers the score.
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    public String formatPriceText(long priceInCents) {
        // 199 cents gives "1.99", 200 gives "2", and 10 gives "0.10".
        String text = String.format(java.util.Locale.US, "%.2f", priceInCents / 100.0);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // From level 3 on, the number is appended, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public boolean canSendGreeting(long lastSentTime, int dailyCount) {
        // Sending is blocked once the daily count reaches 20. Otherwise at least 60000 ms must
        // have passed, so a lastSentTime of 0 passes the interval test.
        if (dailyCount >= 20) return false;
        return System.currentTimeMillis() - lastSentTime >= 60 * 1000;
    }

    protected long calculateCallCost(int durationSeconds, int pricePerMinuteInCents) {
        if (durationSeconds <= 0 || pricePerMinuteInCents <= 0) return 0;
        // Started minutes are rounded up: 90 seconds at 100 cents gives 2 × 100 = 200.
        long billingMinutes = (durationSeconds + 60 - 1) / 60;
        return billingMinutes * pricePerMinuteInCents;
    }

    private static String getLastMessageDigest(String digest) {
        if (digest == null) return "";
        // Flattens text the same way as buildNotificationContent but keeps 25 characters before
        // "...".
        String trimmed = digest.replace("\n", " ").trim();
        return trimmed.length() > 25 ? trimmed.substring(0, 25) + "..." : trimmed;
    }

    private static String joinProfileTags(String[] tags) {
        // Keeps at most five trimmed, non-blank tags, joined with " | ". Blank entries don't use
        // up a slot.
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    protected String formatCommentCount(int count) {
        // Returns an empty string for counts of 0 or less.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private int getInfoCompleteness(String nickname, String avatar,
                                    String signature, int photoCount) {
        // Scores the same as calculateProfileCompletion, including a negative photoCount lowering
        // the total.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as 0 before adding.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static boolean checkRecordDuration(long duration) {
        // The window is inclusive from 2000 to 30000 ms, so both 2000 and 30000 pass.
        return duration >= 2000 && duration <= 30000;
    }
}
