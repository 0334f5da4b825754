/*
 * Stateless helpers for profile, chat and feed screens that turn durations, counts, timestamps and
 * tag arrays into display text and answer small yes/no questions such as whether a time divider or
 * renewal dialog is due. The class has no fields and no method calls another, so each result
 * depends only on its arguments and, for time-based methods, the current clock and default time
 * zone. Count formats fix Locale.US so the decimal mark is always a dot, while date patterns
 * follow the default locale.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹详情与资料工具管理器。
 */
public class FootprintManager {

    /** 格式化通话时长显示 */
    public static String formatCallDuration(int seconds) {
        // Negative input is clamped to zero, giving "00:00"; 3725 splits into 1 h, 2 min, 5 s and
        // prints "1:02:05", while 125 stays in the short form "02:05".
        int value = Math.max(seconds, 0);
        int hour = value / 3600;
        int minute = (value % 3600) / 60;
        int second = value % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /** 构建用户标签展示文本 — 最多 3 个 */
    public String buildUserTagText(String[] tags) {
        // Keeps at most three non-blank tags, trimmed and joined by " | "; null or blank entries
        // are skipped without counting, so {"a", " ", "b"} yields "a | b".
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
            // The cap is checked after appending, so the loop ends right after the third kept tag.
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /** 拼接图片缩略参数 */
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Chooses "&" when a query string already exists, so "a.jpg?v=1" with width 200 gains
        // "&x-oss-process=image/resize,w_200"; null, empty or non-positive width returns the input
        // unchanged, null included.
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    public String formatVisitorCount(int count) {
        // Non-positive counts give empty text and below 1000 the exact number shows; up to 9999 it
        // is scaled to thousands with one decimal (1500 gives "1.5k", 9999 rounds to "10.0k"), and
        // from 10000 to units of ten thousand (25000 gives "2.5w").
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

    public String formatFansCount(int count) {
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

    /**
     * Same skipping of blank entries as the user tag text, but joined by ", " and capped at four
     * tags.
     */
    private String joinProfileTags(String[] tags) {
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
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private static String resolveSexLabel(String sex) {
        // The literal is the receiver, so null is accepted; the check ignores case and anything
        // but M or F maps to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String formatDisplayPhone(String phone) {
        // Null or input shorter than seven characters is returned as is; otherwise the first three
        // and last four characters stay and the middle becomes exactly four asterisks whatever its
        // length, so "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected int getIntimacyLevel(int intimacyValue) {
        int level = 0;
        // Thresholds ascend, so the loop counts how many are reached and stops at the first miss:
        // 300 passes 10, 84 and 258 for level 3, below 10 is 0, and 1314 or more is 5.
        final int[] thresholds = {10, 84, 258, 520, 1314};
        int index = 0;
        while (index < thresholds.length && intimacyValue >= thresholds[index]) {
            level++;
            index++;
        }
        return level;
    }

    protected String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        // A non-positive previous time means no earlier message, so a divider is shown; otherwise
        // only a gap above ten minutes in either direction shows one.
        if (previousMessageTime <= 0L) {
            return true;
        }
        return Math.abs(currentMessageTime - previousMessageTime) > 10 * 60 * 1000L;
    }

    protected String getPostTimeText(long postTime) {
        final Calendar now = Calendar.getInstance();
        final Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // A different calendar year shows the full date; within the year the day-of-year
        // difference picks "HH:mm" for today, "yesterday" for one day back and "MM-dd" otherwise,
        // which also catches future times since their difference is negative. The day before New
        // Year's Day therefore shows a full date, not "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        final int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected boolean needShowVipDialog(long expireTime) {
        final long diffMs = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most seven days away; an expired time gives
        // false.
        return diffMs > 0 && diffMs <= 7 * 24 * 3600 * 1000L;
    }

    public String appendInviteCode(String shareUrl, String inviteCode) {
        // A null or empty URL yields an empty string rather than null, a missing code leaves the
        // URL as is, and the code is appended verbatim after "?" or "&".
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    public String formatMomentPublishTime(long publishTime) {
        final Calendar now = Calendar.getInstance();
        final Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        final int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String formatConversationTime(long time) {
        // A future time gives a negative difference and so "just now"; minutes and hours are
        // truncated (150000 ms gives "2 min ago"), and from a full day on an absolute "MM/dd
        // HH:mm" stamp is used.
        final long diff = System.currentTimeMillis() - time;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000L) {
            return (diff / 3600000) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private static String formatUnreadCount(int count) {
        // Non-positive counts hide the badge and anything above 99 shows "99+".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static String formatCharmValue(long charm) {
        // Negative values print "0"; from 1000 the value is scaled to thousands and from one
        // million to millions, so 2500000 gives "2.5m".
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    private static boolean canLoadMore(int returnedCount, int pageSize) {
        // A full page means more may follow; a short page or non-positive page size stops paging.
        return pageSize > 0 && returnedCount >= pageSize;
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, so exactly 1 s and exactly 30 s pass.
        return durationMs >= 1000L && durationMs <= 30000L;
    }
}
