/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, and that
 * check user input such as mobile numbers, verification codes, post text and voice length. The
 * class has no fields and no method calls another, so each can be used alone and in any order.
 * shouldShowRenewTip and formatMomentPublishTime read the system clock, and the latter also uses
 * the default locale and time zone, so their results depend on when and where they run.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryManager {
    /**
     * Zero or negative counts give an empty string, and counts below 1000 are shown as they are.
     * Up to 9999 the count is divided by 1000 to one decimal with "k", e.g. 2500 gives 2.5k. From
     * 10000 it is divided by 10000 with "w", e.g. 12000 gives 1.2w. Locale.US keeps the decimal
     * point a dot.
     */
    private String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Each part is added only when positive, and the separator only when both parts are present,
     * e.g. (170, 60) gives "170cm | 60kg", (0, 60) gives "60kg" and (0, 0) gives an empty string.
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm");
        if (weight > 0) {
            if (info.length() > 0) info.append(" | ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * Negative values fall into the first branch and are clamped to 0. For example, 1500 gives
     * 1.5k and 2500000 gives 2.5m.
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public boolean checkMobileNumber(String mobile) {
        // matches() tests the whole string, so the input must be exactly 11 digits: a 1, then 3 to
        // 9, then nine more digits.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * True only when the end time lies in the future and is at most 24 hours away. The L suffix
     * makes the product a long.
     */
    public static boolean shouldShowRenewTip(long vipEndTime) {
        long remain = vipEndTime - System.currentTimeMillis();
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Liking adds one, while unliking subtracts one but stops at 0.
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean afterToggleLiked) {
        return afterToggleLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Keeps the first three and last four characters with four asterisks between, e.g. 13812345678
     * gives 138****5678. Null or strings shorter than 7 characters come back unchanged.
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Any type outside 1 to 5, including 0 and negatives, maps to an empty string.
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
     * Picks a format by calendar distance from now in the default time zone. A different year
     * gives the full date and the same day of the year gives only the time. One day earlier gives
     * "yesterday", and any other offset in the same year, future days included, gives month and
     * day.
     */
    public static String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Needs exactly six characters that Character.isDigit accepts; that method also counts Unicode
     * digits from other scripts.
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Same masking as maskPhoneNumber, but callable without an instance.
     */
    public static String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * The avatar counts when it is non-empty, while the introduction and monologue count only if
     * they hold non-whitespace. For example, an avatar plus 2 tags with blank text fields gives 30
     * + 10 = 40.
     */
    private int calculateProfileCompletion(String avatarUrl, String introduction, String monologue, int tagCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (introduction != null && !introduction.trim().isEmpty()) score += 20;
        if (monologue != null && !monologue.trim().isEmpty()) score += 20;
        // Each tag adds 5, up to 6 tags. The highest reachable score is 30 + 2 × 20 + 30 = 100,
        // and a negative tagCount lowers the score.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Null and blank entries are skipped without using a slot, and at most three trimmed tags are
     * joined. For example, {" a ", null, "", "b"} gives "a | b".
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Blank text is accepted only with at least one image. Otherwise the trimmed text must be at
     * most 500 characters, whatever the image count.
     */
    private boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    /**
     * Same rules as formatHeightWeight, but the parts are joined with ", ".
     */
    protected String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder body = new StringBuilder();
        if (heightCm > 0) body.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (body.length() > 0) body.append(", ");
            body.append(weightKg).append("kg");
        }
        return body.toString();
    }

    /**
     * Same rule as checkPostContent, with a 200-character limit.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    /**
     * A negative offset or page size counts as 0, e.g. (20, 10) gives 30 and (-5, 10) gives 10.
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Newlines become spaces before trimming. Text longer than 12 characters is cut to 12 plus
     * "...", so the result is 15 characters.
     */
    public static String getLastMessageDigest(String rawText) {
        if (rawText == null) return "";
        String text = rawText.replace("\n", " ").trim();
        return text.length() > 12 ? text.substring(0, 12) + "..." : text;
    }

    /**
     * The cast makes the multiplication run in long, so a large price times quantity doesn't wrap
     * around as an int.
     */
    protected boolean isBalanceEnough(long balance, int price, int quantity) {
        return balance >= (long) price * quantity;
    }

    /**
     * Both bounds are inclusive, from 1 to 30 seconds given in milliseconds.
     */
    public boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
