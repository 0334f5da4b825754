/*
 * Stateless helpers that format tags, times, counts, durations, prices and links, validate codes
 * and greeting rates, and compute paging offsets, VIP days and a profile score. No method calls
 * another, and no fields exist. Clock-based methods read System.currentTimeMillis on each call,
 * and money is handled in cents.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceValidator {
    /**
     * Joins at most three trimmed, non-blank tags with ", ", so ["a", null, "b", "c", "d"] gives
     * "a, b, c".
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            added++;
            if (added >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Under 3 minutes shows "Online". Up to 59 minutes shows the minutes, and below 1440 minutes
     * shows the floored hours.
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000 * 60);
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Non-positive counts give "", and counts above 99 are capped at "99+".
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Below 1000 the value is truncated to whole metres. Above that it shows one decimal of
     * kilometres, so 2345 gives "2.3km".
     */
    protected String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        } else if (distanceMeter < 1000) {
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    /**
     * The rate is clamped to 0..100 and the division truncates. 999 at 15 gives 149.
     */
    public static int calculateDiscountPrice(int originalPriceCent, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originalPriceCent * safeRate / 100;
    }

    /**
     * Negative input is treated as 0. Hours appear only when nonzero and are not padded, so 3725
     * gives "1:02:05" while 125 gives "02:05".
     */
    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Trims before parsing. Null, blank or unparseable text gives 0 here.
     */
    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Captures ASCII letters, digits and underscores after each '#' and drops the '#'. "#a #b_2"
     * gives ["a", "b_2"].
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tagList.add(tag);
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Both inputs are floored at 0 before adding, so (20, 10) gives 30 and (-5, 10) gives 10.
     */
    public int getNextPageOffset(int currentOffset, int limit) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    /**
     * Keeps up to five trimmed, non-blank tags, joined by " / ".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Ordering by compareTo gives both users the same key, so ("b", "a") gives "a-b". A null on
     * either side gives "".
     */
    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        return userA.compareTo(userB) < 0
                ? userA + "-" + userB
                : userB + "-" + userA;
    }

    /**
     * Non-positive counts give "". Below 1000 the plain number shows, then one decimal with "k",
     * then "w" from 10000 up.
     */
    public String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * An empty or null URL gives "", and a missing channel returns the URL unchanged. The channel
     * is appended as given, after "&" when a query exists, so ("x/p?id=1", "wx") gives
     * "x/p?id=1&from=wx".
     */
    public String buildShareLink(String targetUrl, String shareChannel) {
        if (targetUrl == null || targetUrl.isEmpty()) {
            return "";
        }
        if (shareChannel == null || shareChannel.isEmpty()) {
            return targetUrl;
        }
        String divider = targetUrl.contains("?") ? "&" : "?";
        return targetUrl + divider + "from=" + shareChannel;
    }

    /**
     * Accepts exactly six characters that pass Character.isDigit.
     */
    private static boolean isValidVerifyCode(String code) {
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

    /**
     * This check accepts exactly four digits.
     */
    private static boolean checkSmsCode(String code) {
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
     * Five greetings block sending. Otherwise at least 60000 ms must separate greetings,
     * inclusive.
     */
    protected boolean canSendGreeting(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /**
     * The nickname counts when non-empty without trimming, while the avatar and bio are trimmed
     * first. The total is capped at 100, which all fields plus six photos reach exactly.
     */
    private int getInfoCompleteness(String nickname, String avatarUrl, String bio, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // The nickname adds 30, each other present field 20 and each photo 5, counting at most 6
        // photos. All three fields plus 4 photos give 90.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Partial days round up through (diff + day - 1) / day. 1 ms left gives 1, exactly 86400000 ms
     * gives 1, and one more millisecond gives 2. Past or current expiry gives 0.
     */
    protected int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long day = 1000 * 60 * 60 * 24;
        return (int) ((diff + day - 1) / day);
    }

    /**
     * 1999 gives "19.99" and 2000 gives "20", because a trailing ".00" is dropped.
     */
    private String formatCentToYuan(long priceCent) {
        String yuan = String.format(Locale.US, "%.2f", priceCent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    private static boolean canAffordGift(long balanceCent, int giftPriceCent, int giftCount) {
        // The cast moves the multiplication into long so large price and count products don't
        // overflow an int.
        return balanceCent >= (long) giftPriceCent * giftCount;
    }
}
