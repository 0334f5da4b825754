/*
 * Helpers for paging, VIP renew prompts, chat message labels, profile text and simple checks such
 * as recall windows and voice length. Each method is independent of the others, and the class
 * keeps no fields. Several methods share names with ones in PromisePresenter and PromiseValidator,
 * and some of these use their own thresholds or formats, so each copy has to be read on its own.
 * Elapsed-time checks read the system clock on each call.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceController {
    /**
     * Negative inputs count as 0, so (-5, 20) gives 20 and (40, -1) gives 40.
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        if (currentOffset < 0) {
            currentOffset = 0;
        }
        if (pageSize < 0) {
            pageSize = 0;
        }
        return currentOffset + pageSize;
    }

    /**
     * Uses dashes, where the PromiseValidator version uses dots.
     */
    public String formatVipExpireDate(final long expireTimeMillis) {
        if (expireTimeMillis <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireTimeMillis));
    }

    private String getDistanceText(final double distanceMeter) {
        if (distanceMeter < 0D) {
            return "";
        }
        if (distanceMeter < 1000D) {
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000D);
    }

    /**
     * A send time of zero or less is never recallable; otherwise the window is five minutes,
     * inclusive.
     */
    public static boolean canRecallMessage(final long msgSendTimeMs) {
        if (msgSendTimeMs <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - msgSendTimeMs <= 5 * 60 * 1000L;
    }

    /**
     * Extracts tags the same way as PromisePresenter.parseHashTags, so "#a #a" gives a twice.
     */
    public static String[] extractTopicTags(final String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        final ArrayList<String> hashtags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            hashtags.add(matcher.group(1));
        }
        return hashtags.toArray(new String[0]);
    }

    /**
     * Returns "0" for zero or less, where the static version in PromiseValidator returns an empty
     * string.
     */
    public String formatCommentCount(final int rawCount) {
        if (rawCount <= 0) {
            return "0";
        }
        if (rawCount < 1000) {
            return String.valueOf(rawCount);
        }
        if (rawCount < 10000) {
            float k = rawCount / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = rawCount / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Keeps the first three and last four characters around four stars, so 13812345678 gives
     * 138****5678. Null or fewer than seven characters is returned unchanged.
     */
    public static String maskPhoneNumber(final String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Past a day, it shows year-month-day with no time.
     */
    private String formatMessageTime(final long timestampMillis) {
        final long delta = System.currentTimeMillis() - timestampMillis;
        if (delta < 60_000L) {
            return "just now";
        }
        if (delta < 3_600_000L) {
            return (delta / 60_000L) + " min ago";
        }
        if (delta < 86_400_000L) {
            return (delta / 3_600_000L) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestampMillis));
    }

    /**
     * Scores the same way as calculateProfileCompletion in PromisePresenter. For example, a name
     * and avatar with level 2 give 20 + 30 + 10 = 60.
     */
    private static int getInfoCompleteness(final String userImgUrl,
                                           final String nickName,
                                           final String signature,
                                           final int intimacyLevel) {
        final int basicInfoScore = (nickName != null && !nickName.trim().isEmpty()) ? 20 : 0;
        final int avatarScore = (userImgUrl != null && !userImgUrl.isEmpty()) ? 30 : 0;
        final int signatureScore = (signature != null && !signature.trim().isEmpty()) ? 20 : 0;
        final int levelScore = Math.min(intimacyLevel, 6) * 5;
        return Math.min(basicInfoScore + avatarScore + signatureScore + levelScore, 100);
    }

    /**
     * Codes 1 to 5 map to bracketed labels. Any other code, including 0, gives an empty string.
     */
    public static String getMessageTypeLabel(final int contentType) {
        switch (contentType) {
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
     * Treats up to 9 whole minutes as Online, a wider window than the 3 minutes in
     * PromisePresenter.formatLastActiveTime.
     */
    public static String getOnlineStatusText(final long epochTimeMillis) {
        final long deltaMinutes = (System.currentTimeMillis() - epochTimeMillis) / 60_000;
        if (deltaMinutes < 10) {
            return "Online";
        } else if (deltaMinutes < 60) {
            return "Active " + deltaMinutes + " min ago";
        } else if (deltaMinutes < 60 * 24) {
            return "Active " + (deltaMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * True only while the VIP is still active and ends within seven days, inclusive. An expired
     * VIP or one ending further out gives false.
     */
    public static boolean shouldShowRenewTip(final long vipExpireTimeMs) {
        final long remainMs = vipExpireTimeMs - System.currentTimeMillis();
        return remainMs > 0 && remainMs <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Each part appears only when positive, and the comma appears only between two parts: (170, 0)
     * gives 170cm and (170, 60) gives 170cm, 60kg.
     */
    public static String formatHeightWeight(final int heightCm, final int weightKg) {
        final StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * Past a day, it shows month/day and time without the year.
     */
    protected String formatConversationTime(long utcTimeMillis) {
        final long delta = System.currentTimeMillis() - utcTimeMillis;
        if (delta < 60_000L) {
            return "just now";
        }
        if (delta < 3_600_000L) {
            return (delta / 60_000L) + " min ago";
        }
        if (delta < 86_400_000L) {
            return (delta / 3_600_000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(utcTimeMillis));
    }

    /**
     * Steps the same way as PromisePresenter.getIntimacyLevel, but with different thresholds. For
     * example, 70 gives 2 here and 1 there.
     */
    private static int resolveClosenessLevel(int closeness) {
        final int[] closenessLvThreshold = {10, 65, 232, 520, 1314};
        int level = 0;
        for (int i = 0; i < closenessLvThreshold.length && closeness >= closenessLvThreshold[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * isLiked is the state after the toggle: true adds one, and false removes one but never goes
     * below 0.
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * When there is no earlier message (time 0 or less), a divider is always shown. Otherwise a
     * gap of more than three minutes in either direction shows one, and exactly three minutes does
     * not.
     */
    public boolean shouldShowTimeDivider(long lastTimeMillis, long currentTimeMillis) {
        if (lastTimeMillis <= 0) {
            return true;
        }
        return Math.abs(currentTimeMillis - lastTimeMillis) > 3 * 60 * 1000L;
    }

    /**
     * Counts UTF-16 chars, and a limit of zero or less turns cutting off. For example,
     * ("abcdefgh", 5) gives "abcde...".
     */
    private static String limitNicknameLength(final String rawNickName, final int maxWordCount) {
        if (rawNickName == null) {
            return "";
        }
        if (maxWordCount <= 0 || rawNickName.length() <= maxWordCount) {
            return rawNickName;
        }
        return rawNickName.substring(0, maxWordCount) + "...";
    }

    /**
     * The long cast keeps the product from overflowing int.
     */
    private boolean isBalanceEnough(long userBalance, int singlePrice, int giftCount) {
        return userBalance >= (long) singlePrice * giftCount;
    }

    /**
     * Accepts 2 to 15 seconds inclusive, while the TraceParser version accepts 1 to 30.
     */
    public boolean isVoiceDurationValid(long voiceDurationMs) {
        return voiceDurationMs >= 2_000L && voiceDurationMs <= 15_000L;
    }
}
