/*
 * Stateless checks and formatters for nicknames, phone numbers, tags, prices, durations, counts
 * and paging. The methods keep no state and do not call one another. Only the time-based checks
 * read the system clock.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.util.Locale;

/**
 * 业务校验工具。
 *
 * <p>集中处理手机号、昵称、发布内容等通用校验与格式化逻辑。</p>
 */
public class PromiseValidator {
    /**
     * After trimming, the nickname must be 1 to 20 ASCII letters, digits or underscores.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 20
                && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * The result can be up to maxLen + 3 chars because of the "...". A maxLen of 0 or less
     * disables cutting.
     */
    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Elapsed time is counted in whole minutes by integer division. Under 5 minutes gives
     * "Online", so a future login time does too. For example, 130 minutes gives "Active 2 h ago".
     * A full day or more gives "Offline".
     */
    private String formatLastActiveTime(long lastLoginTime) {
        long now = System.currentTimeMillis();
        long diffMin = (now - lastLoginTime) / 60000;
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    /**
     * The first 3 and last 4 chars are kept, and exactly four stars replace whatever lies between.
     * So "13812345678" gives "138****5678". Null, or text under 7 chars, is returned as is.
     */
    public static String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****"
                + mobile.substring(mobile.length() - 4);
    }

    /**
     * Null and blank tags are skipped, and the rest are trimmed. Only the first 3 kept tags are
     * joined with " | ".
     */
    public String joinProfileTags(String[] rawTags) {
        if (rawTags == null || rawTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String item : rawTags) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (index > 0) {
                builder.append(" | ");
            }
            builder.append(item.trim());
            index++;
            if (index >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * The discount is a percentage clamped to 0..100, and integer division truncates. For example,
     * 199 at 85 gives 16915 / 100 = 169.
     */
    private static int getVipPackagePrice(int original, int discount) {
        discount = Math.max(0, Math.min(100, discount));
        return original * discount / 100;
    }

    /**
     * Widening to long before multiplying keeps the total from overflowing int.
     */
    public boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    /**
     * Up to 5 non-blank trimmed tags are joined with ", ".
     */
    public static String buildUserTagText(String[] rawTags) {
        if (rawTags == null || rawTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String item : rawTags) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (index > 0) {
                builder.append(", ");
            }
            builder.append(item.trim());
            index++;
            if (index >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Negative input counts as 0. For example, 3725 gives "1:02:05" and 65 gives "01:05"; hours
     * appear only when non-zero.
     */
    public String formatVoiceDuration(int seconds) {
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int remain = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    /**
     * Recall is allowed within 2 minutes, inclusive. A non-positive send time is never recallable.
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - sendTime <= 2 * 60 * 1000L;
    }

    private static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public int getInfoCompleteness(String nickname, String bio, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return score > 100 ? 100 : score;
    }

    /**
     * Empty or null text is accepted only with at least one image. Otherwise the trimmed text may
     * be up to 200 chars.
     */
    private static boolean checkPostContent(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 200;
    }

    /**
     * For example, 1500 gives "1.5k" and 25000 gives "2.5w". %.1f rounds, so 9999 shows "10.0k".
     */
    public String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000F);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000F);
    }

    /**
     * Negative values show "0", and 1234567 gives "1.2m".
     */
    protected String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000D);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000D);
    }

    private static String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****"
                + mobile.substring(mobile.length() - 4);
    }

    /**
     * A negative offset or page size counts as 0.
     */
    protected int calculateNextOffset(int curOffset, int prePageSize) {
        return Math.max(curOffset, 0) + Math.max(prePageSize, 0);
    }

    /**
     * Two or four images get 2 columns, one or none get 1, and any other count gets 3.
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    private static boolean isValidPhone(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

}
