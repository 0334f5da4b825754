/*
 * Helpers for chat, moments and profile screens: time dividers and labels, unread badges,
 * image-resize URLs, star signs, body info, hashtag parsing, recall windows, prices, distances and
 * balance checks. The class holds no fields and its methods do not call one another, so each may
 * be used alone in any order. Those that read time use the device clock, default time zone and
 * default locale at the moment of the call.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceManager {
    public boolean shouldShowTimeDivider(long preTime, long currentTime) {
        // A first message (preTime 0 or less) always gets a divider; after that only a gap over 5
        // minutes does, in either direction.
        if (preTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - preTime) > 5L * 60L * 1000L;
    }
    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+" so the badge stays short; zero or less hides it.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The width goes into a query parameter joined with "?" or "&" depending on whether the
        // URL already has a query; null, empty or width 0 returns the url unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }
    protected String formatConversationTime(long timeStamp) {
        long now = System.currentTimeMillis();
        long diff = now - timeStamp;
        // Floored relative text under one day: 59 s gives "just now" and 61 min gives "1 h ago"; a
        // future time gives a negative diff and "just now".
        if (diff < 60L * 1000L) {
            return "just now";
        }
        if (diff < 60L * 60L * 1000L) {
            return (diff / (60L * 1000L)) + " min ago";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeStamp));
    }
    private String formatMomentPublishTime(long timestamp) {
        // Calendar fields in the default time zone decide the label: same day "HH:mm", previous
        // day "yesterday", earlier this year "MM-dd", other years the full date; a later day this
        // year also gets "MM-dd".
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
    private String getPostTimeText(long timeStamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeStamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // From dayLimit[m-1] onward, month m maps to the next sign: January 20 gives index 1,
        // "Aquarius", while January 19 stays "Capricorn"; % 12 wraps December's move to index 12
        // back to 0.
        int[] dayLimit = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= dayLimit[index]) {
            index += 1;
        }
        return signs[index % 12];
    }
    protected boolean isValidVerifyCode(String code) {
        // Four-digit check; Character.isDigit also accepts non-ASCII digits.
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
    public static boolean isMemberExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }
    public static String formatVoiceDuration(int second) {
        // Negative counts as 0; 59 gives "00:59" and 3600 gives "1:00:00".
        int total = Math.max(second, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int secondPart = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, secondPart);
        }
        return String.format(Locale.US, "%02d:%02d", minute, secondPart);
    }
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] dayLimit = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= dayLimit[index]) {
            index += 1;
        }
        return signs[index % 12];
    }
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do: (170, 0)
        // gives "170cm" and (0, 60) gives "60kg".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Group 1 drops the '#', and a tag ends at the first character outside letters, digits and
        // underscore: "#a-b #c" gives ["a", "c"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }
    private static boolean isMessageRecallable(long sendTime) {
        // Recall is allowed up to and including 5 minutes after sending; a sendTime of 0 or less
        // never is.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - sendTime <= 5L * 60L * 1000L;
    }
    protected String formatPriceText(long price) {
        // Locale.US keeps a dot so ".00" can be stripped: 990 gives "9.90" and 1000 gives "10".
        String text = String.format(Locale.US, "%.2f", price / 100D);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }
    private int calculateNextOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }
    private String formatDistance(double meter) {
        if (meter < 0) {
            return "";
        }
        if (meter < 1000D) {
            // The cast truncates, so 999.9 gives "999m"; from 1000 on, 1500 gives "1.5km".
            return (int) meter + "m";
        }
        return String.format(Locale.US, "%.1fkm", meter / 1000D);
    }
    public boolean checkRecordDuration(long duration) {
        // Inclusive bounds of 2000 and 15000, a narrower range than PromisePresenter's 30000 cap.
        return duration >= 2000 && duration <= 15000;
    }
    public boolean isBalanceEnough(long balance, int price, int num) {
        // The long cast before multiplying keeps a large price times num from overflowing int.
        long total = (long) price * num;
        return balance >= total;
    }
}
