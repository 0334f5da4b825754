/*
 * Turns raw numbers, timestamps and strings into display text and yes/no decisions for the
 * footprint screen: call durations, badge and count labels, ages, relative post and chat times,
 * VIP names, prices and image-grid widths. The class holds no fields and no method calls another,
 * so they can be called in any order. Each result depends only on the arguments and, for the
 * time-based methods, the system clock and the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TraceManager - Footprint Screen Logic
 */
public class TraceManager {

    /**
     * Exactly seven days ahead still shows the tip; an expiry at or before the current
     * millisecond, or one further out, gives false.
     */
    private boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // 7天到0天之间弹续费温馨提示
        return remaining > 0 && remaining <= 7L * 86400000L;
    }
    
    public String formatCallDuration(int seconds) {
        // Negative input is treated as zero, which then formats as "00:00".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // Hours appear only when needed and are neither padded nor capped: 3725 s gives h=1, m=2,
        // s=5 and "1:02:05", while 125 s gives "02:05".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    
    public String buildBadgeLabel(int unread) {
        // Zero or negative gives an empty label; anything over 999 is capped, so 1000 shows
        // "999+".
        if (unread <= 0) return "";
        if (unread > 999) return "999+";
        return String.valueOf(unread);
    }
    
    private static int getAgeFromBirthday(long birthdayMillis) {
        // A non-positive value, meaning the epoch or earlier, is treated as unknown and gives age
        // 0; both calendars use the default time zone.
        if (birthdayMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes a year off while this year's birthday is still ahead; future dates are
        // clamped to 0 below.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
    
    
    protected boolean checkPostContent(String content, int imageCount) {
        // Null and whitespace-only content count as empty. An empty post passes only with at least
        // one image; non-empty text passes when its trimmed length is at most 500, whatever the
        // image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }
    
    private static boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired; an expiry equal to the current millisecond does
        // not, because the comparison is strict.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
    
    
    private String formatVisitorCount(int count) {
        // Below 1000 the exact number is shown; 1234 gives "1.2k" and 25000 gives "2.5w".
        // Locale.US keeps the decimal separator a dot.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    
    protected int getIntimacyLevel(int score) {
        // The thresholds ascend, so the loop counts those reached before the first miss: 300
        // passes 10, 77 and 271, stops at 520 and gives level 3. The result runs from 0 to 5.
        int[] thresholds = new int[]{10, 77, 271, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    
    
    public static String getVipLevelName(int vipLevel) {
        // Levels 1 and 2 have fixed names, and a higher level appends its number, so 3 gives
        // "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }
    
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is 300,000 ms and inclusive. A send time in the future gives a negative
        // difference and so also allows recall.
        return (now - sendTime) <= 5 * 60 * 1000;
    }
    
    
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A timestamp in any other calendar year gets the full date, even one from the day before.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            // A new SimpleDateFormat is built per call because that class keeps mutable state and
            // is not thread-safe.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year, the day-of-year gap decides: 0 shows the clock time, 1 shows
        // "yesterday", and any other gap, including a negative one for a future time, shows month
        // and day.
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (days == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }
    

    protected int getVipPackagePrice(int basePrice, int discountPercent) {
        // The clamped percentage is the share of the base price that is charged: 199 at 85 gives
        // 16915 / 100 = 169 after integer truncation.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return (basePrice * safeDiscount) / 100;
    }

    
    protected String formatCommentCount(int count) {
        // Zero or negative gives an empty string rather than "0"; larger values scale like the
        // visitor count.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    
    public String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A diff of 125,000 ms gives "2 min ago"; a future timestamp gives a negative diff and
        // "just now".
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }
    
    
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Only the "official_" prefix or the exact id "8888" marks a system conversation.
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }
    
    
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each tag is the run of ASCII letters, digits and underscores after a '#', kept in order
        // and with repeats: "#fun and #a_b-c" gives ["fun", "a_b"], and a '#' followed by anything
        // else adds nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    
    
    protected String buildNotificationContent(String raw) {
        if (raw == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line; text over 24
        // characters is cut to 24 and gets "...", 27 characters in all.
        String clean = raw.replace("\n", " ").trim();
        if (clean.length() > 24) {
            return clean.substring(0, 24) + "...";
        }
        return clean;
    }

    
    private boolean canSendGreeting(long lastSendTime, int dailyCount) {
        // The daily cap of 5 is checked before the 30-second gap, so the cap blocks a send however
        // long ago the last one was.
        if (dailyCount >= 5) return false;
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= 30 * 1000;
    }
    
    
    private int calculateGridColumns(int imageCount) {
        // Zero or one image uses one column, two or four use two so they form a square, and all
        // other counts use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
    
    
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
