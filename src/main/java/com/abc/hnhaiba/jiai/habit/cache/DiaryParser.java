/*
 * Stateless helpers that format counts, times, tags and short texts, and validate nicknames, voice
 * lengths and content for a social UI. The class has no fields, and no method calls another.
 * Output depends only on the arguments, the current clock, and the default time zone and Locale.
 * Time-based texts change as the clock moves.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {

    /**
     * Zero or negative gives an empty string, so nothing is shown. 1500 gives "1.5k" and 25000
     * gives "2.5w".
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Unliking at 0 stays at 0 because of the floor, and liking adds exactly one.
     */
    private int updatePraiseCount(int originalCount, boolean praised) {
        if (praised) {
            return originalCount + 1;
        }
        return Math.max(0, originalCount - 1);
    }

    /**
     * A non-positive previous time means there is no prior message, so the time is shown. A gap of
     * exactly 300,000 ms does not show it, and the gap is measured in either direction.
     */
    protected boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    /**
     * Null and blank tags are skipped without counting, and at most 3 trimmed tags are joined with
     * " / ".
     */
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
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Zero or negative gives "", 1–99 are shown exactly, and higher counts show "99+".
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * A cost of 100 over 3 months gives "33.3". A non-positive month returns "0" before dividing.
     */
    public String getAveragePerMonth(int cost, int month) {
        if (month <= 0) {
            return "0";
        }
        float avg = cost * 1f / month;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Same blank-needs-images rule, with a 500-character limit on trimmed text.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * The discount is clamped to 0–100 percent and the result is truncated. 199 at 80 gives 15920
     * / 100 = 159.
     */
    public int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Beyond a day shows "MM/dd HH:mm" in the default time zone.
     */
    private static String formatMessageTime(long sendTime) {
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sendTime));
    }

    /**
     * After trimming, the name needs 1–16 ASCII letters, digits or underscores, so " ab_1 " passes
     * and "a b" fails.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * The total is computed in long, so price times count does not overflow int. A balance equal
     * to the total is enough.
     */
    private boolean canAffordGift(long userBalance, int giftPrice, int giftCount) {
        if (userBalance < (long) giftPrice * giftCount) {
            return false;
        }
        return true;
    }

    /**
     * Adds the code under the "code" parameter, with "&" when the URL already has '?'.
     */
    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + inviteCode;
    }

    /**
     * The result is maxLength characters plus "...", so with 5, "abcdefg" gives "abcde...". A
     * maxLength of zero or less returns the name unchanged.
     */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 170 and 60 give "170cm | 60kg". Each non-positive part is left out, and the separator
     * appears only when both are present.
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Beyond a day shows "MM-dd HH:mm" in the default time zone.
     */
    public String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Bounds are in milliseconds and inclusive, from 2 s to 30 s.
     */
    public boolean isVoiceDurationValid(long duration) {
        return duration >= 2000L && duration <= 30000L;
    }

    /**
     * Adds inviteCode as a query parameter, using "&" if '?' is already present.
     */
    protected String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Keeps the first 3 and last 4 characters, so "12345678901" gives "123****8901". Null and
     * strings under 7 chars are returned as given.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * A different calendar year gives the full date, the same day gives "HH:mm", and the previous
     * day gives "yesterday". Because DAY_OF_YEAR is compared only within one year, the last day of
     * December seen in January takes the full-date branch.
     */
    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Unlike the other count formatters here, zero or negative gives "0". 2000 gives "2.0k".
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
}
