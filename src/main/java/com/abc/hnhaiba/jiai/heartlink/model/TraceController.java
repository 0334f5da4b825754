/*
 * Formats chat, profile, membership and feed values for display: relative and calendar-based
 * times, message previews, tag and body lines, distances, age, profile completion and paging
 * offsets. Each method stands alone with no shared fields; the time methods read the system clock
 * and the default time zone and locale, so their output changes with when and where they run.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceController {
    /**
     * Partial days round up: 1 ms left gives 1 day and 1.5 days gives 2; a time at or before now
     * gives 0.
     */
    private int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
                return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

           protected String formatMessageTime(long time) {
        // Units are floored, so 90 minutes gives "1 h ago"; a future time gives a negative diff
        // and reads "just now"; from 24 hours on the absolute "MM-dd HH:mm" form is used.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                return sdf.format(new Date(time));
    }

    public int getLevelProgress(long exp, long expMin, long expMax) {
        // An empty or inverted range counts as 100; exp 150 in 100..300 gives 50 * 100 / 200 = 25,
        // clamped to 0..100.
        if (expMax <= expMin) {
            return 100;
        }
                return (int) Math.max(0, Math.min(100, (exp - expMin) * 100 / (expMax - expMin)));
    }

    public static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // The first message, with no previous time, always gets a divider; abs makes argument
        // order irrelevant, and a gap of exactly five minutes gives no divider.
        if (previousTime <= 0) {
            return true;
        }
                return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    public static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message previews as one line;
        // text over 13 characters keeps the first 13 plus "...".
        String text = message.replace("\n", " ").trim();
        if (text.length() > 13) {
            return text.substring(0, 13) + "...";
        }
        return text;
    }

           public static String buildConversationKey(String currentUserId, String friendUserId) {
        if (currentUserId == null || friendUserId == null) {
            return "";
        }
        // Ordering by compareTo gives both users one key: "u2" with "u1" and "u1" with "u2" both
        // give "u1-u2".
        if (currentUserId.compareTo(friendUserId) < 0) {
            return currentUserId + "-" + friendUserId;
        }
        return friendUserId + "-" + currentUserId;
    }

    private static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }

                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    protected String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        // Calendar fields in the default time zone are compared, so 23:50 seen at 00:10 the next
        // day reads "yesterday"; another year always shows the full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(target.getTime());
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without using a slot, and at most three trimmed tags
            // are joined: {" a ", "", "b", "c", "d"} gives "a | b | c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                text.append(" | ");
            }
            text.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
                return text.toString();
    }

                protected String appendImageResizeParam(String url, int width) {
        // Returns the input unchanged, null included, when there is nothing to add; "p?id=1" at
        // 200 gives "p?id=1&thumb=200".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
                return url + separator + "thumb=" + width;
    }

           public int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
                // Unpraising never drops the count below zero.
                return Math.max(0, currentCount - 1);
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // One year is taken off while this year's birthday has not yet come, so someone born on 15
        // June is a year younger on 14 June; a future birthday is floored to 0.
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected int calculateProfileCompletion(String avatar, String nickname,
                                             String signature, int albumCount) {
        // Weights are avatar 30, nickname 20, signature 20 and 5 per album photo up to six, so all
        // filled gives 100; avatar, nickname and two photos give 60.
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) {
            percent += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            percent += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(albumCount, 6) * 5;
        return Math.min(percent, 100);
    }

    private static int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs count as zero, so offset -5 with page size 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder body = new StringBuilder();
        if (heightCm > 0) {
            body.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The separator is added only if a height came first: 170 and 60 give "170cm / 60kg",
            // 0 and 60 give "60kg".
            if (body.length() > 0) {
                body.append(" / ");
            }
            body.append(weightKg).append("kg");
        }
        return body.toString();
    }

    private static boolean isVipExpired(long expireTime) {
        // Zero or less counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        // The int cast truncates, so 999.9 gives "999m"; Locale.US keeps a dot as the decimal
        // mark, so 1234 gives "1.2km".
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private static String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(target.getTime());
    }

    public String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) {
            return "";
        }
        // A time of zero or less yields an empty string rather than a date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(memberExpireTime));
    }

    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }
}
