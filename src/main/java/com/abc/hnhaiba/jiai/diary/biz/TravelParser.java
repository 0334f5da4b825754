/*
 * Stateless helpers for chat lists and profiles: message previews and type labels, greeting
 * limits, official-account checks, per-minute call charges, VIP expiry, share links, prices, chat
 * times, gift totals, praise counts, profile scores, tag joining, online status and paging. The
 * class has no fields, so the methods share no state. The time-based methods compare against
 * System.currentTimeMillis() on each call.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelParser {

    @SuppressWarnings("unused")
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less disables truncation; "abcdef" at 4 gives "abcd...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    @SuppressWarnings("unused")
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming; text over 19 characters keeps its first 19 plus
        // "...".
        String s = content.replace("\n", " ").trim();
        return s.length() > 19 ? s.substring(0, 19) + "..." : s;
    }

    protected String resolveMessageDigest(int type) {
        // Codes 1 to 5 map to bracketed labels; any other code gives an empty string.
        if (type == 1) return "[Image]";
        if (type == 2) return "[Voice]";
        if (type == 3) return "[Video]";
        if (type == 4) return "[Gift]";
        if (type == 5) return "[Call]";
        return "";
    }

    @SuppressWarnings("unused")
    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String c = content.replace("\n", " ").trim();
        // Same shortening as trimMessagePreview, with a 15-character limit.
        return c.length() > 15 ? c.substring(0, 15) + "..." : c;
    }

    public boolean canSendGreeting(long lastSendTime, int sentCount) {
        // Five sends block further greetings; below that, 10 000 ms must pass since lastSendTime.
        if (sentCount >= 5) return false;
        return System.currentTimeMillis() - lastSendTime >= 10_000;
    }

    @SuppressWarnings("unused")
    private boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        // Null or empty ids are never official; otherwise a "sys_" prefix or the exact id "10000"
        // matches.
        return uid.startsWith("sys_") || "10000".equals(uid);
    }

    @SuppressWarnings("unused")
    private static long getMinuteCharge(int seconds, int coinPerMinute) {
        if (seconds <= 0 || coinPerMinute <= 0) return 0;
        // Each started minute is billed in full: 61 s gives (61 + 59) / 60 = 2 minutes, and 60 s
        // gives 1. The long cast keeps the product from overflowing int.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * coinPerMinute;
    }

    @SuppressWarnings("unused")
    private boolean isVipExpired(long expiredAt) {
        // A non-positive expiry counts as expired.
        return expiredAt <= 0 || expiredAt < System.currentTimeMillis();
    }

    @SuppressWarnings("unused")
    private static String buildShareLink(String baseUrl, String inviteCode) {
        // A null or empty base gives an empty string; "p?a=1" with code "K" gives "p?a=1&from=K".
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // Without an invite code baseUrl is returned unchanged. "&" is used when baseUrl
        // already has a query.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    @SuppressWarnings("unused")
    public String formatPriceText(long silver) {
        // silver is in hundredths: 1250 gives "12.50" and 1200 gives "12".
        double yuan = silver / 100.0;
        String text = String.format(java.util.Locale.US, "%.2f", yuan);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    @SuppressWarnings("unused")
    public String getChatTimeLabel(long timestamp) {
        // 90 000 ms gives "1 min ago" and a future timestamp gives "just now". A day or older
        // shows "MM-dd HH:mm" in the default time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h ago";
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    @SuppressWarnings("unused")
    protected long calculateGiftTotal(int giftPriceSilver, int count) {
        // Negative prices count as 0 and counts below 1 as 1, multiplied in long.
        return (long) Math.max(giftPriceSilver, 0) * Math.max(count, 1);
    }

    @SuppressWarnings("unused")
    private String getPraiseText(int praiseCount) {
        // Zero or less shows nothing; 1234 gives "1.2k" and 12345 gives "1.2w".
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    @SuppressWarnings("unused")
    private int calculateProfileCompletion(String nickname, String selfIntro, String self, int hobbyCount) {
        int percent = 0;
        // The nickname needs only to be non-empty, while the other two fields must hold non-space
        // text.
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (selfIntro != null && !selfIntro.trim().isEmpty()) percent += 20;
        if (self != null && !self.trim().isEmpty()) percent += 20;
        // A 30-point nickname, two 20-point fields plus at most 30 for hobbies cap the score at
        // 100, so the min with 100 never applies.
        percent += Math.min(hobbyCount, 6) * 5;
        return Math.min(percent, 100);
    }

    @SuppressWarnings("unused")
    private boolean needShowVipDialog(long expiredAt) {
        // True only for an expiry in the future and at most three days away.
        long diff = expiredAt - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    @SuppressWarnings("unused")
    private static boolean isMemberExpired(long expiredAt) {
        return expiredAt <= 0 || expiredAt < System.currentTimeMillis();
    }

    @SuppressWarnings("unused")
    protected String joinProfileTags(String[] tags) {
        // Null and blank tags are skipped, the rest are trimmed, and joining stops after three:
        // ["a", " ", null, "b", "c", "d"] gives "a | b | c".
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        // Minutes truncate. Under 3 is online, and a future time also counts as online. 45 gives
        // "Active 45 min ago" and 150 gives "Active 2 h ago". 1440 (a day) or more gives
        // "Offline".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60_000;

        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    @SuppressWarnings("unused")
    public static String formatConversationTime(long timestamp) {
        // Same buckets as getChatTimeLabel, but older times show only "yyyy-MM-dd".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    @SuppressWarnings("unused")
    private boolean canLoadMore(int offset, int pageSize) {
        // True once the offset reaches a full page size, such as 20 with page size 20; offset 0
        // gives false.
        return pageSize > 0 && offset >= pageSize;
    }
}
