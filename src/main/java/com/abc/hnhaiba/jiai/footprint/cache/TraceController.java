/*
 * Formats and parses values for moments, calls, wealth, paging and message previews. It pulls
 * hashtags from text, turns publish times into calendar-relative labels and computes call costs
 * and level progress. Each method works only on its arguments and the current clock, with no
 * shared state. Several methods repeat helpers from the sibling classes in this package with
 * different limits or separators.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceController {
    /**
     * Takes at most three non-blank trimmed tags, joined with " / " instead of " | ".
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(" / ");
            }
            result.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return result.toString();
    }

    public static String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String getPraiseText(int count) {
        // Non-positive counts give an empty string; PromisePresenter's version shows "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before dividing rounds up to whole minutes, so 61 seconds gives 120 / 60 = 2.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    protected int getAgeFromBirthday(long birthMillis) {
        if (birthMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Trims and parses, with 1 as the fallback for blank or invalid text.
     */
    private static int parseUserLevel(String raw) {
        if (raw == null || raw.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Collects each "#" followed by ASCII letters, digits or underscores, in order and without the
     * "#". Duplicates are kept, so "hi #a #b_1 #a" gives a, b_1, a. Matching stops at the first
     * other character.
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    public String formatWealthValue(long value) {
        // Negative values print as "0". Then 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private long getGiftCoinCost(int giftCount, int giftPrice) {
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(giftPrice, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * Clamped to the range 0 to 100. An empty or inverted range counts as 100.
     */
    private static int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) return 100;
        long total = nextLevelExp - levelStartExp;
        return (int) Math.max(0, Math.min(100, (currentExp - levelStartExp) * 100 / total));
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private String appendInviteCode(String baseUrl, String inviteCode) {
        // An empty base gives an empty string, and a missing code returns the base unchanged.
        // Otherwise "from=" is appended after "?" or "&".
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // The year is compared first, so a post from the last days of the previous year shows its
        // full date, never "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A future time in the same year makes dayDiff negative and falls through to the month-day
        // format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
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

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        int maxLength = 30;
        if (text.length() > maxLength) {
            return text.substring(0, maxLength) + "...";
        }
        return text;
    }

    /**
     * Blank text needs an image. Otherwise the trimmed text may be at most 200 characters.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    /**
     * A total that is not positive always means there is nothing more to load.
     */
    public static boolean canLoadMore(int currentOffset, int total) {
        if (total <= 0) return false;
        return currentOffset < total;
    }

    public boolean hasMoreData(int currentSize, int totalSize) {
        if (totalSize <= 0) return false;
        return currentSize < totalSize;
    }

    /**
     * Multiplies in long, so price times count cannot overflow int.
     */
    protected boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }
}
