/*
 * Standalone helpers for feeds, chat and membership: paging offsets and has-more checks, gender
 * labels, image grid columns, monthly averages, message recall windows, phone checks, tag joining,
 * like counts, level progress, expiry text, gift affordability, message type labels, counts,
 * resized image URLs, hashtags and post times. No state is kept; each method depends only on its
 * arguments and, for time checks, the system clock, default time zone and locale.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {

    /**
     * Clamps negative inputs to zero before adding, so a negative count cannot move the offset
     * back.
     */
    public int calculateNextOffset(int currentOffset, int requestCount) {
        if (currentOffset < 0) {
            currentOffset = 0;
        }
        if (requestCount < 0) {
            requestCount = 0;
        }
        return currentOffset + requestCount;
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }

        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }

        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }

        return 3;
    }

    /**
     * Zero or fewer months give "0"; otherwise one decimal, e.g. 25 over 4 gives "6.3".
     */
    public static String getAveragePerMonth(int totalCount, int totalMonth) {
        if (totalMonth <= 0) {
            return "0";
        }

        float avg = (float) totalCount / totalMonth;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Allows recall up to and including three minutes after sending.
     */
    protected boolean isMessageRecallable(long sentTime) {
        if (sentTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 3 * 60 * 1000;
    }

    /**
     * The same check with a two-minute window instead of three.
     */
    protected boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 2 * 60 * 1000;
    }

    protected boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }

        return phone.matches("1[3-9]\\d{9}");
    }

    protected boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }

        return phone.matches("1[3-9]\\d{9}");
    }

    public static boolean hasMoreData(int pageSize, int requestSize) {
        if (requestSize <= 0) {
            return false;
        }
        return pageSize >= requestSize;
    }

    /**
     * Skips null or blank tags, trims the rest, joins them with " | " and stops after four kept
     * tags, e.g. {" a ", "", "b"} gives "a | b".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;

            if (count >= 4) {
                break;
            }
        }

        return sb.toString();
    }

    public int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Experience is clamped between the level start and the next threshold, then integer division
     * rounds down. Example: 150 between 100 and 300 is 50 of 200, so 25; a next threshold at or
     * below the current one gives 100.
     */
    public int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }

        long full = nextLevelExp - currentLevelExp;
        long done = currentExp - currentLevelExp;
        if (done < 0) {
            done = 0;
        }
        if (done > full) {
            done = full;
        }
        return (int) (done * 100 / full);
    }

    public String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(memberExpireTime));
    }

    /**
     * The cost is multiplied in long before the comparison.
     */
    private boolean canAffordGift(long coinBalance, int count, int price) {
        return coinBalance >= (long) count * price;
    }

    private boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Codes 1 to 5 map to bracketed placeholders; any other code gives an empty string.
     */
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

    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Appends a resize-width query parameter, with "&" if a query already exists; null, empty or a
     * non-positive width leaves the URL untouched.
     */
    private static String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            return imageUrl;
        }
        if (targetWidth <= 0) {
            return imageUrl;
        }

        String splitChar = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + splitChar + "x-oss-process=image/resize,w_" + targetWidth;
    }

    public static String[] extractTopicTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) {
            return new String[0];
        }

        List<String> topicList = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(momentContent);
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    /**
     * From calendar fields in the default time zone, a different year shows the full date, the
     * same day the clock time, the day before "yesterday", and anything else month and day.
     */
    protected String getPostTimeText(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }

        if (dayDiff == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }
}
