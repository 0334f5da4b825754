package com.abc.hnhaiba.jiai.habit.view;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Diary Surface > Utility Helper
 * Provides cross-feature helper functions for business, validation, and presentation logic
 */
public class DiaryReporter {

    /**
     * Returns whether the current balance can pay for the selected gift quantity
     */
    public boolean isBalanceEnough(long balance, int giftPrice, int quantity) {
        // Widening giftPrice to long before multiplying keeps a product such as 100000 × 30000
        // from overflowing int.
        return balance >= (long) giftPrice * quantity;
    }

    /**
     * Returns the recommended grid spans for 1, 2 or 4, or other image counts
     */
    public int getImageGridSpan(int imageCount) {
        // Zero or negative counts get one column; 3 and 5 or more get 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Returns whether the current account is an official account by user ID rules
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // System accounts use the system_ prefix
        return userId.startsWith("system_")
                || "10000".equals(userId);
    }

    /**
     * Parses user level from string and defaults to 1 when invalid
     */
    public static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Formats comment count into a friendly string such as 1.2k or 1.5w
     */
    public String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // Locale.US keeps the decimal point a dot on every device. One decimal is kept with
            // rounding, so 1234 gives "1.2k" and 15000 gives "1.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * Resolves the image grid column count from image count
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        if (imageCount <= 1) {
            return 1;
        }
        return 3;
    }

    /**
     * Formats the VIP expire date as yyyy.MM.dd
     */
    public String formatVipExpireDate(long timestamp) {
        // A non-positive timestamp gives an empty string without the "Valid until" prefix.
        if (timestamp <= 0) {
            return "";
        }
        // A new SimpleDateFormat per call avoids sharing an instance, which is not thread-safe.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(timestamp));
    }

    /**
     * Returns whether post content is valid and not exceeding 500 characters
     */
    private boolean checkPostContent(String content, int imageCount) {
        // Null counts as empty. Length is measured after trimming, so surrounding spaces don't
        // count toward the 500 limit.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Allow publish when there are images but no text content
            return imageCount > 0;
        }
        int maxLength = 500;
        return trimmed.length() <= maxLength;
    }

    /**
     * Formats the VIP badge text by level
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            // Levels above 2 carry their number, so level 3 shows "SVIP3".
            return "SVIP" + vipLevel;
        }
    }

    /**
     * Builds the body information text from height and weight
     */
    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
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
     * Calculates the profile completeness score capped at 100
     */
    public static int getInfoCompleteness(String avatar, String nickname, String bio, int tagCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Tags add 5 each for up to 6 tags, so a full profile with 6 or more tags scores 70 + 30 =
        // 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Returns the digest placeholder for non-text message types
     */
    protected String resolveMessageDigest(int messageType) {
        switch (messageType) {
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
                // Any type other than 1 to 5 gives an empty string.
                return "";
        }
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so price 30 with count 0
     * totals 30. The long cast keeps large products from overflowing int.
     */
    private static long calculateGiftTotal(int giftPrice, int giftCount) {
        // Gift total equals per gift price times selected count
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * Truncates a nickname and appends an ellipsis when it exceeds the max length
     */
    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A maxLen of zero or less disables truncation; otherwise the result is maxLen characters
        // plus "...".
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Formats distance in meters as m or km
     */
    public String getDistanceText(double distanceM) {
        if (distanceM < 0) {
            return "";
        }
        if (distanceM < 1000) {
            // The int cast truncates, so 999.9 shows "999m". From 1000 on the text is km with one
            // decimal, so 1500 gives "1.5km".
            return (int) distanceM + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceM / 1000d);
    }

    /**
     * Appends a thumbnail size parameter to the image URL
     */
    private String buildThumbnailUrl(String originUrl, int size) {
        if (originUrl == null || originUrl.isEmpty() || size <= 0) {
            return originUrl;
        }
        // An existing query string gets the parameter joined with "&"; otherwise "?" starts one.
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + size;
    }

    private static int resolveClosenessLevel(int score) {
        // Thresholds must stay ascending because the loop stops at the first one not reached. The
        // level is the count of thresholds reached, so score 100 gives 2 and score 5 gives 0.
        int[] thresholds = {10, 89, 265, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Returns whether nickname has 2-12 letters, digits or underscores
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int minLen = 2;
        int maxLen = 12;
        if (trimmed.length() < minLen || trimmed.length() > maxLen) {
            return false;
        }
        // The length check runs on trimmed text, and the pattern rejects inner spaces and
        // non-ASCII letters.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Calculates age from birthday timestamp
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // This is age by month and day in the default time zone: born on 27 October and checked on
        // 1 March gives one year less. A future birthday ends at 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Resolves the VIP badge text by level
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }
}
