/*
 * Stateless display helpers for unread badges, abbreviated counts, joined tag text, time and
 * online-status labels, age and input checks. No fields are shared; methods that depend on time
 * read the system clock and the default time zone on each call. Large counts are shortened with
 * "k" for thousands and "w" for ten-thousands. Two badge methods cap at different limits, 99 and
 * 999, so callers choose the method by the cap they need.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromisePresenter {

    public String getUnreadBadgeText(int unreadCount) {
        // Zero or negative hides the badge; 100 and up shows "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Charm Value Format Format
     */
    protected String formatCharmValue(long charm) {
        // Negatives show "0"; 1,500 gives "1.5k" and 999,999 rounds to "1000.0k".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * Mobile number verification
     */
    protected boolean isValidPhone(String phone) {
        // Whole-string match: 11 digits, a leading 1, then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Validate nicknames (1-20 letters, digits or underscores)
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Checked after trimming, so "  ab_1  " passes, while an all-space or 21-char name fails.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Message time labeling
     */
    public String formatConversationTime(long timestamp) {
        // Past a day this shows "MM-dd HH:mm"; a future timestamp reads "just now".
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000) {
            return "just now";
        } else if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min ago";
        } else if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Is it expired
     */
    private static boolean isMemberExpired(long expireTime) {
        // A value of 0 or less counts as expired; an expiry equal to now does not, since the test
        // is strict.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Build the unread badge label
     */
    public String buildBadgeLabel(int unreadCount) {
        // Caps at "999+", unlike getUnreadBadgeText's 99.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Extract # after the topic tag
     *
     * @param content Dynamic text
     * @return Topic tag array
     */
    public static String[] extractTopicTags(String content) {
        // Captures ASCII letters, digits and underscores after '#', keeping duplicates in order.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Match #Topic Names
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Join user tags (up to three)
     */
    public static String buildUserTagText(String[] tags) {
        // Blank or null entries are skipped and do not count toward the three: ["a", " ", null, "
        // b ", "c", "d"] gives "a, b, c".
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
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Format Chat Message Time
     */
    public String getChatTimeLabel(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / 60 / 1000) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000) {
            return (delta / 60 / 60 / 1000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Determine official accounts
     */
    private boolean isOfficialAccount(String conversationId) {
        // True for ids starting with "sys_" or equal to "10000".
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    private static int getAgeFromBirthday(long birthday) {
        // A birthday of 0 or less yields 0, and a future birthday clamps to 0 too.
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year is taken off when today's month and day are before the birthday's. A negative
        // result clamps to 0.
        if (today.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Zero or less hides the count. Float division gives 1,234 as "1.2k" and 12,345 as "1.2w",
     * while 9,999 rounds to "10.0k".
     */
    private static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored: 90 minutes gives "Active 1 h ago", and 1,440 or more gives
        // "Offline". A future time counts as online.
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < (24 * 60)) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Splicing profile tags displayed on the user's details page (up to four)
     */
    private static String joinProfileTags(String[] tags) {
        // Like buildUserTagText but joined with " | " and capped at four non-blank tags.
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
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Format visitor count as "999", "1.2k", "3.4w" etc.
     */
    public static String formatVisitorCount(int count) {
        // Zero or negative shows "0" rather than hiding; otherwise abbreviated as in
        // formatCommentCount.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    // Renewal tip within one day of expiry
    private boolean shouldShowRenewTip(long expireTime) {
        // True only when expiry lies within the next 86,400,000 ms.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Liking adds one; unliking floors at 0.
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public static int calculateGridColumns(int imageCount) {
        // Two and four images use 2 columns, one or none uses 1, and the rest use 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Inclusive 1,000 to 30,000 ms.
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
