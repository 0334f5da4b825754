package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TraceValidator {

    /**
     * Avatar weighs 30 here, so the top score is 30 + 20 + 20 + 30 = 100.
     */
    protected int getInfoCompleteness(String avatar, String bio, String tags, int photoWallCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (tags != null && !tags.trim().isEmpty()) score += 20;
        score += Math.min(photoWallCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * A part is omitted when it is 0 or less, and the comma appears only when both are present. So
     * 170 and 60 give "170cm, 60kg", 0 and 60 give "60kg", and neither gives "".
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Returns "0" for 0 or less. From 1000 it gives one decimal in k, and from 10000 one decimal
     * in ten-thousands with w, so 25000 gives "2.5w".
     */
    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        int threshold = 1000;
        if (fansCount < threshold) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Gives the truncated percent between the level bounds, clamped to 0..100. Bounds 100 and 300
     * with exp 150 give 25, and an empty or inverted range gives 100.
     */
    public static int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = (exp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Requires exactly four characters, each accepted by Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Partial minutes are billed as whole ones: 61 seconds becomes (61 + 59) / 60 = 2 minutes. The
     * product is computed in long, and a non-positive duration or price charges 0.
     */
    private long getMinuteCharge(int totalSeconds, int unitPrice) {
        if (totalSeconds <= 0 || unitPrice <= 0) return 0;
        int minutes = (totalSeconds + 59) / 60;
        return minutes * (long) unitPrice;
    }

    /**
     * Returns "" for 0 or less, "VIP" for 1, "SVIP" for 2, and "SVIP" plus the level from 3 up.
     */
    protected String getVipLevelName(int memberLevel) {
        if (memberLevel <= 0) return "";
        if (memberLevel == 1) return "VIP";
        if (memberLevel == 2) return "SVIP";
        return "SVIP" + memberLevel;
    }

    /**
     * The trimmed name must be 1 to 16 characters of ASCII letters, digits or underscore; null
     * fails.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Returns "" for 0 or less and caps the badge at "99+".
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * Abbreviates like formatFansCount, except that 0 or less gives "" rather than "0".
     */
    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Compares fields in the default time zone. Another year gives the full date, today gives
     * HH:mm, and the previous day of the year gives "yesterday"; other days give month-day.
     */
    public static String formatMomentPublishTime(long timeMillis) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        if (today.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = today.get(java.util.Calendar.DAY_OF_YEAR)
                - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Adds "thumb=size" with "&" or "?" depending on whether a query exists. Invalid input returns
     * the original URL unchanged, including null.
     */
    private String buildThumbnailUrl(String originalUrl, int targetSize) {
        if (originalUrl == null || originalUrl.isEmpty() || targetSize <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + targetSize;
    }

    /**
     * Builds the same "thumb" URL as buildThumbnailUrl.
     */
    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }

    /**
     * Subtracts one year when today's month and day are still before the birth month and day. A
     * birthday of zero or less, or a future one, gives 0.
     */
    private static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Blank or non-numeric input gives 0; otherwise the trimmed value is parsed as is.
     */
    private int parseUserLevel(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns "" for 0 or less, the number up to 999, then one decimal with k below 10000 and w
     * from there.
     */
    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        int threshold = 1000;
        if (praiseCount < threshold) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Multiplies in long so a large price times count cannot wrap around an int.
     */
    private static boolean canAffordGift(long balance, int unitPrice, int count) {
        return balance >= (long) unitPrice * count;
    }

    /**
     * Another page is assumed only when the last load filled a whole page. A short page, or a page
     * size of 0 or less, gives false.
     */
    public static boolean canLoadMore(int loadedCount, int pageSize) {
        if (pageSize <= 0) return false;
        return loadedCount >= pageSize;
    }

    /**
     * One column for at most one image, two for two or four images, and three for any other count.
     */
    private static int getImageGridSpan(int imgCount) {
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    /**
     * The long cast keeps price * count exact beyond the int range before it is compared with the
     * balance.
     */
    protected boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }
}
