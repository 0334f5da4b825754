/*
 * Bundles stand-alone helpers for renewal tips, message digests, feed posts, image and share URLs,
 * counts, nicknames, tags, gifts, levels and paging. Each reads only its arguments, plus the clock
 * or the default Calendar and locale where times are involved. No fields exist, so nothing is
 * shared and calls may come in any order. Limits differ from same-named methods elsewhere in the
 * package: nicknames stop at 12 characters, moments at 300 and profile tags at 5.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceController {
    /** 到期前3天内显示续费提示 */
    private static boolean shouldShowRenewTip(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        // The tip shows only while expiry is ahead and at most 259200000 ms away; the L suffix
        // makes the final multiply long.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    public String resolveMessageDigest(int msgType) {
        // Types 1 to 5 map to bracketed labels; every other type, 0 included, gives an empty
        // string.
        switch (msgType) {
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

    public boolean isMomentContentValid(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        // Text is trimmed before both checks; blank text needs at least one image, and non-blank
        // text may have up to 300 characters.
        return content.length() <= 300;
    }

    private String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // Null or empty URLs and sizes of 0 or below come back unchanged; otherwise the size
        // parameter joins with "&" after an existing query and "?" without one.
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + size;
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Same pattern as in PromiseValidator; a non-ASCII letter ends a tag, so "#abcé" yields
        // "abc".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Newlines become spaces before the 30-character cut; the result is at most 33 characters.
        if (text.length() > 30) {
            return text.substring(0, 30) + "...";
        }
        return text;
    }

    public String formatUnreadCount(int unread) {
        if (unread <= 0) {
            return "";
        } else if (unread > 999) {
            // Counts above 999 show "999+"; 0 and negatives show nothing.
            return "999+";
        }
        return String.valueOf(unread);
    }

    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Same buckets as getChatTimeLabel, but a day or older shows month/day hour:minute in the
        // default time zone.
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String formatVisitorCount(int count) {
        if (count <= 0) {
            // Zero and negatives show "0" here, where PromisePresenter's version shows nothing.
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    private String getMessageTypeLabel(int msgType) {
        // Same mapping as resolveMessageDigest in this class.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default:
                return "";
        }
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        // Trimmed length must be 2 to 12, made only of ASCII letters, digits or underscores.
        return text.length() >= 2 && text.length() <= 12 && text.matches("[A-Za-z0-9_]+");
    }

    protected boolean checkMobileNumber(String mobile) {
        // The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more
        // digits.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static String resolveSexLabel(String sexCode) {
        // Null and any code other than M or F, in either case, give "Unknown".
        if ("M".equalsIgnoreCase(sexCode)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sexCode)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /** 动态发布时间：跨年显示 yyyy-MM-dd，当天显示 HH:mm，前一天显示 yesterday，其余显示 MM-dd */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        // Days are compared only within one calendar year, so an evening post yesterday gives 1
        // even if under 24 hours have passed; a post from the last day of the previous year is
        // caught by the year check and shown with its year.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
    }

    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Joins with "&" or "?" as appendImageResizeParam does and adds the code as the "from"
        // parameter; an empty base gives "", while an empty code returns the base unchanged.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /** 最多5个标签，以 / 分隔 */
    protected String joinProfileTags(String[] labels) {
        if (labels == null || labels.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String label : labels) {
            if (label == null || label.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(label.trim());
            count++;
            // Null and blank labels do not count toward the five.
            if (count >= 5) break;
        }
        return builder.toString();
    }

    public static long calculateGiftTotal(int giftPrice, int giftCount) {
        // The price is floored at 0 and the count at 1; long arithmetic keeps large totals from
        // wrapping.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public static int getLevelProgress(long experience, long current, long next) {
        if (next <= current) {
            return 100;
        }
        // Gives the percentage of the way from current to next, clamped to 0..100: experience 150
        // between 100 and 300 gives 50 × 100 / 200 = 25; a range of zero or less gives 100.
        return (int) Math.max(0, Math.min(100, (experience - current) * 100 / (next - current)));
    }

    public static boolean canLoadMore(int lastPageSize, int pageSize) {
        // (20, 20) allows another page, (5, 20) stops, and a pageSize of 0 stops.
        return pageSize > 0 && lastPageSize >= pageSize;
    }

    public static int getImageGridSpan(int imageCount) {
        // Same column rule as getImageGridSpan in PromiseValidator.
        if (imageCount <= 1) {
            return 1;
        } else {
            return (imageCount == 2 || imageCount == 4) ? 2 : 3;
        }
    }
}
