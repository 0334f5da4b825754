/*
 * Stateless helpers that join tag lists, pick message previews, format times and counts, build
 * URLs and chat keys, and answer recall, divider and intimacy-level questions. There are no fields
 * and no method calls another, so calls need no order. Time checks read the current time at each
 * call, and date text follows the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 拼装与拼接
 */
public class CoupleManager {
    /**
     * Joins up to five non-blank tags, trimmed and separated by ", "; {" a ", null, "b"} gives "a,
     * b".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(tag.trim());
            count++;
            // The cap counts only tags that were added, so blank entries do not use up a slot.
            if (count >= 5) {
                break;
            }
        }
        return stringBuilder.toString();
    }

    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // Zero or below means no earlier message, so a divider always shows; otherwise the gap
        // must exceed ten minutes either way.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Types 1 to 5 map to a bracketed placeholder; every other value gives an empty string.
     */
    public static String resolveMessageDigest(int messageType) {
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

    /**
     * Uses " / " and at most three tags: {"x", " ", "y", "z", "w"} gives "x / y / z".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private int parseUserLevel(String levelValue) {
        if (levelValue == null || levelValue.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelValue.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getVipPackagePrice(int originPrice, int discountPercent) {
        // discountPercent is the share paid, clamped to 0–100, and integer division truncates: 999
        // at 85 gives 84915 / 100 = 849.
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    public String[] extractTopicTags(String description) {
        if (description == null || description.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(description);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static boolean canRecallMessage(long messageTime) {
        // A time of zero or below cannot be recalled; otherwise the message must be at most five
        // minutes old.
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000L;
    }

    private String formatLastActiveTime(long lastActiveTime) {
        // Whole minutes since last activity, truncated: under 3 is "Online", 45 gives "Active 45
        // min ago", 150 gives "Active 2 h ago", a day or more gives "Offline".
        long diff = (System.currentTimeMillis() - lastActiveTime) / 1000 / 60;
        if (diff < 3) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    public static int getIntimacyLevel(int points) {
        // Each entry is the minimum points for the next level; the loop counts thresholds reached
        // in order, so 300 passes 10, 70 and 204 and stops at 520, giving level 3, with 5 the top.
        int[] levelLimit = {10, 70, 204, 520, 1314};
        int level = 0;
        for (int limit : levelLimit) {
            if (points >= limit) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    public static boolean checkPostContent(String text, int imageCount) {
        // Trimmed text may be empty only when there is at least one image; otherwise it must be at
        // most 200 characters, whatever the image count.
        text = text == null ? "" : text.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    protected String getPostTimeText(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Calendar days are compared only within the same year, so the last day of the previous
        // year shows the full date, not "yesterday".
        int diff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    public static String buildThumbnailUrl(String originUrl, int width) {
        // Null, empty or a non-positive width returns the URL untouched; otherwise the resize
        // parameter with "w_" and the width is added after '?' or '&' as the URL needs.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String splitter = originUrl.contains("?") ? "&" : "?";
        return originUrl + splitter + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * One image or fewer uses one column, 2 or 4 use two, and 3 or 5 and up use three;
     * getImageGridSpan returns the same values.
     */
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }
}
