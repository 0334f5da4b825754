/*
 * Computes progress, counts, charges and ages from numbers, timestamps and text, for level bars,
 * post checks, VIP time and social counters. The class has no fields, and no method calls another,
 * so each call is independent. Several methods compare against System.currentTimeMillis at call
 * time. Percentages clamp to 0..100, and counts and charges are floored or rounded in fixed ways
 * shown below.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintReporter {
    private int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A zero or negative span counts as complete, which also avoids dividing by zero. With 150
        // exp between 100 and 300, the result is 50 * 100 / 200 = 25.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, ((currentExp - currentLevelExp) * 100) / (nextLevelExp - currentLevelExp)));
    }

    public static boolean checkPostContent(String content, int imageCount) {
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        // A post with no text needs at least one image. Non-empty trimmed text passes at up to 300
        // characters, whatever the image count.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        if (trimmed.length() <= 300) {
            return true;
        }
        return false;
    }

    public int calculateVipLeftDays(long j) {
        long currentTimeMillis = j - System.currentTimeMillis();
        // Adding one day minus 1 ms before dividing rounds up to whole days: 1 ms left gives 1,
        // and 86400001 ms gives 2. An expired time gives 0.
        return currentTimeMillis <= 0 ? 0 : (int) ((currentTimeMillis + 86399999) / 86400000);
    }

    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Years are subtracted, then one is removed when this year's birthday has not come yet by
        // month and day. A future birthday is clamped to 0.
        int age = now.get(1) - birth.get(1);
        if (now.get(2) < birth.get(2)
                || (now.get(2) == birth.get(2)
                && now.get(5) < birth.get(5))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static long getGiftCoinCost(int giftPrice, int giftCount) {
        return ((long) Math.max(giftPrice, 0)) * ((long) Math.max(giftCount, 1));
    }

    public String formatMessageTime(long timestamp) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - timestamp < 60000) {
            return "just now";
        }
        long diff = currentTimeMillis - timestamp;
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        } else {
            // Beyond one day, the output shows month, day and clock time.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    public int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // currentExp below the level start clamps to 0, and currentExp above the next threshold
        // clamps to 100.
        return (int) Math.max(0, Math.min(100, ((currentExp - currentLevelExp) * 100) / (nextLevelExp - currentLevelExp)));
    }

    public static String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", new Object[]{Float.valueOf(((float) count) / 1000.0f)});
        }
        return String.format(Locale.US, "%.1fw", new Object[]{Float.valueOf(((float) count) / 10000.0f)});
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each "#" followed by letters, digits or underscores yields those characters, so "hi #a
        // #b_1! #" gives ["a", "b_1"]. A lone "#" matches nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        // The nickname is not trimmed, so " " still earns 30 points, unlike avatar and signature.
        // A nickname, an avatar and 2 photos give 30 + 20 + 10 = 60.
        int score = (nickname == null || nickname.isEmpty()) ? 0 : 30;
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        return Math.min(score + (Math.min(photoCount, 6) * 5), 100);
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SVIP");
        sb.append(vipLevel);
        return sb.toString();
    }

    protected boolean isVipExpired(long j) {
        // A non-positive expiry counts as expired without reading the clock.
        return j <= 0 || j < System.currentTimeMillis();
    }

    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // A started minute is charged in full: 61 s at 10 per minute gives 2 * 10 = 20.
        return ((long) ((durationSeconds + 59) / 60)) * ((long) pricePerMinute);
    }

    private static String formatConversationTime(long timestamp) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - timestamp < 60000) {
            return "just now";
        }
        long diff = currentTimeMillis - timestamp;
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        if (trimmed.length() <= 300) {
            return true;
        }
        return false;
    }

    private static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        // Removing a praise never takes the count below zero.
        return Math.max(0, currentCount - 1);
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten greetings block further ones, and otherwise 10000 ms must have passed since the
        // last.
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }

    private String formatLastActiveTime(long lastActiveTime) {
        // Whole minutes since the last activity. Under 3 shows "Online", under an hour shows
        // minutes, under 1440 shows hours, and anything longer shows "Offline". A future time
        // gives negative minutes, so it shows "Online".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            StringBuilder sb = new StringBuilder();
            sb.append("Active ");
            sb.append(minutes);
            sb.append(" min ago");
            return sb.toString();
        } else if (minutes < 1440) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Active ");
            sb2.append(minutes / 60);
            sb2.append(" h ago");
            return sb2.toString();
        } else {
            return "Offline";
        }
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // 150 gives "99+", and a non-positive count gives "".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            // 3725 seconds give "1:02:05", and 65 give "01:05".
            return String.format(Locale.US, "%d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs)});
        }
        return String.format(Locale.US, "%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(secs)});
    }
}
