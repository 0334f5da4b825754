/*
 * Builds share and thumbnail URLs, applies like and praise toggles, limits how often greetings can
 * be sent, decides when a chat time divider appears, and formats counts, tags and post times for
 * display. It also checks moment content, SMS codes and voice lengths. The class has no fields and
 * no method calls another; results depend only on the arguments, except that canSendGreeting and
 * formatMomentPublishTime also read the current clock. Times are epoch milliseconds.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelManager {

    public static String buildShareLink(String baseUrl, String inviteCode) {
        // An empty base gives "" and a missing code leaves the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        // A "?" already in the URL means a query exists, so the parameter joins with "&": "a?x=1"
        // becomes "a?x=1&inviteCode=C", while "a" becomes "a?inviteCode=C".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Liking adds one; unliking subtracts one but stops at zero, so a count already at 0 stays
        // 0.
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    protected int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // The first message (no last time) always gets a divider; after that, only a gap over 5
        // minutes in either direction does, so exactly 300000 ms shows none.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    public static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Five sends in a day is the cap; below it, a send needs at least 60 seconds since the
        // last one, and a lastSendTime of 0 always passes that check.
        if (todayCount >= 5) return false;
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
    }

    public String formatLikeCount(int count) {
        // Non-positive counts hide the label. From 1000 the value is shown with one decimal in
        // thousands ("k"), and from 10000 in ten-thousands ("w"): 1234 gives "1.2k", 9999 rounds
        // to "10.0k", 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and integer division truncates: 250 at 30 gives 75.
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discountPercent / 100;
    }

    private static long calculateGiftTotal(int price, int count) {
        // A count below 1 is charged as 1 and a negative price as 0, multiplied as long.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        // A post with no text after trimming is valid only when it has at least one image; once
        // text exists, only its trimmed length matters, at most 200 characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    public String getUnreadBadgeText(int count) {
        // Zero or negative gives "", and 100 and above shows "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less turns truncation off.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static int getIntimacyLevel(int intimacy) {
        // The level is how many thresholds are reached in ascending order, stopping at the first
        // one missed: 300 reaches 10, 67 and 223 but not 520, giving 3; below 10 gives 0, and 1314
        // or more gives 5.
        int[] thresholds = {10, 67, 223, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static String resolveMessageDigest(int contentType) {
        switch (contentType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private String buildThumbnailUrl(String url, int size) {
        // A null or empty URL or a non-positive size returns the URL unchanged; otherwise "thumb"
        // is appended after "&" or "?" depending on whether a query exists.
        if (url == null || url.isEmpty() || size <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "thumb=" + size;
    }

    private String formatFansCount(int count) {
        // Unlike formatLikeCount, zero and negatives show "0" instead of hiding the label.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        // Same joining rule as buildShareLink, but the parameter is named "code".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + code;
    }

    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(publishTime);

        // Posts from another calendar year always show the full date, so a post from the last day
        // of one year seen on the first day of the next shows a full date, not "yesterday".
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        // Within the same year the day-of-year difference picks the label: 0 shows the time, 1
        // shows "yesterday", anything else (including negative values for future times) shows
        // month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit; kept tags are
            // trimmed and joined with ", ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            // 最多拼接 3 个标签
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 1000 ms to 30000 ms.
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
