/*
 * Stateless helpers for chat and profile display. They build a conversation key from two ids and
 * produce relative message times and labels for sex, distance, body data and call length. Others
 * do price arithmetic and check post text and SMS codes. No field is shared and no method calls
 * another. formatMessageTime reads the system clock and default locale, so its text changes with
 * the current time.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {
    /**
     * Orders the two ids with String.compareTo so both sides get the same key, e.g. ("b", "a") and
     * ("a", "b") both give "a_b". Either id being null gives an empty string.
     */
    private static String buildConversationKey(String myId, String peerId) {
        if (myId == null || peerId == null) return "";
        return myId.compareTo(peerId) < 0 ? (myId + "_" + peerId) : (peerId + "_" + myId);
    }

    /**
     * Bands by elapsed time: under a minute gives "just now", under an hour whole minutes, under a
     * day whole hours, and anything older a date and time. For example, 125000 ms gives "2 min
     * ago". A future timestamp makes diff negative and so gives "just now".
     */
    private static String formatMessageTime(long ts) {
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    /**
     * Matching ignores case. Calling equalsIgnoreCase on the literal accepts null, so null or any
     * other value gives "Unknown".
     */
    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Newlines become spaces before trimming, and text over 22 characters is cut to 22 plus "...".
     */
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        return text.length() > 22 ? text.substring(0, 22) + "..." : text;
    }

    /**
     * Blank text passes only with at least one image; otherwise the trimmed text is limited to 300
     * characters.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    /**
     * Counts how many thresholds the score reaches, from the lowest up, and stops at the first one
     * missed. For example, 300 reaches 10, 59 and 283 but not 520, which gives level 3. Below 10
     * gives 0, and the top level is 5.
     */
    protected int getIntimacyLevel(int intimacyScore) {
        int[] levelStartScore = new int[]{10, 59, 283, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelStartScore.length; i++) {
            if (intimacyScore >= levelStartScore[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Zero or negative counts show "0". Larger counts scale as 2500 to 2.5k and 25000 to 2.5w.
     */
    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Divides by 100 to two decimals and drops only an exact ".00", e.g. 1250 gives "12.50" and
     * 1200 gives "12".
     */
    private static String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * Negative input gives an empty string. Below 1000 the value is cut toward zero to whole
     * meters, so 999.9 gives 999m. From 1000 it is kilometers to one decimal, e.g. 2500 gives
     * 2.5km.
     */
    public String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) return "";
        if (distanceMeter < 1000) return (int) distanceMeter + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder body = new StringBuilder();
        if (height > 0) body.append(height).append("cm");
        if (weight > 0) {
            if (body.length() > 0) body.append(", ");
            body.append(weight).append("kg");
        }
        return body.toString();
    }

    /**
     * Same rule as getDistanceText.
     */
    public String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /**
     * The percent is clamped to 0–100 before multiplying, and integer division drops the
     * remainder, e.g. (999, 85) gives 84915 / 100 = 849.
     */
    private int getVipPackagePrice(int originPrice, int discountPercent) {
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * Same arithmetic as getVipPackagePrice.
     */
    protected int calculateDiscountPrice(int originPrice, int discountPercent) {
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * Praising adds one, while unpraising subtracts one but stops at 0.
     */
    protected int updatePraiseCount(int praiseCount, boolean isPraised) {
        return isPraised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    /**
     * A maxLength of 0 or less disables the limit. A longer name keeps maxLength characters plus
     * "...", so the result can be three characters over maxLength.
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    /**
     * Negative durations count as 0, and the hour field appears only when it is non-zero. For
     * example, 75 gives 01:15 and 3725 gives 1:02:05.
     */
    private String formatCallDuration(int durationSeconds) {
        int seconds = Math.max(durationSeconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Needs exactly six characters that Character.isDigit accepts.
     */
    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Same rules as formatHeightWeight, but the parts are joined with " / ".
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder body = new StringBuilder();
        if (height > 0) body.append(height).append("cm");
        if (weight > 0) {
            if (body.length() > 0) body.append(" / ");
            body.append(weight).append("kg");
        }
        return body.toString();
    }

    /**
     * A null or empty URL, or a width of 0 or less, returns the URL untouched. The parameter is
     * joined with "&" if the URL already has a "?", else with "?". For example, width 300 on a.jpg
     * gives a.jpg?x-oss-process=image/resize,w_300.
     */
    public String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String split = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + split + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * The long cast keeps price times count from wrapping around as an int.
     */
    protected boolean isBalanceEnough(long balanceCent, int giftPrice, int count) {
        return balanceCent >= (long) giftPrice * count;
    }
}
