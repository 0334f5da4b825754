/*
 * Stateless helpers that turn raw values into display text or yes/no checks: counts become compact
 * labels, distances and timestamps become short strings, phone numbers are masked, tags and
 * hashtags are joined or extracted, and page offsets advance. The class holds no fields, so the
 * methods share no state and can be called in any order. Apart from their arguments, some read the
 * system clock, the default time zone or the default locale.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryController {

    /**
     * True only for a positive send time no more than 120000 ms (2 minutes) before now, inclusive.
     * A send time later than now gives a negative difference and also returns true.
     */
    public static boolean isMessageRecallable(long sentAt) {
        if (sentAt <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentAt <= 2 * 60 * 1000L;
    }


    private boolean checkMobileNumber(String phone) {
        // The whole string must match: a 1, then one digit from 3 to 9, then nine more digits, 11
        // characters in all. Null returns false.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }


    public boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        return chatId.startsWith("sys_") || "10001".equals(chatId);
    }


    public String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // Picks "&" when the URL already has a query string. Example: "a.jpg?x=1" with size 200
        // gives "a.jpg?x=1&imageView2/2/w/200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + size;
    }


    /**
     * 将手机号处理为界面展示需要的形式。
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters around four asterisks, so "13812345678" becomes
        // "138****5678" and "1234567" becomes "123****4567".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Joins at most 4 non-blank tags, trimmed, with " | ". Null and blank entries are skipped and
     * do not count toward the limit, so {" a", null, "", "b"} gives "a | b".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        // Below 1000 the value is truncated, not rounded, so 999.9 gives "999m". Otherwise one
        // decimal with a dot from Locale.US, so 1500 gives "1.5km".
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }


    private int parseGiftCount(String text) {
        // Blank or unparsable text defaults to 1, but "0" or "-3" parse and are returned as given.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }


    private static int updatePraiseCount(int count, boolean praised) {
        // Praising adds one with no upper cap; unpraising never goes below 0.
        if (praised) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }


    /**
     * Defaults to 0 on blank or unparsable text, whereas DiaryManager.parseUserLevel defaults to
     * 1.
     */
    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Example: 1500 gives "1.5k" and 12345 gives "1.2w". One-decimal rounding makes 9999
            // give "10.0k".
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private String buildBadgeLabel(int unread) {
        if (unread <= 0) {
            return "";
        }
        // Values above 999 collapse to "999+", and 0 or negatives give an empty label.
        if (unread > 999) {
            return "999+";
        }
        return String.valueOf(unread);
    }


    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures each run of ASCII letters, digits and underscore after a "#", without the "#"
        // itself. For example, "#abc #d-e" gives ["abc", "d"], and duplicates are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    public String formatMomentPublishTime(long publishTime) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // Compares calendar fields in the default time zone. Another year gives yyyy-MM-dd, the
        // same day gives HH:mm, a day-of-year one less gives "yesterday", and anything else gives
        // MM-dd. Dec 31 seen on Jan 1 takes the year branch, and a later day this year gives a
        // negative difference and MM-dd.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negatives clamp to 0 before adding, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static boolean checkSmsCode(String code) {
        // Requires exactly 4 characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }


    public boolean isMomentContentValid(String content, int mediaCount) {
        // Text that is empty after trimming is valid only with media attached. Non-empty text is
        // limited to 140 UTF-16 chars whatever the media count.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return mediaCount > 0;
        }
        return safeContent.length() <= 140;
    }

    protected boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Refuses from 20 greetings on; otherwise at least 10000 ms must have passed since
        // lastGreetTime. A lastGreetTime of 0 passes the interval check.
        if (greetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10000L;
    }

    private boolean hasMoreData(int currentCount, int totalCount) {
        // Returns true while currentCount is below totalCount. A totalCount of 0 or less always
        // gives false.
        return totalCount > 0 && currentCount < totalCount;
    }


}
