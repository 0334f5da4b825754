/*
 * Builds text and keys shown in chat and profile screens: invite links, chat ids, relative times,
 * unread counts, tag lists, message type labels, prices, levels, ages, previews and grid spans.
 * Each method works only on its arguments plus, in some, the system clock and default locale.
 * There are no fields and no calls between methods, so any order of use is fine. Some pairs do
 * identical work, such as buildUserTagText and joinProfileTags.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryParser {
    /**
     * Adds the code as a "from" parameter, choosing "?" or "&" by whether a query already exists.
     */
    private static String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        String split = url.contains("?") ? "&" : "?";
        return url + split + "from=" + code;
    }

    public static int computeLikeCountAfterToggle(int oldTotal, boolean nowLike) {
        if (nowLike) return oldTotal + 1;
        return Math.max(0, oldTotal - 1);
    }

    /**
     * Ordering the two ids by string comparison gives both users the same key: ("b","a") and
     * ("a","b") both give "a:b".
     */
    private String getPrivateChatId(String selfId, String targetId) {
        if (selfId == null || targetId == null) return "";
        if (selfId.compareTo(targetId) < 0) return selfId + ":" + targetId;
        return targetId + ":" + selfId;
    }

    /**
     * Same steps as the relative-time formatter elsewhere, but older times use "MM/dd HH:mm".
     */
    protected String formatMessageTime(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    /**
     * Zero or negative gives an empty string and anything above 99 shows "99+".
     */
    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Blank or null tags are skipped and the rest are trimmed and joined with " / ". The loop
     * stops after 4 kept tags: {"a"," ","b"} gives "a / b".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Types 1 to 5 map to bracketed labels. Any other type gives an empty string.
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
     * The discount is a percentage clamped to 0..100. Integer division truncates, so 999 at 85
     * gives 849.
     */
    protected int getVipPackagePrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Float division, printed with one decimal: 10 over 4 gives "2.5". Non-positive months give
     * "0".
     */
    private static String calculateMonthlyAverage(int amount, int months) {
        if (months <= 0) return "0";
        float value = amount / (float) months;
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * Counts consecutive thresholds reached. For example, 250 passes 10, 80 and 239 and gives 3.
     */
    public static int getIntimacyLevel(int totalScore) {
        int[] levels = {10, 80, 239, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (totalScore >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int getAgeFromBirthday(long birthMillis) {
        if (birthMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * This table uses 91 and 298 as its second and third steps, so 100 gives 2 here.
     */
    private int resolveClosenessLevel(int totalScore) {
        int[] levels = {10, 91, 298, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (totalScore >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Null, blank or unparsable text gives 0.
     */
    public static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Matches the "system_" prefix or the one fixed id.
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    /**
     * Same as the notification trimming elsewhere, but cut at 22 characters before "...".
     */
    public String trimMessagePreview(String content) {
        if (content == null) return "";
        String value = content.replace("\n", " ").trim();
        int max = 22;
        if (value.length() <= max) return value;
        return value.substring(0, max) + "...";
    }

    /**
     * Each part appears only when positive. 170 and 60 give "170cm | 60kg", and only a weight of
     * 60 gives "60kg".
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String formatCallDuration(int totalSecond) {
        if (totalSecond < 0) totalSecond = 0;
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        int second = totalSecond % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 0 or 1 photos use 1 column; 2 and 4 use 2; 3 and 5 or more use 3.
     */
    public static int getImageGridSpan(int photoCount) {
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }
}
