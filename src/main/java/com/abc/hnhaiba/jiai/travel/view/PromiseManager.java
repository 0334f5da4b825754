/*
 * Pure helpers for profile and feed text: ages from birthdays, relative post and chat times,
 * hashtag extraction, count abbreviations, share links and profile completeness scores. No fields
 * are kept and no method calls another. The date methods read the system clock and the default
 * locale and time zone on every call, while the rest depend only on their arguments.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseManager {

    public static int getAgeFromBirthday(long birthdayMs) {
        // Zero or negative milliseconds are treated as no birthday and give 0, which also covers
        // any birth time at or before the epoch.
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is taken off while this year's birthday is still ahead.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age -= 1;
        // A birthday later than today would give a negative age, so the result is clamped to zero.
        return Math.max(age, 0);
    }


    public static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        int nowYear = now.get(Calendar.YEAR);
        int postYear = post.get(Calendar.YEAR);
        // A post from any other calendar year, past or future, shows the full date. Within the
        // same year the day of year chooses between time only, "yesterday" and month-day.
        if (nowYear != postYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = post.get(Calendar.DAY_OF_YEAR);
        if (nowDay == postDay) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        // Only a gap of exactly one day gives "yesterday". A later day in the same year makes the
        // gap negative and falls through to month-day.
        if (nowDay - postDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }


    public static String getChatTimeLabel(long sendTime) {
        long diff = System.currentTimeMillis() - sendTime;
        // A send time in the future makes diff negative, so it also reads as "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            // Division truncates: 150,000 ms gives "2 min ago", and just under two hours gives "1
            // h ago". From 24 hours on, the absolute month, day and time are shown.
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sendTime));
    }


    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The '#' must match, but only group 1 is kept, and a tag ends at the first character that
        // is not a letter, digit or underscore. So "#trip, #beach_2 #!" yields "trip" and
        // "beach_2". Repeats are kept each time they appear.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    private static String getMessageTypeLabel(int type) {
        // Any code outside 1 to 5 gives an empty label.
        if (type == 1) return "[Image]";
        if (type == 2) return "[Voice]";
        if (type == 3) return "[Video]";
        if (type == 4) return "[Gift]";
        if (type == 5) return "[Call]";
        return "";
    }


    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Zero or negative values are left out, and the separator is added only after a height. So
        // 170 and 60 give "170cm | 60kg", while 0 and 60 give "60kg".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }


    public int updatePraiseCount(int currentCount, boolean isPraised) {
        // Taking back a praise never drives the count below zero.
        if (isPraised) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }


    public static String formatFansCount(int count) {
        // Zero and negatives give "0" here, whereas formatCommentCount gives an empty string.
        // Otherwise 1500 gives "1.5k" and 12345 gives "1.2w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }


    public String formatCommentCount(int count) {
        // Uses the same steps as formatFansCount, except that zero or less hides the count with an
        // empty string.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }


    public String getPraiseText(int count) {
        // As in formatFansCount, zero or less reads "0", and 9999 rounds up to "10.0k".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }


    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Null or empty ids never count. Otherwise the id must start with "sys_" or equal "10000"
        // exactly.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }


    public static String buildShareLink(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        // Uses "&" when the link already has a query, so "page?x=1" with code "AB" becomes
        // "page?x=1&inviteCode=AB". The code is appended exactly as given.
        String joiner = baseLink.contains("?") ? "&" : "?";
        return baseLink + joiner + "inviteCode=" + inviteCode;
    }


    public String formatVipExpireDate(long expireTime) {
        // Zero or negative expiry hides the text. Otherwise the date is formatted in the default
        // time zone.
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }


    protected int getInfoCompleteness(String nickname, String avatar, String signature, int tagCount) {
        int score = 0;
        // Nickname 30, avatar 20, signature 20 and 5 per tag for up to six tags add up to exactly
        // 100 at most. A nickname made only of spaces still scores, because only avatar and
        // signature are trimmed. Example: nickname, avatar and two tags give 30 + 20 + 10 = 60.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }


    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Text that is empty after trimming is valid only with at least one image. Any non-empty
        // text is valid up to 140 characters, whatever the image count.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting, and at most three trimmed tags are
            // joined with " / ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            added++;
            if (added >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    public int computeLikeCountAfterToggle(int currentLikeCount, boolean isLiked) {
        // True adds one; false subtracts one but never goes below zero.
        if (isLiked) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Matches '#' followed by letters, digits or underscores and returns the names without the
        // '#', in order of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String appendInviteCode(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        // An empty link gives "", a missing code returns the link unchanged, and otherwise the
        // code joins with "&" or "?" as in buildShareLink.
        String joiner = baseLink.contains("?") ? "&" : "?";
        return baseLink + joiner + "inviteCode=" + inviteCode;
    }

    protected boolean canLoadMore(int currentSize, int pageSize) {
        // A full page, such as 20 items for a page size of 20, means more may follow. A short
        // page, or a page size of zero or less, gives false.
        return pageSize > 0 && currentSize >= pageSize;
    }

}
