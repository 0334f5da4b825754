/*
 * Validates and formats values for chat, greeting, profile and membership screens: nickname and
 * phone checks, hashtag extraction, greet and recall windows, message-time separators, relative
 * conversation times, VIP day counts and paging. The class has no fields and no method calls
 * another. Several results depend on the system clock, and date output uses the default locale and
 * time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleManager {

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming, so "  ab  " passes as two characters; the allowed
        // range is 2 to 12 inclusive.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        Matcher matcher =
                Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        // find() keeps scanning, so "#love #tag_2 x" returns ["love", "tag_2"]; an empty array
        // comes back when nothing matches.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // There are two gates: once five greets have been sent today, further greets are blocked
        // regardless of time; otherwise at least 10,000 ms must have passed since the last one.
        if (todayGreetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10_000;
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window here is 180,000 ms inclusive; a non-positive send time is never recallable.
        return diff <= 3 * 60 * 1000;
    }

    public static boolean needShowMessageTime(long prevTime, long currentTime) {
        if (prevTime <= 0) return true;
        // A missing previous time always shows a timestamp. Otherwise the absolute gap must exceed
        // 300,000 ms, so messages out of order are handled the same way.
        return Math.abs(currentTime - prevTime) > 5 * 60 * 1000;
    }

    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static long getGiftCoinCost(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    protected String formatConversationTime(long ts) {
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return diff / 60_000 + " min ago";
        if (diff < 86_400_000) return diff / 3_600_000 + " h ago";
        // Past one day, the label switches to an absolute month-day hour:minute stamp in the
        // default time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(ts));
    }

    public static String formatHeightWeight(int h, int w) {
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("cm");
        if (w > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(w).append("kg");
        }
        return sb.toString();
    }

    private String ellipsizeNickname(String nickname, int maxDisplayLength) {
        if (nickname == null) return "";
        if (maxDisplayLength <= 0 || nickname.length() <= maxDisplayLength) return nickname;
        // The cut keeps exactly maxDisplayLength characters before the ellipsis, so ("sweetheart",
        // 5) gives "sweet..."; a non-positive limit returns the name unchanged.
        return nickname.substring(0, maxDisplayLength) + "...";
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postDate.getTime());
        } else {
            // Only same-year posts reach this branch, so a post from December 31 seen on January 1
            // shows a full date. A future date gives a negative difference and falls to the
            // month-day format.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(postDate.getTime());
            } else if (dayDiff == 1) {
                return "yesterday";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(postDate.getTime());
            }
        }
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // Blank text needs at least one image; otherwise the trimmed text may be at most 500
        // characters.
        return trimmed.length() <= 500;
    }

    public String buildShareLink(String base, String inviteCode) {
        if (base == null || base.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return base;
        String ext = base.contains("?") ? "&" : "?";
        return base + ext + "code=" + inviteCode;
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String clean = nickname.trim();
        // Applies the same trimmed check as checkNicknameLegal but allows up to 20 characters.
        if (clean.length() < 2 || clean.length() > 20) return false;
        return clean.matches("[A-Za-z0-9_]+");
    }

    public boolean shouldShowRenewTip(long vipExpireTime) {
        long leftMs = vipExpireTime - System.currentTimeMillis();
        // The renewal tip covers the final seven days; 7*24*60*60*1000 is 604,800,000 and still
        // fits in int.
        return leftMs > 0 && leftMs <= 7 * 24 * 60 * 60 * 1000;
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static int calculateVipLeftDays(long endTime) {
        long diffMs = endTime - System.currentTimeMillis();
        if (diffMs <= 0) return 0;
        // Adding one day minus a millisecond rounds up: 1 ms remaining counts as 1 day, and 24 h
        // plus 1 ms counts as 2 days.
        return (int) ((diffMs + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000));
    }

    private static boolean canAffordGift(long balance, int price, int giftCount) {
        long totalCost = (long) price * giftCount;
        return balance >= totalCost;
    }

    public boolean canLoadMore(int currentDataCount, int pageSize) {
        // A count at least as large as a positive pageSize means a full page came back, so more
        // may be loaded.
        return pageSize > 0 && currentDataCount >= pageSize;
    }
}
