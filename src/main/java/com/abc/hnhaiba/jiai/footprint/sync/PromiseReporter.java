/*
 * Stand-alone helpers that turn counts, timestamps, tags and URLs into short labels or yes/no
 * answers for profiles, chat messages, posts and VIP membership. The class has no fields and no
 * method calls another, so they can be used in any order. Methods that check against the clock
 * read System.currentTimeMillis on each call, so their results change as time passes.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseReporter {

    private String formatCharmValue(long value) {
        // Values below 1000 print as whole numbers, and negatives are clamped to 0. Larger values
        // get one decimal: 1,500 gives 1.5k and 2,340,000 gives 2.3m.
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000L) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected String formatMessageTime(long timestamp) {
        // A future timestamp gives a negative delta, so it falls into "just now".
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60000L) return "just now";
        // Integer division truncates, so 119,999 ms reads "1 min ago".
        if (delta < 3600000L) return (delta / 60000L) + " min ago";
        if (delta < 86400000L) return (delta / 3600000L) + " h ago";
        // From 24 hours on, the absolute date is shown in the default time zone. A new formatter
        // is built on each call.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Unliking stops at 0 and never goes negative.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static boolean isMemberExpired(long expireTime) {
        // An expiry of 0 or less counts as expired. A time equal to now still counts as active.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    private boolean canRecallMessage(long createTime) {
        if (createTime <= 0L) return false;
        // Recall is allowed up to and including 300,000 ms after creation. A future createTime
        // also passes because the difference is negative.
        return 300000L >= (System.currentTimeMillis() - createTime);
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        // Null and blank entries are skipped and kept entries are trimmed. Collection stops after
        // 4 entries, so {" a", "", "b"} gives "a, b".
        for (int i = 0, added = 0; i < tags.length; i++) {
            String tag = tags[i];
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) builder.append(", ");
            builder.append(tag.trim());
            added++;
            if (added >= 4) break;
        }
        return builder.toString();
    }

    private static String formatLikeCount(int likeCount) {
        // Zero or below gives an empty string, while formatCommentCount below gives "0". From
        // 10,000 the count is shown in units of ten thousand, so 25,000 gives 2.5w.
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        // Same filtering as buildUserTagText, but it stops after 5 tags instead of 4.
        for (int i = 0, added = 0; i < tags.length; i++) {
            String tag = tags[i];
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) builder.append(", ");
            builder.append(tag.trim());
            added++;
            if (added >= 5) break;
        }
        return builder.toString();
    }

    private static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    public String appendImageResizeParam(String url, int widthPx) {
        // A null or empty URL, or a width of 0 or less, returns the input unchanged. The separator
        // depends on whether a query already exists: "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&imageView2/2/w/200".
        if (url == null || url.isEmpty() || widthPx <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + widthPx;
    }

    /**
     * The avatar adds 30, each other filled field 20 and each photo 5, counting at most 6 photos.
     * Avatar, nickname and 3 photos give 65.
     */
    private int getInfoCompleteness(String avatar, String nickName, String position, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickName != null && !nickName.trim().isEmpty()) score += 20;
        if (position != null && !position.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String getPrivateChatId(String myId, String peerId) {
        // If either id is null the result is an empty string.
        if (myId == null || peerId == null) return "";
        // The two ids are put in lexical order so both sides get the same id: ("b", "a") and ("a",
        // "b") both give "a_b".
        return myId.compareTo(peerId) < 0
                ? myId + "_" + peerId
                : peerId + "_" + myId;
    }

    public String getGenderText(String sex) {
        // The match ignores case. Null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // Without an invite code the base URL is returned as is.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();

        // Captures the run of ASCII letters, digits and underscores after each '#', so "#go
        // #java_8!" gives ["go", "java_8"]. Duplicates are kept in text order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);

        while (matcher.find()) tags.add(matcher.group(1));

        return tags.toArray(new String[0]);
    }

    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 before multiplying, and integer division rounds down:
        // 999 at 15 gives 14,985/100 = 149.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * percent / 100;
    }

    protected String getVipLevelName(int memberLevel) {
        if (memberLevel <= 0) return "";
        if (memberLevel == 1) return "VIP";
        if (memberLevel == 2) return "SVIP";
        // Levels from 3 up append the number, so 3 gives "SVIP3".
        return "SVIP" + memberLevel;
    }

    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    public static int calculateVipLeftDays(long endTime) {
        long now = System.currentTimeMillis();
        long diff = endTime - now;
        if (diff <= 0L) return 0;
        // Adding one day minus 1 ms rounds up to whole days. 1 ms left gives 1 day, exactly 24 h
        // gives 1, and 24 h plus 1 ms gives 2.
        return (int) ((diff + 86399999L) / 86400000L);
    }

    public static boolean isVoiceDurationValid(long milliseconds) {
        // Valid durations run from 2,000 to 60,000 ms, both ends included.
        if (milliseconds < 2000L) return false;
        return milliseconds <= 60000L;
    }
}
