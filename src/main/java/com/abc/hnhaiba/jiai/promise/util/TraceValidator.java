/*
 * Stateless helpers for profile and chat display: a profile completion score, tag lists joined in
 * three styles, image thumbnail URLs, VIP expiry text and checks, relative chat times, count and
 * unread badges, paging, grid column counts, distance, phone masking, nickname shortening,
 * conversation keys, time dividers, greeting limits and voice length. The class has no fields, and
 * no method calls another. The checks based on time read the current clock, and the formatted
 * dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {

    protected int calculateProfileCompletion(String avatar, String nickname, String signature, int photoCount) {
        // An avatar gives 30, a nickname 20 and a signature 20, and each photo gives 5 for at most
        // 6 photos, capped at 100. An avatar, a signature and 1 photo give 30+20+5 = 55.
        int score = avatar != null && !avatar.isEmpty() ? 30 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and the rest are trimmed. The tags are joined with "
            // | ", and the loop stops after 3, so {"a", " ", "b", "c", "d"} gives "a | b | c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // The separator depends on whether the URL already has a query: "a.jpg" gives
        // "a.jpg?thumb=200", and "a.jpg?x=1" gives "a.jpg?x=1&thumb=200". A null or empty URL, or
        // a size of zero or less, is returned as it is.
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    public boolean isVipExpired(long vipEndTime) {
        // A non-positive end time counts as expired.
        if (vipEndTime <= 0L) return true;
        return vipEndTime < System.currentTimeMillis();
    }

    private String getChatTimeLabel(long chatTime) {
        long now = System.currentTimeMillis();
        // Under a minute, and any time in the future, shows "just now". Minutes and hours are cut
        // to whole numbers, so 150,000 ms gives "2 min ago" and 7,200,000 ms gives "2 h ago". A
        // day or more shows MM-dd HH:mm.
        long diff = now - chatTime;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 60L * 60L * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return diff / (60L * 60L * 1000L) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(chatTime));
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped, the rest are trimmed and joined with " / ", and the
            // loop stops after 4 tags.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        // 1000–9999 shows one decimal with "k", so 2500 gives "2.5k". 10,000 and up are divided by
        // 10,000 with a "w" suffix, so 35,000 gives "3.5w".
        if (fansCount < 10_000) {
            return String.format(java.util.Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", fansCount / 10_000f);
    }

    private static String formatUnreadCount(int unreadNum) {
        // No unread messages gives an empty string, and anything above 999 is shown as "999+".
        if (unreadNum <= 0) {
            return "";
        }
        if (unreadNum > 999) {
            return "999+";
        }
        return String.valueOf(unreadNum);
    }

    public String getMemberExpireText(long vipEndTime) {
        if (vipEndTime <= 0L) {
            return "";
        }
        // A non-positive end time gives an empty string; otherwise the date is formatted as
        // yyyy/MM/dd.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(vipEndTime));
    }

    public boolean canLoadMore(int currentCount, int totalCount) {
        if (totalCount <= 0) return false;
        return currentCount < totalCount;
    }

    private static boolean hasMoreData(int fetchedCount, int totalCount) {
        // Same rule as canLoadMore: there must be a positive total that has not been reached yet.
        return totalCount > 0 && fetchedCount < totalCount;
    }

    protected int calculateGridColumns(int imageCount) {
        // 0 or 1 images, or a negative count, use 1 column. 2 and 4 images use 2 columns, giving
        // 1x2 and 2x2 grids. Every other count uses 3, so 3 images fill one row and 5 images take
        // two rows.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below 1000 the fraction is dropped; from 1000 up the value is shown in km with one
            // decimal, so 1200 gives "1.2km".
            return (int) meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }

    private static String formatDisplayPhone(String phone) {
        // Null input or input shorter than 7 characters is returned as it is; otherwise the first
        // 3 and last 4 are kept around "****".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        // Null gives "". A non-positive maxLength, or a nickname that already fits, returns the
        // nickname unchanged. Otherwise the first maxLength characters plus "..." are returned, so
        // ("abcdef", 4) gives "abcd...".
        if (nickname == null || maxLength <= 0 || nickname.length() <= maxLength) return nickname == null ? "" : nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private String buildConversationKey(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) {
            return "";
        }
        // The smaller id by String.compareTo comes first, joined with '_', so the key does not
        // depend on which side sent the message.
        return fromUserId.compareTo(toUserId) < 0 ? fromUserId + "_" + toUserId : toUserId + "_" + fromUserId;
    }

    public String resolveVipBadge(int vipLevel) {
        // Zero or a negative level gives an empty string. Levels 1 and 2 have fixed names, and
        // higher levels append the number.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0L) {
            return true;
        }
        // A missing previous time gives a divider; otherwise a gap of more than 5 minutes (300,000
        // ms) in either direction does.
        return Math.abs(currentTime - previousTime) > 5L * 60L * 1000L;
    }

    public static boolean canSendGreeting(long lastSendTime, int dailyGreetCount) {
        // The cap is 10 greetings a day, checked first, and then at least 10 seconds must have
        // passed since the last send.
        if (dailyGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10L * 1000L;
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, so durations from 1 to 30 seconds pass.
        return durationMillis >= 1000 && durationMillis <= 30000;
    }
}
