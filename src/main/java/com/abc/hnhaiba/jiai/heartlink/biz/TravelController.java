/*
 * Standalone formatting and checking helpers for prices, ages, counters, message labels, share
 * links, level progress and paging offsets. There are no fields and no method calls another, so
 * call order does not matter. The time-based methods read the current clock and the default locale
 * or time zone on every call. Some pairs compute the same result under different names, such as
 * the two offset helpers and the two message-type switches.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

public class TravelController {

    public static String formatPriceText(long priceCent) {
        // 1999 cents gives "19.99"; 2000 gives "20" once ".00" is stripped.
        String result = String.format(java.util.Locale.US, "%.2f", priceCent / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    private static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // The whole string must match: eleven digits, starting with 1, with a second digit from 3
        // to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 add the number, so 3 gives "SVIP3"; 0 or below gives an empty label.
        return "SVIP" + vipLevel;
    }

    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future makes diff negative and lands in this branch.
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        // Integer division rounds down, so 90 minutes ago shows "1 h ago".
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        // A new formatter is built on each call, so no SimpleDateFormat state is shared between
        // threads.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    private static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less turns truncation off; ("Alexander", 4) gives "Alex...".
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    private int parseSafeInt(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            // "  42 " parses to 42; "4.2", letters and values beyond int range give 0.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatCharmValue(long charm) {
        // Negative values show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) return String.format(java.util.Locale.US, "%.1fk", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    private int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        // Both calendars use the default time zone, so the years, months and days compared are
        // local ones.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Birthday not yet reached this year, by month and day, takes one year off; the result is
        // never negative.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    public int getInfoCompleteness(String nickname, String about, String avatar, int photoCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (about != null && !about.trim().isEmpty()) percent += 20;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 20;
        // Photos beyond six add nothing; 30+20+20+30 keeps the total at 100 or below.
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    private static String buildShareLink(String shareUrl, String channel) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (channel == null || channel.isEmpty()) return shareUrl;
        // "&" is chosen when a query already exists, so ("page?a=1", "c") gives "page?a=1&from=c";
        // the channel is appended exactly as given.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "from=" + channel;
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the four-tag limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(", ");
            sb.append(tag.trim());
            added++;
            if (added >= 4) break;
        }
        return sb.toString();
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected int calculateExpPercent(long currentExp, long levelExp, long nextLevelExp) {
        // A zero or inverted level span reports full progress instead of dividing by zero.
        if (nextLevelExp <= levelExp) return 100;
        // Level 100, next 200 and current 150 give 50*100/100 = 50; experience below or above the
        // span is clamped to 0 or 100.
        long percent = (currentExp - levelExp) * 100 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only ASCII letters, digits and underscore can follow '#', so "#a_1 #b-c" yields "a_1"
        // and "b".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String getMessageTypeLabel(int msgType) {
        // Codes 1 to 5 map to bracketed placeholders; any other code gives "".
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String resolveMessageDigest(int msgType) {
        // Same mapping as getMessageTypeLabel, but callable without an instance.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                          "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Holds the first day of the next sign for each month, indexed by month - 1; day is not
        // checked against the month's length.
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the boundary day the sign is the one starting in this month
        if (day >= boundaries[index]) {
            // March 25 starts at index 2 and, since 25 >= 21, moves to index 3, "Aries"; December
            // 25 wraps through 12 % 12 to 0, "Capricorn".
            index = month % 12;
        }
        return names[index];
    }

    private String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        // Shows the date only, as year.month.day in the default time zone; 0 or negative gives "".
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Expire: " + sdf.format(new java.util.Date(expireTimestamp));
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // The range is inclusive, from one to sixty seconds given in milliseconds.
        return durationMs >= 1000 && durationMs <= 60000;
    }
}
