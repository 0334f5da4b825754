/*
 * Stateless helpers that work out star sign and age from dates, and build badge and like-count
 * text, share links and image-resize URLs. They also check membership expiry, greeting cooldowns,
 * message recall, post content and list paging. The only call between members is resolveZodiacSign
 * delegating to getConstellation; every other method stands alone. Several rules repeat ones in
 * FootprintManager with different limits: 20 greetings and a 60-second gap instead of 5 and 30
 * seconds, a five-minute recall window instead of two, and 200 characters instead of 140.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.util.Calendar;
import java.util.Locale;

public class FootprintParser {

    /**
     * Zero or negative gives an empty string, and anything above 99 becomes "99+".
     */
    private static String getUnreadBadgeText(final int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static String getConstellation(final int month, final int day) {
        if (month <= 0 || month > 12) return "";
        final String[] constellations = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Month 6, day 21 is below dates[5] = 22 and stays "Gemini", while day 22 moves to index
        // 6, "Cancer".
        final int[] dates = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= dates[index]) {
            index = month % 12;
        }
        return constellations[index];
    }

    /**
     * Non-positive birth times give 0 before any calendar work.
     */
    public static int getAgeFromBirthday(final long birthday) {
        if (birthday <= 0) return 0;
        final Calendar now = Calendar.getInstance();
        final Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        // One year is taken off while this year's birthday month and day are still ahead, so
        // someone born in August is 23 in March, 24 calendar years later. A future birthday gives
        // a negative age, which Math.max turns into 0.
        if (now.get(Calendar.MONTH) < bd.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == bd.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < bd.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String resolveZodiacSign(final int month, final int day) {
        return getConstellation(month, day);
    }

    private String buildShareLink(final String url, final String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        final String connector = url.contains("?") ? "&" : "?";
        // Joins with "&" when the URL already has a "?", as in FootprintManager.appendInviteCode,
        // but the parameter here is "from".
        return url + connector + "from=" + inviteCode;
    }

    public boolean isMemberExpired(final long expireTimeSec) {
        // Non-positive values count as expired. Otherwise the argument is compared directly with
        // current milliseconds.
        return expireTimeSec <= 0 || expireTimeSec < System.currentTimeMillis();
    }

    private static String getVipLevelName(final int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Keeps up to four trimmed, non-blank tags joined by " / ". Null and blank entries are skipped
     * and not counted.
     */
    private String buildUserTagText(final String[] tags) {
        if (tags == null || tags.length == 0) return "";

        final StringBuilder result = new StringBuilder();
        int count = 0;
        for (final String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(" / ");
            }
            result.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return result.toString();
    }

    private String appendImageResizeParam(final String url, final int width) {
        // A null or empty URL, or a non-positive width, returns the URL unchanged, null included.
        // So "/a.jpg" with 200 gives "/a.jpg?imageView2/2/w/200".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * Same rule as getUnreadBadgeText, but the cap is "999+".
     */
    public static String buildBadgeLabel(final int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    public boolean isMomentContentValid(final String content, final int imageCount) {
        final String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * Works in seconds: current millis are divided by 1000, at least 60 seconds must have passed,
     * and there can be at most 20 greetings.
     */
    public boolean isGreetCooldownFinished(final long lastGreetTimeSec, final int greetCount) {
        if (greetCount >= 20) return false;
        final long now = System.currentTimeMillis() / 1000;
        return now - lastGreetTimeSec >= 60;
    }

    /**
     * Same limits as isGreetCooldownFinished, but lastSendTimeMs is compared in milliseconds.
     */
    private static boolean canSendGreeting(final long lastSendTimeMs, final int sendCount) {
        if (sendCount >= 20) {
            return false;
        }
        final long now = System.currentTimeMillis();
        return now - lastSendTimeMs >= 60 * 1000L;
    }

    /**
     * The five-minute window is inclusive, and non-positive send times are refused.
     */
    public boolean isMessageRecallable(final long sendTimeMs) {
        if (sendTimeMs <= 0) return false;
        final long now = System.currentTimeMillis();
        return now - sendTimeMs <= 5 * 60 * 1000;
    }

    protected String getMessageTypeLabel(final int msgType) {
        switch (msgType) {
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
     * True once the last visible position reaches the final index, so 10 items with position 9
     * gives true. An empty list always gives false.
     */
    public static boolean canLoadMore(final int lastVisiblePosition, final int itemCount) {
        return itemCount > 0 && lastVisiblePosition >= itemCount - 1;
    }

    /**
     * The product is taken in long so it does not wrap, but the inputs are not clamped.
     */
    protected boolean canAffordGift(final long balance, final int giftPrice, final int giftCount) {
        return balance >= (long) giftPrice * giftCount;
    }

    private static int computeLikeCountAfterToggle(final int likeCount, final boolean liked) {
        if (liked) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }

    private static String formatVoiceDuration(final int durationSec) {
        final int sec = Math.max(durationSec, 0);
        final int hour = sec / 3600;
        final int min = (sec % 3600) / 60;
        final int second = sec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, second);
        }
        return String.format(Locale.US, "%02d:%02d", min, second);
    }

    /**
     * Unlike DiaryPresenter.formatLikeCount, zero or negative gives an empty string rather than
     * "0".
     */
    public static String formatLikeCount(final int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }
}
