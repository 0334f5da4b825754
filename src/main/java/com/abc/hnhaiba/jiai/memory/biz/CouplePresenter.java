/*
 * Stateless helpers that format body stats, times, counts, prices and expiry dates, build share
 * links and chat ids, compute progress and paging offsets, and check phone numbers and nicknames.
 * The class has no fields and no method calls another, so calls need no order. Fallbacks differ
 * between similar helpers: parseSafeInt returns 1 on bad input while parseGiftCount returns 0.
 * Time output follows the current clock and the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CouplePresenter {

    /**
     * Each part is skipped when not positive, and the comma appears only when both do.
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * The nickname is not trimmed but sex and avatar must have non-space content. Tags add 5 each
     * up to six, and the total is capped at 100.
     */
    public int getInfoCompleteness(String nickname, String sex, String avatar, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (sex != null && !sex.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String formatMomentPublishTime(long serverTime) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(serverTime);
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Compared only within the same year. 0 shows hour and minute, 1 shows "yesterday", and
        // other gaps or future days show month and day.
        int dayOfYear = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOfYear == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator is & if the base already holds a query and ? otherwise; the code goes in
        // under "from" without URL encoding.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    public static int calculateExpPercent(long exp, long expRoot, long expMax) {
        // A range that is empty or reversed counts as full and avoids dividing by zero.
        if (expMax <= expRoot) return 100;
        // Progress within the level, clamped to 0–100: exp 150 between 100 and 300 gives 50 * 100
        // / 200 = 25.
        return (int) Math.max(0, Math.min(100, (exp - expRoot) * 100L / (expMax - expRoot)));
    }

    protected int getNextPageOffset(int index, int size) {
        // Negative inputs count as 0, so index 20 and size 10 give 30.
        return Math.max(index, 0) + Math.max(size, 0);
    }

    protected boolean checkMobileNumber(String mobile) {
        // matches needs the whole string: eleven digits, starting with 1 and then 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean nextLiked) {
        return nextLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static int parseSafeInt(String value) {
        // Blank, null or non-numeric input, and numbers outside the int range, fall back to 1
        // rather than 0.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String formatLikeCount(int praiseCount) {
        // Non-positive counts show "0"; the k and w tiers round to one decimal.
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000F);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000F);
    }

    public static String joinProfileTags(String[] showTags) {
        if (showTags == null || showTags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : showTags) {
            // Null or blank tags are skipped without using a slot. The rest are trimmed and joined
            // with " | ", and the loop stops after four kept tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private static String formatConversationTime(long serverTime) {
        long delta = System.currentTimeMillis() - serverTime;
        if (delta < 60 * 1000L) return "just now";
        if (delta < 60 * 60 * 1000L) return (delta / (60 * 1000L)) + " min ago";
        if (delta < 24 * 60 * 60 * 1000L) return (delta / (60 * 60 * 1000L)) + " h ago";
        // A future time shows "just now". Whole units are truncated, and from one day on month,
        // day and time are shown.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(serverTime));
    }

    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Above 99 the text is "99+"; zero or negative gives an empty string.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000F);
        return String.format(Locale.US, "%.1fw", commentCount / 10000F);
    }

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming; beyond 12 characters the first 12 are kept with
        // "...".
        if (clean.length() > 12) {
            return clean.substring(0, 12) + "...";
        }
        return clean;
    }

    public String getPrivateChatId(String memberName, String friendUsername) {
        if (memberName == null || friendUsername == null) return "";
        // The two names are ordered by String.compareTo, so both sides get the same id: "bob" and
        // "amy" give "amy:bob". Equal names give "name:name".
        return memberName.compareTo(friendUsername) < 0
                ? memberName + ":" + friendUsername
                : friendUsername + ":" + memberName;
    }

    private String formatPriceText(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100D);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    private static boolean checkNicknameLegal(String value) {
        if (value == null) return false;
        String trimmed = value.trim();
        // One to twenty characters after trimming, made only of ASCII letters, digits and
        // underscore.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A non-positive time gives an empty string; otherwise the date is shown in the default time
     * zone.
     */
    public static String getMemberExpireText(long photoCosttime) {
        if (photoCosttime <= 0L) return "";
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(photoCosttime));
    }
}
