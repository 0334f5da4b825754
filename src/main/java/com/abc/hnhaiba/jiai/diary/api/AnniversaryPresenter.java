/*
 * Stateless helpers that turn profile, chat, post, VIP and paging values into display strings,
 * counts and yes/no decisions. There are no fields and no method calls another, so calls can come
 * in any order. The age and VIP methods also read the current clock. Many methods clamp negative
 * input to zero instead of throwing.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.util.Locale;

public class AnniversaryPresenter {

    /**
     * Unliking never drops below zero: current 0 with isLiked false returns 0, while current 5
     * returns 4.
     */
    protected int updatePraiseCount(int current, boolean isLiked) {
        return isLiked ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * Counts full years in the device's default time zone. A zero or negative timestamp is treated
     * as unknown and gives 0.
     */
    private static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // If the birthday has not come yet this year, one fewer full year has
        // passed.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // The clamp keeps a birthday in the future from producing a negative age.
        return Math.max(age, 0);
    }

    /**
     * Scoring is 30 for the nickname, 20 each for avatar and intro, and 5 per hobby for at most
     * six hobbies, so the top is 100; a nickname plus two hobbies gives 40. The nickname is not
     * trimmed, so a whitespace-only nickname still scores, unlike a blank avatar or intro.
     */
    protected int getInfoCompleteness(String nickname, String avatar,
                                      String intro, int hobbyCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        score += Math.min(hobbyCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Null, blank or unparsable text all return 0, so a stored "0" can't be told apart from bad
     * input. Surrounding spaces are trimmed before parsing, so " 42 " gives 42.
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Non-positive parts are left out: (170, 60) gives "170cm / 60kg", (0, 60) gives "60kg", and
     * (0, 0) gives an empty string.
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is written only when a height was already appended, so a lone weight
            // has no leading slash.
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Null and blank entries are skipped and don't count toward the limit of four, so {" a", null,
     * "b"} gives "a, b".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            // Stops after the fourth tag is written, so any tags after it are dropped.
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public String buildConversationKey(String myId, String otherId) {
        if (myId == null || otherId == null) return "";
        // Orders the two ids by string comparison so both participants derive the same key: ("b",
        // "a") and ("a", "b") both give "a-b".
        return myId.compareTo(otherId) < 0
                ? myId + "-" + otherId
                : otherId + "-" + myId;
    }

    protected String buildNotificationContent(String text) {
        if (text == null) return "";
        // Newlines become spaces before trimming. Text over 19 characters keeps its first 19 and
        // gets "...", so the result is at most 22 characters.
        String cleaned = text.replace("\n", " ").trim();
        return cleaned.length() > 19 ? cleaned.substring(0, 19) + "..." : cleaned;
    }

    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Works like the notification rule but with a limit of 31, so a 40-character message gives
        // 31 characters plus "...".
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 31 ? cleaned.substring(0, 31) + "..." : cleaned;
    }

    /**
     * Blank text passes only when at least one image is attached. Non-blank text passes at up to
     * 300 trimmed characters, whatever the image count.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String cleaned = content == null ? "" : content.trim();
        if (cleaned.isEmpty()) {
            return imageCount > 0;
        }
        return cleaned.length() <= 300;
    }

    /**
     * Hours appear only when nonzero: 3725 gives "1:02:05", 125 gives "02:05", and a negative
     * value gives "00:00".
     */
    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, sec)
                : String.format(Locale.US, "%02d:%02d", minutes, sec);
    }

    private String buildShareLink(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses "&" when the URL already has a query string, so "a?x=1" with code "Q" gives
        // "a?x=1&inviteCode=Q".
        return url + (url.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * Trailing ".00" is dropped: 1000 gives "10", 1050 gives "10.50", 1999 gives "19.99".
     * Locale.US keeps a dot as the decimal mark.
     */
    public static String formatPriceText(long priceCents) {
        String price = String.format(Locale.US, "%.2f", priceCents / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    /**
     * Level 1 gives "VIP", 2 gives "SVIP", and higher levels append the number, so 3 gives
     * "SVIP3".
     */
    public static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // round up to whole days
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        long day = 24 * 60 * 60 * 1000L;
        // True only while the expiry is still ahead and at most three days away. An already
        // expired membership gives false.
        return diff > 0 && diff <= 3 * day;
    }

    protected boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        long day = 24 * 60 * 60 * 1000L;
        // Uses the same three-day window as shouldShowRenewTip, so both answers always agree for
        // the same expiry.
        return diff > 0 && diff <= 3 * day;
    }

    protected int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs count as zero, so (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private static int calculateGridColumns(int photoCount) {
        // Two and four photos use two columns (a 2x1 or 2x2 grid), while three or five and more
        // use three.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    private static boolean canLoadMore(int offset, int total) {
        // A zero or negative total always means nothing more to load.
        return total > 0 && offset < total;
    }

}
