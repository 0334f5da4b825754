/*
 * Formats and checks values for chats, profiles, posts and pricing. It truncates nicknames and
 * notices, joins tags, pulls hashtags and adds URL query parameters. It also turns timestamps,
 * distances and call time into labels or charges. No fields exist, so the methods share no state
 * and need no call order; the date and VIP helpers read the current clock, and Calendar uses the
 * default time zone.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {
    private static String limitNicknameLength(String value, int maxLen) {
        if (value == null) return "";
        if (maxLen > 0 && value.length() > maxLen) {
            return value.substring(0, maxLen) + "...";
        }
        return value;
    }

    private boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String[] parseHashTags(String source) {
        if (source == null || source.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Returns the word after each #, in order with duplicates kept; null or empty input gives
        // an empty array.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(source);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) return false;
        // A chat id is a system id when it starts with "sys_" or equals "8888" exactly.
        return chatId.startsWith("sys_") || "8888".equals(chatId);
    }

    private static String formatDistance(double distance) {
        if (distance < 0) return "";
        // Values below 1000 are truncated to whole metres; 1530 gives "1.5km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    private static String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar compare = Calendar.getInstance();
        compare.setTimeInMillis(createTime);
        // Compares calendar fields, not elapsed time. A post from another year shows the full
        // date, so the last day of a year seen on the next day shows a date, not "yesterday".
        if (now.get(Calendar.YEAR) != compare.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(compare.getTime());
        }
        // Only a difference of exactly 1 reads "yesterday". A negative difference, from a later
        // day this year, falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - compare.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(compare.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(compare.getTime());
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and don't count toward the limit of three, so {" a",
            // "", "b"} gives "a, b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private int calculateExpPercent(long exp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        // The result is floored and clamped to 0..100; an empty or inverted level range gives 100.
        long percent = ((exp - levelMinExp) * 100L) / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    private static int getVipPackagePrice(int basePrice, int discount) {
        int stable = Math.max(0, Math.min(100, discount));
        return (basePrice * stable) / 100;
    }

    public String appendImageResizeParam(String url, int width) {
        // Null, empty or a non-positive width returns url unchanged; otherwise the parameter joins
        // with ? or &.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    private static String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    private String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + userId;
    }

    protected long getMinuteCharge(int durationSec, int perMinuteCoin) {
        if (durationSec <= 0 || perMinuteCoin <= 0) return 0;
        // Partial minutes bill as whole ones, so 61 seconds at 5 coins per minute costs 10.
        long minutes = (durationSec + 59) / 60;
        return minutes * perMinuteCoin;
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            // Filters like joinProfileTags, but joins with " | " and stops at four tags.
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 67, 212, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // The level counts the thresholds reached; since they ascend, 212 gives 3 and anything
            // under 10 gives 0.
            if (score >= thresholds[i]) level++;
        }
        return level;
    }

    protected int calculateVipLeftDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Partial days round up, so 1 ms left counts as 1 day.
        return (int) ((remain + 86400000L - 1) / 86400000L);
    }

    protected String buildNotificationContent(String raw) {
        if (raw == null) return "";
        String clean = raw.replace("\n", " ").trim();
        // Notices are cut at 28 characters plus "...".
        if (clean.length() > 28) return clean.substring(0, 28) + "...";
        return clean;
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static boolean canAffordGift(long balanceCoin, int giftCoin, int count) {
        // The cast makes the multiply long, so large counts don't wrap.
        long cost = (long) giftCoin * count;
        return balanceCoin >= cost;
    }
}
