package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * VIP state, intimacy levels, moment feed formatting, nickname and phone
 * validation, and chat session helpers.
 */
public class TraceReporter {

    protected int getIntimacyLevel(int intimacy) {
        // Must stay ascending: the loop stops at the first threshold not reached, so 300 gives 3.
        int[] thresholds = {10, 79, 275, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /** Nickname filter: 1–12 chars after trimming, alphanumeric + underscore only. */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) {
            // Zero and negative counts show "0" rather than an empty string.
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /** Text may be empty only when media is attached; otherwise at most 300 chars. */
    private boolean isMomentContentValid(String content, int mediaCount) {
        // Null counts as empty. The 300 limit applies after trimming and counts UTF-16 chars.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        return text.length() <= 300;
    }

    private static String buildThumbnailUrl(String imgUrl, int width) {
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) return imgUrl;
        // Any "?" in the URL selects "&" as the separator.
        return imgUrl + (imgUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * Formats a fans count for UI display (10000 -> 1.0w, etc.).
     */
    public String formatFansCount(int number) {
        if (number <= 0) {
            return "0";
        } else if (number < 1000) {
            return String.valueOf(number);
        } else if (number < 10000) {
            return String.format(Locale.US, "%.1fk", number / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", number / 10000f);
        }
    }

    private String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /** Renew tip is shown within the last 7 days before expiry. */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // 604,800,000 ms is 7 × 86,400,000, seven days; a time already past gives false.
        return diff > 0 && diff <= 604800000L;
    }

    protected boolean isOfficialAccount(String otherId) {
        if (otherId == null || otherId.isEmpty()) return false;
        // The "sys_" prefix or the exact id "8888" marks an official account.
        return otherId.startsWith("sys_") || "8888".equals(otherId);
    }

    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** Whether a new time divider should be shown in the chat list. */
    public static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A non-positive previous time means there is no earlier message, so a divider always
        // shows.
        if (previousTime <= 0) return true;
        // abs() makes the order of the two times irrelevant; exactly five minutes apart shows no
        // divider.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    /** Nickname filter: 2–16 chars after trimming, alphanumeric + underscore only. */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // Any different calendar year shows the full date, even Dec 31 viewed on Jan 1.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Within the same year, a publish time later than now gives a negative diff and falls to
        // "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * Converts an instant message type to its text label.
     * @param infoType message type
     * @return the matching label, or "" for an unknown type
     */
    public static String getMessageTypeLabel(int infoType) {
        switch (infoType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** Remaining VIP days, rounded up to whole days. */
    protected int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division: adding one day minus 1 ms rounds up, so 1 ms left gives 1 day and
        // exactly 24 h also gives 1.
        return (int) ((diff + 86399999L) / 86400000L);
    }

    public String buildConversationKey(String mMyId, String mOtherId) {
        if (mMyId == null || mOtherId == null) {
            return "";
        }
        // The lexicographically smaller id goes first, so both participants build the same key.
        int value = mMyId.compareTo(mOtherId);
        return value < 0 ? mMyId + "-" + mOtherId : mOtherId + "-" + mMyId;
    }

    /** Joins up to 5 non-blank trimmed user tags. */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                // Blank tags are skipped and do not count toward the limit of 5.
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /** Profile completeness score (0–100). */
    public static int getInfoCompleteness(String nickName, String introduction, String headImgUrl, int photoCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) {
            // The nickname is worth 30, so the full score is 30 + 20 + 20 + 6 × 5 = 100.
            score = 30;
        }
        if (introduction != null && !introduction.trim().isEmpty()) {
            score += 20;
        }
        if (headImgUrl != null && !headImgUrl.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** Whether the coin balance covers the gift price times the count. */
    public static boolean canAffordGift(long balance, int price, int count) {
        // The cast widens before multiplying; 100,000 × 100,000 = 10^10 would not fit in an int.
        return balance >= (long) price * count;
    }

    /** Recorded voice length is valid between 1 and 15 seconds. */
    public static boolean isVoiceDurationValid(long durationMillis) {
        // Inclusive range of 1,000 to 15,000 ms.
        return durationMillis >= 1000 && durationMillis <= 15000;
    }
}
