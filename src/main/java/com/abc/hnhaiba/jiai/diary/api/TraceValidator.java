/*
 * Stateless checks and display formatters for posts, verification codes, VIP expiry, counts,
 * distances, call durations, topic tags and thumbnail links. There are no fields, so each method
 * depends only on its arguments. The exceptions are the system clock, read for expiry and the
 * greet cooldown, and the default locale and time zone, used for the expiry date. The count
 * formatters follow the k and w ladder under Locale.US.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceValidator {

    private boolean isMomentContentValid(String content, int imgCount) {
        // Null counts as empty. A moment with no text needs an image, and one with text allows up
        // to 500 trimmed characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imgCount > 0;
        }
        return text.length() <= 500;
    }

    private static String formatCentToYuan(long cent) {
        // The sign is kept and only an exact ".00" is stripped: -5 gives -0.05, and 100 gives 1.
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    private static boolean isValidVerifyCode(String code) {
        // Exactly four characters, each passing Character.isDigit, which accepts any Unicode
        // decimal digit, not only ASCII 0 to 9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    public static boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) return true;
        // A time equal to now still counts as active.
        return vipExpireTime < System.currentTimeMillis();
    }

    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        // Dash-separated date in the default time zone, unlike the slash format used elsewhere.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(vipExpireTime));
    }

    private String formatLikeCount(int likeCount) {
        // Zero or negative shows "0" here, where the like formatter in TraceParser gives empty
        // text.
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to 99+.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Meters are truncated below 1000, so 999.9 gives 999m.
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // A comma joins the two parts only when both are present.
            if (builder.length() > 0) builder.append(", ");
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    private static boolean checkPostContent(String content, int imgCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imgCount > 0;
        }
        // 140 characters is the limit here.
        return text.length() <= 140;
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int remainTimes) {
        // A remainTimes of 10 or more blocks greeting; below that, a full 60 000 ms must pass
        // since the last greet.
        if (remainTimes >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60000;
    }

    private int computeLikeCountAfterToggle(int prevCount, boolean liked) {
        if (liked) return prevCount + 1;
        // Unliking stops at zero so the count never drops below 0, while liking adds 1 with no
        // cap.
        return Math.max(0, prevCount - 1);
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // 1 to 16 trimmed characters, ASCII letters, digits and underscore only.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    protected String formatCallDuration(int durationSeconds) {
        int seconds = Math.max(durationSeconds, 0);
        // 3725 seconds prints 1:02:05, and 125 seconds prints 02:05.
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // "#go_1 #x-y" yields go_1 and x; the result is an empty array when nothing matches.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 两条消息间隔超过 5 分钟时显示时间
    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        // Exactly 300 000 ms apart shows no time, and the argument order does not matter.
        return diff > 5 * 60 * 1000;
    }

    public boolean canLoadMore(int currentSize, int total) {
        if (total <= 0) return false;
        // A non-positive total stops loading.
        return currentSize < total;
    }

    public String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String param = "x-oss-process=image/resize,w_" + width;
        // An existing query string gets &, so pic.png?v=2 with width 300 becomes
        // pic.png?v=2&x-oss-process=image/resize,w_300.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + param;
    }
}
