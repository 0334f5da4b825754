/*
 * Field-free display and validation helpers: relative post times, per-minute call cost, compact
 * comment and wealth numbers, share and thumbnail URL building, tag joining, post-content and
 * nickname checks, tolerant integer parsing, profile-completion scoring and photo-grid column
 * counts. Nothing is stored between calls, so the methods are independent of each other and of
 * call order. The time-based ones read the clock on each call.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryValidator {

    public String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        // A timestamp in another calendar year shows the full date; within the year, today shows
        // HH:mm, one day back "yesterday", and any other difference, including a future day, shows
        // MM-dd.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Call cost, billed per started minute.
     */
    protected long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Every started minute is billed: 125 s at 6 per minute is (125 + 59) / 60 = 3 minutes, or
        // 18.
        return (long) ((durationSeconds + 59) / 60) * ratePerMinute;
    }

    private String formatCommentCount(int count) {
        if (count <= 0) {
            // Zero or negative counts show nothing; 2,300 reads "2.3k" and 45,000 reads "4.5w".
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

    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // The separator depends on whether a query string already exists: "a?x=1" with code "c"
        // becomes "a?x=1&inviteCode=c"; an empty share URL yields an empty string rather than a
        // link.
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    private static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            // Null, empty or a non-positive width returns the input unchanged, so callers may
            // receive null back.
            return url;
        }
        // Same separator rule as appendInviteCode, so width 200 on "p.jpg" gives
        // "p.jpg?imageView2/2/w/200".
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * Joins up to four non-blank tags with " | ".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and whitespace-only entries are skipped without using up one of the four slots,
            // so ["a", " ", "b"] yields "a | b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            // Stopping once four tags are appended keeps the result to at most three separators;
            // any later tags are ignored.
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public boolean checkPostContent(String content, int imgCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // A post with no text passes only when it carries at least one image.
            return imgCount > 0;
        }
        // With text present the image count is not consulted; only the trimmed length, at most 500
        // characters, decides.
        return text.length() <= 500;
    }

    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatWealthValue(long value) {
        if (value < 1000) {
            // Values under 1,000 print whole, with negatives shown as "0"; 1,500 reads "1.5k" and
            // 2,500,000 reads "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(target.getTime());
        }
        // Same rules as formatMomentPublishTime: other years give the full date, today HH:mm, one
        // day back "yesterday", otherwise MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private int parseUserLevel(String levelName) {
        if (levelName == null || levelName.trim().isEmpty()) {
            // Blank or non-numeric input falls back to level 1, not 0.
            return 1;
        }
        try {
            return Integer.parseInt(levelName.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public boolean isValidPhone(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public boolean isValidNickname(String nickName) {
        if (nickName == null) {
            return false;
        }
        String trimmed = nickName.trim();
        // The trimmed name must be 2 to 16 characters of ASCII letters, digits and underscore
        // only.
        return trimmed.length() >= 2 && trimmed.length() <= 16
            && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String buildNotificationContent(String msgContent) {
        if (msgContent == null) {
            return "";
        }
        String preview = msgContent.replace("\n", " ").trim();
        if (preview.length() > 15) {
            preview = preview.substring(0, 15) + "...";
        }
        return preview;
    }

    private static boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // The id must start with "sys_" or equal the exact string "10001"; an id with surrounding
        // spaces fails both tests.
        return accountId.startsWith("sys_") || "10001".equals(accountId);
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diffMinute = (now - lastActiveTime) / 60000;
        // A future lastActiveTime makes the difference negative, which also reads "Online".
        if (diffMinute < 5) {
            return "Online";
        } else if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago";
        } else if (diffMinute < 24 * 60) {
            return "Active " + diffMinute / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * Profile completion score: 30 for avatar, 20 each for nickname and bio,
     * 5 per tag up to six tags, capped at 100.
     */
    private int calculateProfileCompletion(String avatar, String nick, String bio, int tagCount) {
        // The most reachable is 70 + 30 = 100 with six tags, so the cap at 100 never applies; a
        // negative tagCount is not clamped and lowers the score.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nick != null && !nick.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static int calculateGridColumns(int imgCount) {
        if (imgCount <= 1) {
            return 1;
        }
        // One or fewer images use one column, exactly two or four use two, and three or five and
        // up use three.
        if (imgCount == 2 || imgCount == 4) {
            return 2;
        }
        return 3;
    }

    private boolean hasMoreData(int currentSize, int total) {
        // True while the loaded size is below a positive total.
        return total > 0 && currentSize < total;
    }
}
