/*
 * Builds profile and feed display text, such as shortened names, tag lines, level names,
 * abbreviated counts, thumbnail URLs, grid columns and paging offsets. It also pulls topic tags
 * out of post text. The class has no fields, and its methods are independent, each computing its
 * result only from its arguments. The number formatters pass Locale.US, so decimals always use a
 * dot.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {

    private static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen disables shortening. A shortened name is maxLen characters plus
        // "...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Tags are joined with ", " here, and at most four non-blank trimmed tags are kept.
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    public String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels from 3 up append the number, so 3 gives "SVIP3". Zero or less gives "".
        return "SVIP" + level;
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) return "0";
        float avg = totalCount / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static boolean canLoadMore(int currentCount, int totalCount) {
        // True only while currentCount is still below a positive totalCount.
        return totalCount > 0 && currentCount < totalCount;
    }

    private String formatWealthValue(long value) {
        if (value < 1000) {
            // Math.max turns negative values into "0".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            // Double division keeps one decimal, so 1500 prints "1.5k". From one million the
            // suffix is "m", and 2500000 prints "2.5m".
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // An existing query is extended with "&". Null or empty URLs and non-positive widths come
        // back unchanged.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    protected String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    public static String formatFansCount(int count) {
        // Zero or less gives an empty string, not "0". 2500 prints "2.5k" and 12345 prints "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int getInfoCompleteness(String avatarUrl, String nickname, String bio, int photoCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Photos beyond six add nothing, so 100 takes every field filled plus six photos.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering the pair with compareTo gives one key whatever the argument order, joined by
        // ":".
        if (userA.compareTo(userB) < 0) {
            return userA + ":" + userB;
        } else {
            return userB + ":" + userA;
        }
    }

    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
        }
    }

    /**
     * 提取内容中的 #话题 标签（不含 # 号）。
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag is a run of ASCII letters, digits or underscores after "#", so "#trip_2 and #sea!"
        // gives "trip_2" then "sea". A "#" followed by any other character adds nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int getImageGridSpan(int imageCount) {
        // Two or four images span two columns, other counts above one span three, and zero or one
        // span one.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offsets or page sizes count as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public boolean checkRecordDuration(long durationMs) {
        // Both limits are inclusive, so 2000 and 15000 ms pass.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // " | " is added only after a written height, so weight alone prints "60kg" and both
            // print "170cm | 60kg".
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String formatVisitorCount(int count) {
        // Unlike formatFansCount here, zero or less prints "0" rather than an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

}
