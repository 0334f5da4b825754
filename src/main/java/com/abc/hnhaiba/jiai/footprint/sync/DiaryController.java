package com.abc.hnhaiba.jiai.footprint.sync;

import java.util.Locale;

/**
 * Formatting and validation helpers for chat, profile and payment data.
 */
public class DiaryController {

    /**
     * A message can be recalled within 2 minutes of sending.
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The limit is inclusive at 120000 ms. A send time ahead of the clock also passes.
        return (now - sendTime) <= 120000;
    }

    /**
     * Describes how long ago the user was last active; under 10 minutes counts as online.
     */
    public static String getOnlineStatusText(long lastLoginTime) {
        // Minutes are truncated, so anything under 10 full minutes, including a future time, shows
        // "Online".
        long diffMinutes = (System.currentTimeMillis() - lastLoginTime) / (1000 * 60);
        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Checks that the balance covers gift price times count.
     */
    private boolean canAffordGift(long userBalance, int giftPrice, int giftCount) {
        // The cast to long happens before multiplying, so the total cost is computed in long.
        return userBalance >= (long) giftPrice * giftCount;
    }

    /**
     * Truncates a nickname longer than maxLength and appends an ellipsis; null becomes empty.
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns truncation off.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Moment text is valid if at most 140 characters; empty text needs at least one image.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // This limit is 140 characters, while CoupleReporter.checkPostContent allows 500.
        return trimmed.length() <= 140;
    }

    /**
     * Western zodiac sign for a month and day; empty for an invalid month.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day equal to the boundary belongs to the next sign, and month % 12 wraps December to
        // index 0 (Capricorn).
        int idx = day < boundary[month - 1] ? month - 1 : month % 12;
        return signs[idx];
    }

    /**
     * Formats seconds as mm:ss, or h:mm:ss from one hour on.
     */
    private String formatVoiceDuration(int durationSeconds) {
        int clamped = Math.max(durationSeconds, 0);
        int hours = clamped / 3600;
        int minutes = (clamped % 3600) / 60;
        int seconds = clamped % 60;
        if (hours > 0) {
            // Hours are not zero-padded: 3725 gives "1:02:05", and 125 gives "02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Format phone number for display, masking all but the first 3 and last 4 digits.
     */
    protected String formatDisplayPhone(String mobile) {
        // Null or short input is returned unchanged, so null stays null.
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * System conversations use a "sys_" prefix or the id "10001".
     */
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The prefix and id differ from CoupleValidator's "system_" and "10000".
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

    /**
     * Next page offset: sum of both values, each clamped at zero.
     */
    public int getNextPageOffset(int lastResultCount, int pageSize) {
        // Negative values count as zero.
        return Math.max(lastResultCount, 0) + Math.max(pageSize, 0);
    }

    /**
     * Returns the praise count after a praise or unpraise, never below zero.
     */
    private int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Joins up to 3 non-blank profile tags, trimmed, separated by ", ".
     */
    private static String joinProfileTags(String[] interestTags) {
        if (interestTags == null || interestTags.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int accepted = 0;
        for (String tag : interestTags) {
            // Blank tags are skipped and don't count toward the limit of 3.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (accepted > 0) {
                result.append(", ");
            }
            result.append(tag.trim());
            accepted++;
            if (accepted >= 3) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * A legal nickname has 1-12 letters, digits or underscores after trimming.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, so surrounding spaces are allowed but inner
        // spaces fail the pattern. Only ASCII letters pass.
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Call cost: duration rounded up to whole minutes times the per-minute rate.
     */
    private static long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Any started minute is billed in full: 61 s gives 2 minutes.
        int billableMinutes = (durationSeconds + 59) / 60;
        return (long) billableMinutes * ratePerMinute;
    }

    /**
     * Formats cents as a yuan amount, dropping a trailing ".00".
     */
    public static String formatCentToYuan(long cents) {
        String yuan = String.format(Locale.US, "%.2f", cents / 100.0);
        // Only an exact ".00" is removed: 1000 gives "10", and 1050 gives "10.50".
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * Formats cents as a yuan amount, dropping a trailing ".00".
     */
    private String formatPriceText(long amountCents) {
        String yuan = String.format(Locale.US, "%.2f", amountCents / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * Call charge: duration rounded up to whole minutes times the per-minute rate.
     */
    public static long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        int billableMinutes = (durationSeconds + 59) / 60;
        return (long) billableMinutes * ratePerMinute;
    }

    /**
     * Gender label for "M"/"F" codes, case-insensitive.
     */
    private String getGenderText(String gender) {
        // A null gender matches neither code and gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Truncates a nickname longer than maxLength and appends an ellipsis; null becomes empty.
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns truncation off.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Check if there are more pages to load.
     */
    private boolean canLoadMore(int currentCount, int returnedCount) {
        return returnedCount > 0 && currentCount >= returnedCount;
    }
}
