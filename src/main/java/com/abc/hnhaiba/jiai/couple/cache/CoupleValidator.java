/*
 * Checks and formats user input and display values: phone numbers, nicknames, post content, gift
 * payments, greeting limits, chat dividers and counts. The class has no fields and no method calls
 * another, so calls can be made in any order. Results depend only on arguments, apart from methods
 * that read the system clock or the default locale and time zone. Null or out-of-range input gives
 * an empty string, false or an unchanged value rather than an exception.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleValidator {

    /**
     * A max of zero or less turns truncation off; otherwise the result can be max plus three
     * characters long.
     */
    public String limitNicknameLength(String nickname, int max) {
        if (nickname == null) {
            return "";
        }
        if (max <= 0 || nickname.length() <= max) {
            return nickname;
        }
        return nickname.substring(0, max) + "...";
    }

    private String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(postTime.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return formatter.format(postTime.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return formatter.format(postTime.getTime());
    }

    /**
     * A missing previous time always shows a divider; otherwise the gap must exceed three minutes,
     * either way.
     */
    public static boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > 180000L;
    }

    /**
     * The literal is the receiver, so null gives "Unknown"; "m" and "M" both give "Male".
     */
    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * The daily cap of five greetings is checked first; under it, at least 60 seconds must have
     * passed since the last greeting.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60000L;
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 300;
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    /**
     * matches needs the whole string: eleven digits, starting with 1 and then 3 to 9.
     */
    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Float division, one decimal: 10 notes over 3 months gives "3.3"; no months gives "0".
     */
    private String calculateMonthlyAverage(int totalNoteCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        float average = (float) totalNoteCount / monthCount;
        return String.format(Locale.US, "%.1f", average);
    }

    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Caps the label at "999+" and shows nothing for zero or less.
     */
    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Zero shows nothing; 1500 gives "1.5k" and 23000 gives "2.3w".
     */
    protected String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private String formatVisitorCount(int count) {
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
     * True only when expiry is still ahead and at most one day away.
     */
    private boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    public int calculateNextOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Ordering the ids makes both users produce the same key: ("b", "a") and ("a", "b") both give
     * "a_b".
     */
    private String buildConversationKey(String currentUid, String targetUid) {
        if (currentUid == null || targetUid == null) {
            return "";
        }
        if (currentUid.compareTo(targetUid) < 0) {
            return currentUid + "_" + targetUid;
        }
        return targetUid + "_" + currentUid;
    }

    private boolean canAffordGift(long diamond, int giftPrice, int giftCount) {
        return diamond >= (long) giftPrice * giftCount;
    }

    /**
     * Accepts 1000 to 60000 ms, inclusive at both ends.
     */
    public boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 60000;
    }
}
