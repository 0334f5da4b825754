/*
 * Holds standalone formatting helpers and input checks with no fields and no calls between
 * methods. Several of them repeat logic found in MemoryValidator and PromiseManager but with their
 * own limits or separators, so editing one copy leaves the others unchanged. Methods that depend
 * on time read System.currentTimeMillis or a default-zone Calendar.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseController {

    private boolean isMemberExpired(long memberExpireTime) {
        // A non-positive expiry counts as expired, as does any time already past. An expiry equal
        // to the current millisecond is still valid.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Null and blank tags are skipped. At most four trimmed tags are joined with " /
                // ".
                if (count > 0) sb.append(" / ");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    public static boolean canAffordGift(long balanceFen, int priceFen, int giftNum) {
        // The cast makes the product long, so a large price times count cannot overflow int. For
        // example, price 200 with 3 gifts needs a balance of at least 600.
        return balanceFen >= (long) priceFen * giftNum;
    }

    private static String getLastMessageDigest(String message) {
        if (message == null) return "";
        String clean = message.replace("\n", " ").trim();
        if (clean.length() > 17) {
            return clean.substring(0, 17) + "...";
        }
        return clean;
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) return "";
        if (distanceMeter < 1000) {
            // The cast truncates, so 999.9 shows as "999m". From 1000 upward the value is in km
            // with one rounded decimal, so 2340 gives "2.3km".
            return (int) distanceMeter + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
        }
    }

    protected String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    public String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    private int calculateDiscountPrice(int originFen, int discountPercent) {
        // discountPercent is the share of the price that is kept, clamped to 0–100. Integer
        // division rounds down, so 999 at 80 gives 79920/100 = 799.
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originFen * discountPercent / 100;
    }

    public static boolean isValidVerifyCode(String code) {
        // The code must be exactly six chars. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getPostTimeText(long postTimestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTimestamp);
        // Same day logic as formatMomentPublishTime: a year change shows the full date, and
        // "yesterday" applies only within one calendar year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayOfYearDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 1000 / 60;
        long hours = minutes / 60;
        // Same thresholds as getOnlineStatusText: under 10 minutes shows "Online", and 24 hours or
        // more shows "Offline".
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (hours < 24) {
            return "Active " + hours + " h ago";
        } else {
            return "Offline";
        }
    }

    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Cuts at 13 chars, after newlines are flattened and the text is trimmed.
        if (clean.length() > 13) {
            return clean.substring(0, 13) + "...";
        }
        return clean;
    }

    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less turns the cut off. Otherwise "..." is appended after maxLen
        // chars, so the result can be maxLen + 3 long.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private String getMessageTypeLabel(int type) {
        // Codes outside 1–5, including 0, give an empty label.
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

    private String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering by String.compareTo gives both participants the same id whatever the argument
        // order. ("b","a") and ("a","b") both give "a-b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "-" + userId2;
        } else {
            return userId2 + "-" + userId1;
        }
    }

    public static int calculateNextOffset(int currentOffset, int loadSize) {
        // Negative inputs count as 0, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(loadSize, 0);
    }

    public boolean checkPostContent(String content, int imageCount) {
        // Only the trimmed text length is checked. Text alone is enough, whatever the image count,
        // and exactly 500 chars still passes.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // 无文字时，必须有图片
            return imageCount > 0;
        }
        // 文字不超过500字
        return text.length() <= 500;
    }

    protected String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after "#", so "#fun-day" yields
        // "fun". A lone "#" yields nothing, and repeated tags are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean shouldShowTimeDivider(long lastTs, long currentTs) {
        // A non-positive previous timestamp means there is no earlier item, so a divider is always
        // shown. Otherwise the gap must exceed 600000 ms in either direction; exactly 10 minutes
        // shows none.
        if (lastTs <= 0) return true;
        long gap = Math.abs(currentTs - lastTs);
        return gap > 10 * 60 * 1000;
    }
}
