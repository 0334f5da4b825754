/*
 * Stateless helpers that turn raw feed data into display strings, validity flags or small numbers.
 * The data covers timestamps, counts, phone numbers, post text and profile fields. The class has
 * no fields, so its methods share no state and can be called in any order. Each result depends
 * only on the arguments, plus the current clock, default time zone or default locale where a
 * method reads them. The date helpers compare calendar fields of the current instant against the
 * target instant.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryValidator {

    protected String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(vipExpireTime));
        return "Valid until " + dateStr;
    }

    /**
     * Counts how many of the ascending thresholds the value reaches, giving a level from 0 to 5.
     * For example, 300 reaches 10, 91 and 214 but not 520, so the level is 3. Values below 10,
     * including negatives, give 0.
     */
    private static int resolveClosenessLevel(int closenessValue) {
        int level = 0;
        int[] thresholds = {10, 91, 214, 520, 1314};
        for (int thr : thresholds) {
            if (closenessValue >= thr) {
                level++;
            }
        }
        return level;
    }

    public String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Uses "&" when the URL already has a query string, so the new parameter extends it
        // instead of starting a second "?". For example, "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&thumb=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + width;
    }

    /**
     * The year is checked first: a timestamp in another calendar year shows the full date, even on
     * January 1 for a December 31 post. Within the same year, the same day shows the clock time,
     * the previous day-of-year shows "yesterday", and any other day shows month-day.
     */
    private static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // Subtracting DAY_OF_YEAR values only makes sense within one year, which the year check
        // above guarantees.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters around four asterisks, for example
        // "13812345678" becomes "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors to whole minutes.
        long minutes = diff / (1000 * 60);
        // Under 10 minutes shows "Online", under an hour shows minutes, and under 1440 minutes
        // (one day) shows whole hours. For example, 150 minutes gives "Active 2 h ago". A
        // lastActiveTime in the future gives a negative difference and lands in the first branch.
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures only ASCII letters, digits and underscore after "#", so "#tag-one" yields
        // "tag". Matches are returned in text order and duplicates are kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    private static boolean checkPostContent(String content, int imageCount) {
        // Null counts as empty. A post with only whitespace text passes only if it carries at
        // least one image. Non-empty trimmed text must be at most 300 characters, whatever the
        // image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 300;
    }

    /**
     * Scores 30 for a non-empty name, 20 each for an avatar and bio that are not blank, and 5 per
     * tag for up to 6 tags. For example, a name plus 2 tags scores 40. A name of spaces still
     * counts, because only the name is not trimmed.
     */
    private int calculateProfileCompletion(String name, String avatarUrl, String bio, int tagCount) {
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and is the share paid, with integer division flooring
        // the result. For example, 999 at 85 gives 84915 / 100 = 849.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    public boolean canRecallMessage(long sendTime) {
        // A non-positive send time is rejected. Otherwise recall is allowed up to and including
        // 120000 ms (two minutes) after sending.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - sendTime) <= 120000L;
    }

    public boolean isValidVerifyCode(String code) {
        // Requires exactly six characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public int computeLikeCountAfterToggle(int current, boolean liked) {
        if (liked) {
            return current + 1;
        } else {
            // Unliking never drops the count below zero.
            return Math.max(0, current - 1);
        }
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length limits of 2..20 apply after trimming, and the pattern then rejects inner
        // spaces and non-ASCII characters.
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String formatCommentCount(int count) {
        // Non-positive counts show nothing and counts under 1000 show as is. Larger counts are
        // scaled to one decimal with a "k" or "w" suffix: 1234 gives "1.2k", 25000 gives "2.5w",
        // and 9999 rounds to "10.0k". Locale.US keeps the decimal point a dot.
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

    protected String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line. Text longer
        // than 17 characters is cut to 17 and given "...", so the result is at most 20 characters.
        String text = rawContent.replace("\n", " ").trim();
        if (text.length() <= 17) {
            return text;
        }
        return text.substring(0, 17) + "...";
    }

    protected int calculateGridColumns(int imageCount) {
        // Zero or one image uses one column, two or four images use a two-column grid, and every
        // other count uses three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
