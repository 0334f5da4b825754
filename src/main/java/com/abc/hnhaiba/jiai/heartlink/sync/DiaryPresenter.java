/*
 * Formats values and checks input for chat, post, membership and profile views. Each method is
 * independent, with no fields and no shared state, so call order does not matter. Time-based
 * results come from System.currentTimeMillis or a Calendar, with dates in the default locale and
 * time zone. Numeric text uses Locale.US, so decimals always use a dot.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed name must be 1 to 20 ASCII letters, digits or underscores.
        return trimmed.length() >= 1 && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String formatWealthValue(long wealth) {
        // Negatives print as "0"; 1500 gives "1.5k" and 2_500_000 gives "2.5m".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1_000_000.0);
    }

    private String getPostTimeText(long postTimeMs) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTimeMs);
        
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Counts calendar days within one year; a future post gives a negative value and falls to
        // MM-dd.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    // A timestamp is shown when more than ten minutes passed since the previous message.
    public boolean needShowMessageTime(long last, long now) {
        if (last <= 0) return true;
        // A non-positive last time means no earlier message, so the time is shown; abs makes
        // argument order irrelevant, and exactly 600000 ms does not show it.
        return Math.abs(now - last) > 600_000L;
    }

    private int calculateProfileCompletion(String nickname, String avatarUrl, String signature, int albumCount) {
        int value = 0;
        if (nickname != null && !nickname.isEmpty()) {
            value += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            value += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            value += 20;
        }
        // Each album entry adds 5 points up to six, so every part together reaches exactly 100.
        value += Math.min(albumCount, 6) * 5;
        return Math.min(value, 100);
    }

    public static boolean isValidVerifyCode(String code) {
        // Exactly four characters, each accepted by Character.isDigit.
        return code != null && code.length() == 4 && code.chars().allMatch(Character::isDigit);
    }

    private boolean canAffordGift(long balance, int price, int count) {
        // Widening to long before multiplying keeps a large price times count from overflowing
        // int.
        return balance >= (long) price * count;
    }

    protected boolean checkPostContent(String content, int imageCount) {
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            // Empty or blank text is only allowed with at least one image; non-blank text must be
            // at most 200 trimmed characters, whatever the image count.
            return imageCount > 0;
        }
        return safe.length() <= 200;
    }

    protected int getVipPackagePrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is clamped to 0..100 percent and integer division floors, e.g. 999 at 80
        // gives 799.
        return originPrice * safeDiscount / 100;
    }

    // Remaining time rounded up to whole days.
    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding a day minus one millisecond before dividing rounds up: 1 ms left gives 1, exactly
        // 24 hours gives 1, and 24 hours plus 1 ms gives 2.
        return (int) ((diff + 86_399_999) / 86_400_000);
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // "Online" here covers the last ten minutes; hours are truncated and a day or more shows
        // "Offline".
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 1440) return "Active " + diff / 60 + " h ago";
        return "Offline";
    }

    public String getMemberExpireText(long expire) {
        if (expire <= 0) return "";
        // A non-positive expiry gives an empty string; otherwise the date is dotted, as in
        // yyyy.MM.dd.
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expire));
    }

    // Level is the number of ascending thresholds the intimacy has reached.
    private static int resolveClosenessLevel(int intimacy) {
        // Intimacy 300 passes 10, 65 and 262 and gives level 3.
        int[] need = {10, 65, 262, 520, 1314};
        int lv = 0;
        for (int i = 0; i < need.length; i++) {
            if (intimacy >= need[i]) lv++;
        }
        return lv;
    }

    private String limitNicknameLength(String name, int maxLength) {
        if (name == null) return "";
        // A non-positive maxLength disables truncation; "abcdefg" with 4 becomes "abcd...".
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "...";
        }
        return name;
    }

    public String ellipsizeNickname(String name, int maxLength) {
        if (name == null) return "";
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "...";
        }
        return name;
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Empty for non-positive counts, "999+" above 999, and the exact number otherwise.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    public static boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive, so 1000 and 30000 pass while 999 fails.
        return duration >= 1000 && duration <= 30000;
    }

    public static String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int remainSecond = safe % 60;
        if (hours > 0) {
            // 3725 seconds shows "1:02:05", and under an hour only minutes and seconds appear,
            // e.g. "01:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSecond);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSecond);
    }

    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Future timestamps give a negative difference and show "just now"; 90 seconds shows "1
        // min ago".
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return diff / 60_000 + " min ago";
        if (diff < 86_400_000) return diff / 3_600_000 + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
}
