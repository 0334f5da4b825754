/*
 * Helpers for profile text, feed and chat labels, prices and paging checks, each computing a value
 * from its arguments alone. No fields are kept, so there is no shared state and no call order.
 * Time-based methods read System.currentTimeMillis or Calendar, so their output changes with the
 * time of the call. Prices are in cents, and number formats use Locale.US.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {
    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // Height and weight are separated by " | " here, and a separator appears only when
                // both are positive.
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the letters, digits and underscores after "#" are captured, and repeats are kept in
        // order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Past one day the label uses dashes: "MM-dd HH:mm" in the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Previews keep up to 19 characters before "..." is appended.
        return text.length() > 19 ? text.substring(0, 19) + "..." : text;
    }
    public String formatWealthValue(long coins) {
        if (coins < 1000) {
            // Negative coins show as "0", and 1500 gives "1.5k".
            return String.valueOf(Math.max(coins, 0));
        }
        if (coins < 1000000) {
            return String.format(Locale.US, "%.1fk", coins / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", coins / 1000000.0);
    }
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // One year is subtracted while this year's birthday has not yet come, and a future
        // birthday clamps to 0.
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }
    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The result is percent of the original price after clamping percent to 0..100. Integer
        // division truncates, so 999 at 85 gives 849.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * percent / 100;
    }
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        // The trimmed name must be 1 to 20 ASCII letters, digits or underscores.
        return text.length() >= 1 && text.length() <= 20 && text.matches("[A-Za-z0-9_]+");
    }
    public static boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            // With no earlier message (0 or less), the time is always shown.
            return true;
        }
        // abs() makes the order of the two times irrelevant. A gap of exactly 5 minutes does not
        // show a time.
        return Math.abs(currentMessageTime - lastMessageTime) > 5 * 60 * 1000L;
    }
    protected String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000L;
        // The online window here is under 5 minutes.
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative values count as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            // Counts above 99 collapse to "99+".
            return "99+";
        }
        return String.valueOf(count);
    }
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Blank text passes only with images. Otherwise the limit is 140 trimmed characters.
            return imageCount > 0;
        }
        return text.length() <= 140;
    }
    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 gives "1.5k" and 25000 gives "2.5w". Zero or negative counts give "".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less disables the cut.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The first maxLength chars are kept, then "..." is added: ("abcdef", 3) gives "abc...".
        return nickname.substring(0, maxLength) + "...";
    }
    private String formatVisitorCount(int count) {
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
    public static String formatPriceText(long amountCent) {
        // 1200 cents gives "12", and 1250 gives "12.50".
        String text = String.format(Locale.US, "%.2f", amountCent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }
    protected String formatLikeCount(int like) {
        if (like <= 0) {
            // Non-positive counts give "0" rather than "".
            return "0";
        }
        if (like < 1000) {
            return String.valueOf(like);
        }
        if (like < 10000) {
            return String.format(Locale.US, "%.1fk", like / 1000f);
        }
        return String.format(Locale.US, "%.1fw", like / 10000f);
    }
    private boolean canAffordGift(long balance, int price, int count) {
        // price is widened to long before multiplying, and a balance exactly equal to the cost is
        // enough.
        return balance >= (long) price * count;
    }
    public boolean hasMoreData(int currentCount, int total) {
        // This is true only when total is positive and currentCount is still below it.
        return total > 0 && currentCount < total;
    }
}
