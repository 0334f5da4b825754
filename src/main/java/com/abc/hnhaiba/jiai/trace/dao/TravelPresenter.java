/*
 * Stateless display and rule helpers for a chat and profile screen: number formatting, message
 * previews, relative times, tag joining, profile scoring, paging offsets and time-window checks.
 * The class has no fields, and each method works only from its arguments and, for the time checks,
 * the current clock. The time-based methods compare System.currentTimeMillis() against the given
 * epoch milliseconds, and their date fallbacks use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {

    private static int parseSafeInt(String input) {
        // Null, blank or unparsable input, including values beyond int range, becomes 0.
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatWealthValue(long wealth) {
        // Values below 1000 are shown as they are, with negatives shown as 0; 2500 gives "2.5k"
        // and 3400000 gives "3.4m".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    public String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; text longer
        // than 27 characters is cut to 27 plus "...".
        String cleanContent = content.replace("\n", " ").trim();
        int maxLen = 27;
        if (cleanContent.length() > maxLen) {
            return cleanContent.substring(0, maxLen) + "...";
        }
        return cleanContent;
    }

    public boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        // Twenty sends block for the day; otherwise at least 60000 ms must separate sends.
        if (todaySendCount >= 20) {
            return false;
        }
        long interval = System.currentTimeMillis() - lastSendTime;
        return interval >= 60000;
    }

    protected String getAveragePerMonth(int totalCount, int totalMonths) {
        // The float cast avoids integer division, so 10 over 4 months gives "2.5"; zero or
        // negative months give "0".
        if (totalMonths <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalCount / totalMonths);
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Each input is clamped to 0 separately, so offset 20 with size 10 gives 30, and offset -5
        // with size 10 gives 10.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    private static String buildNotificationContent(String lastMsg) {
        if (lastMsg == null) return "";
        String cleanText = lastMsg.replace("\n", " ").trim();
        // Same flattening as trimMessagePreview but cut at 17 characters.
        int maxLength = 17;
        if (cleanText.length() > maxLength) {
            return cleanText.substring(0, maxLength) + "...";
        }
        return cleanText;
    }

    private long calculateGiftTotal(int giftCount, int giftPriceFen) {
        // The count is floored at 0 and the price at 1 before the long multiply, so 2 gifts at -5
        // total 2.
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(giftPriceFen, 1);
        return (long) safeCount * safePrice;
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            if (item == null || item.trim().isEmpty()) continue;
            // At most 4 non-blank tags are kept, trimmed and separated by " | "; skipped blanks do
            // not count.
            if (count > 0) sb.append(" | ");
            sb.append(item.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    public static int calculateProfileCompletion(String realName, String nickName, String bio, int momentCount) {
        int percent = 0;
        // realName is not trimmed, so whitespace alone scores. realName adds 30, each other text
        // field 20 and up to 6 moments add 5 each; bio plus 3 moments gives 35.
        if (realName != null && !realName.isEmpty()) percent += 30;
        if (nickName != null && !nickName.trim().isEmpty()) percent += 20;
        if (bio != null && !bio.trim().isEmpty()) percent += 20;

        int validMomentCount = Math.min(momentCount, 6);
        percent += (validMomentCount * 5);

        return Math.min(percent, 100);
    }

    private static boolean isMessageRecallable(long sendTime) {
        // Non-positive times are never recallable; otherwise the message must be at most 120000 ms
        // old, inclusive.
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 120000;
    }

    public static String formatMessageTime(long timeStamp) {
        // A future timestamp gives a negative diff and shows "just now"; 150000 ms gives "2 min
        // ago", and a day or more falls back to "MM-dd HH:mm".
        long diff = System.currentTimeMillis() - timeStamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeStamp));
    }

    private static String getMemberExpireText(long expireTime) {
        // A non-positive expiry gives empty text; otherwise the date is shown as yyyy/MM/dd in the
        // default time zone.
        if (expireTime <= 0) return "";
        String dateFormat = "yyyy/MM/dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        String dateStr = sdf.format(new Date(expireTime));
        return "Expire: " + dateStr;
    }

    protected String getChatTimeLabel(long msgTime) {
        // Same relative steps as formatMessageTime, but older messages show only the date as
        // yyyy-MM-dd.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    protected int calculateExpPercent(long currentExp, long startExp, long endExp) {
        // Equal or inverted bounds give 100; otherwise the result is clamped, so 50 below startExp
        // gives 0.
        if (endExp <= startExp) return 100;
        long percent = (currentExp - startExp) * 100 / (endExp - startExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) return "";
        if (distanceMeter < 1000) {
            // Distances below 1000 are truncated to whole meters, so 999.9 gives "999m"; 1520
            // gives "1.5km".
            int meterInt = (int) distanceMeter;
            return meterInt + "m";
        } else {
            double kilometer = distanceMeter / 1000.0;
            return String.format(Locale.US, "%.1fkm", kilometer);
        }
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Tags are ASCII letters, digits or underscore after '#', returned without the '#' in text
        // order.
        String regex = "#([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        // Up to 4 non-blank trimmed tags are joined with " / ".
        int maxTagCount = 4;
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            if (item == null || item.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(item.trim());
            count++;
            if (count >= maxTagCount) break;
        }
        return sb.toString();
    }

    private static boolean isMemberExpired(long expireTime) {
        // Unset (non-positive) and past times both count as expired; a time equal to now does not.
        boolean notSet = expireTime <= 0;
        boolean expired = expireTime < System.currentTimeMillis();
        return notSet || expired;
    }

    private boolean checkRecordDuration(long durationMillis) {
        // Accepts 2000 to 15000 ms, both ends inclusive.
        long minDuration = 2000;
        long maxDuration = 15000;
        return durationMillis >= minDuration && durationMillis <= maxDuration;
    }
}
