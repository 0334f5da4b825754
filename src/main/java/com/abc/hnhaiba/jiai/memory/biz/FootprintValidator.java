/*
 * Stateless helpers that score profiles and closeness, validate posts, voice and record lengths,
 * format counts and times, and decide UI cues such as time dividers, renew tips and recall
 * windows. No fields are shared, so methods run independently and in any order. Methods that
 * compare with the current time call System.currentTimeMillis each time, so their answers move
 * with the clock. Most take primitive values and strings, and handle null or non-positive input by
 * returning a neutral value such as an empty string, zero or false.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintValidator {

    /** 根据亲密值计算亲密度等级。 */
    public int resolveClosenessLevel(int count) {
        // Thresholds are ascending and the loop stops at the first one not reached: 300 passes 10,
        // 85 and 240 but not 520, giving level 3; below 10 gives 0 and 1314 or more gives 5.
        int[] threshold = new int[]{10, 85, 240, 520, 1314};
        int level = 0;
        for (int limit : threshold) {
            if (count >= limit) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 计算个人资料完成度。 */
    public int calculateProfileCompletion(String nickname, String coverImage, String intro, int galleryCount) {
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, while cover and
        // intro must have non-blank text.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (coverImage != null && !coverImage.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        // Each gallery image adds 5, up to six images (30 points), so a full profile reaches
        // exactly 30 + 20 + 20 + 30 = 100; a negative gallery count lowers the score.
        score += Math.min(galleryCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // "&" is used when the URL already has a query string; "a.jpg" with width 200 becomes
        // "a.jpg?x-oss-process=image/resize,w_200".
        String split = url.contains("?") ? "&" : "?";
        return url + split + "x-oss-process=image/resize,w_" + width;
    }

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
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // Stops after the third kept tag; null and blank tags are skipped without counting.
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    public static boolean checkPostContent(String textContent, int photoCount) {
        String text = textContent == null ? "" : textContent.trim();
        if (text.isEmpty()) {
            return photoCount > 0;
        }
        return text.length() <= 140;
    }

    public static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        // Float division: 1500 gives "1.5k" and 23,000 gives "2.3w"; zero or negative gives "0".
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000.0f);
    }

    private String formatConversationTime(long anchorTime) {
        long now = System.currentTimeMillis();
        long diff = now - anchorTime;
        // A future anchorTime gives a negative diff and also shows "just now".
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 60L * 60L * 1000L) {
            // Minutes are truncated: 125 seconds gives "2 min ago".
            return (diff / (60L * 1000L)) + " min ago";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h ago";
        }
        // From 24 hours onward the absolute date and time are shown in the default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(anchorTime));
    }

    private boolean shouldShowRenewTip(long memberEndTime) {
        long diff = memberEndTime - System.currentTimeMillis();
        // True only when the end time is in the future and at most seven days away, inclusive.
        return diff > 0 && diff <= 7L * 24L * 60L * 60L * 1000L;
    }

    /** 计算会员剩余天数，不足一天按一天计。 */
    private int calculateVipLeftDays(long memberEndTime) {
        long diff = memberEndTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds any partial day up by adding one day minus 1 ms before dividing.
        return (int) ((diff + 86_399_999L) / 86_400_000L);
    }

    /** 根据消息类型返回摘要。 */
    protected String resolveMessageDigest(int messageType) {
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

    protected String getAveragePerMonth(int totalValue, int activeMonth) {
        if (activeMonth <= 0) {
            return "0";
        }
        // Float division with one decimal: 10 over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", totalValue / (float) activeMonth);
    }

    /** 更新点赞数本地展示值。 */
    protected int updatePraiseCount(int currentPraise, boolean isLiked) {
        // Unliking never goes below zero; liking adds one with no cap.
        return isLiked ? currentPraise + 1 : Math.max(0, currentPraise - 1);
    }

    /** 提取主题标签。 */
    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> labels = new ArrayList<>();
        // Captures runs of ASCII letters, digits and underscores after '#': "#fun #a_b!" gives
        // ["fun", "a_b"], and a bare '#' matches nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            labels.add(matcher.group(1));
        }
        return labels.toArray(new String[0]);
    }

    protected boolean shouldShowTimeDivider(long preTime, long curTime) {
        // A non-positive previous time is treated as the first message, so a divider is always
        // shown.
        if (preTime <= 0L) {
            return true;
        }
        // The gap must be strictly over ten minutes in either direction; exactly ten minutes shows
        // no divider.
        return Math.abs(curTime - preTime) > 10L * 60L * 1000L;
    }

    private static int getVipRemainDays(long memberEndTime) {
        long diff = memberEndTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 86_399_999L) / 86_400_000L);
    }

    /** 本页数量达到页大小时认为还有更多数据。 */
    private static boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page suggests more may exist: 20 of 20 gives true, 19 gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /** 判断语音时长是否合法。 */
    private static boolean isVoiceDurationValid(long durationMs) {
        // Valid from 1 to 15 seconds, both ends inclusive.
        return durationMs >= 1_000L && durationMs <= 15_000L;
    }

    public int calculateGridColumns(int photoCount) {
        // Two and four photos use two columns, so four forms a 2×2 grid; any other count above one
        // uses three.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    protected boolean checkRecordDuration(long durationMs) {
        // Inclusive range of 2 to 60 seconds.
        return durationMs >= 2_000L && durationMs <= 60_000L;
    }

    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0L) {
            return false;
        }
        long offset = System.currentTimeMillis() - messageTime;
        // Recallable within three minutes, inclusive; a future messageTime gives a negative offset
        // and also passes.
        return offset <= 3L * 60L * 1000L;
    }

}
