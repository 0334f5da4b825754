/*
 * Turns raw timestamps, counts, scores, ids and URLs into display text or small numbers.
 * Timestamps become dated labels, counts become compact strings with k or w suffixes, and scores
 * map to levels by threshold scans. Ids or URLs are combined into keys and query strings. There
 * are no fields, so calls share no state and need no order. Methods that use Calendar.getInstance
 * or SimpleDateFormat depend on the current clock, the default time zone and the default locale.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseController {

    /**
     * Compares calendar fields, not elapsed milliseconds, and the year check runs first. So a post
     * from Dec 31 viewed on Jan 1 shows yyyy-MM-dd, not "yesterday". A later date in the same year
     * gives a negative difference and falls through to month and day.
     */
    public static String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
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

    /**
     * Rounding by %.1f gives 1234 as "1.2k", 9999 as "10.0k" (the suffix does not change) and
     * 12345 as "1.2w". Zero or negative gives "0".
     */
    private static String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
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
     * Divides by 100 to two decimals and drops only a trailing ".00". So 1500 gives "15", 1550
     * gives "15.50" and -1500 gives "-15".
     */
    private static String formatCentToYuan(long cent) {
        String s = String.format(Locale.US, "%.2f", cent / 100.0);
        return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s;
    }

    /**
     * Same tiers as getPraiseText, except that zero or negative gives an empty string.
     */
    public static String formatFansCount(int count) {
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
     * Scans the thresholds in ascending order and stops at the first one missed, so the result is
     * 0 to 5. For example, 100 meets 10 and 93 but not 262, giving 2.
     */
    public static int getIntimacyLevel(int value) {
        int[] limit = {10, 93, 262, 520, 1314};
        int level = 0;
        for (int i = 0; i < limit.length && value >= limit[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * The match ignores case, and null gives "Unknown" because equalsIgnoreCase on a constant is
     * false for null.
     */
    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Each part appears only when positive, and the separator only when both do. So (170, 60)
     * gives "170cm / 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight);
            sb.append("kg");
        }
        return sb.toString();
    }

    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(birthday);
        // Year difference, minus one while today's month and day are before the birth month and day. A
        // future birthday is clamped to 0.
        int age = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < target.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < target.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * Unpraising never goes below 0.
     */
    protected int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }


    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // 官方账号ID规则：以 "sys_" 开头 或 等于指定值
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    /**
     * A non-positive birthday gives 0. A birthday falling today counts as already passed, since
     * only an earlier month or day subtracts.
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 如果还没过生日，减 1
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Collects each run of ASCII letters, digits and underscores after a "#", in order and keeping
     * duplicates. So "#a #b_c #x-y #" gives a, b_c and x: the hyphen ends a match, and a bare "#"
     * matches nothing.
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Uses the same stop-at-first-miss scan with its own thresholds. For example, 100 meets 10 and
     * 85 but not 251, giving 2.
     */
    protected int resolveClosenessLevel(int closeValue) {
        int[] upLines = {10, 85, 251, 520, 1314};
        int level = 0;
        for (int i = 0; i < upLines.length; i++) {
            if (closeValue >= upLines[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Any type outside 1 to 5 gives an empty label.
     */
    protected String getMessageTypeLabel(int type) {
        switch (type) {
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

    /**
     * Rounds up to whole days. 1 ms left gives 1, exactly 24 hours gives 1, and 24 hours plus 1 ms
     * gives 2. An expiry at or before now gives 0.
     */
    private int calculateVipLeftDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    /**
     * Blank, non-numeric or out-of-int-range text falls back to 0 through the caught exception. "
     * 12 " gives 12 because of the trim, while "12a" gives 0.
     */
    private int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Puts the lexically smaller id first, so both orders give the same key: ("b", "a") and ("a",
     * "b") both give "a_b". A null id gives "".
     */
    private static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_" + uid2;
        }
        return uid2 + "_" + uid1;
    }

    /**
     * Uses "&" when the URL already has a "?" and "?" otherwise, appending the code as given. An
     * empty URL gives "", and an empty code returns the URL unchanged.
     */
    public static String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        String split = url.contains("?") ? "&" : "?";
        return url + split + "inviteCode=" + code;
    }

    /**
     * Null, empty or non-positive-width input is returned as is, not as "".
     */
    protected String appendImageResizeParam(String imageUrl, int maxWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }
        String split = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + split + "thumb=" + maxWidth;
    }

    /**
     * Both bounds are inclusive: 1000 and 60000 pass, while 999 and 60001 fail.
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000L && durationMs <= 60000L;
    }
}
