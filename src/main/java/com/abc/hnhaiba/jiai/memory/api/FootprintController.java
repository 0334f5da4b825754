/*
 * Static and instance helpers that turn raw profile, chat, feed and payment values into display
 * text, amounts or yes/no checks. Each method works only on its arguments; the class has no
 * instance fields. The shared data are two constants: the hashtag regex used by parseHashTags and
 * the score table used by resolveClosenessLevel. Methods that compare against
 * System.currentTimeMillis depend on when they are called, so the same input can give a different
 * answer later.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintController {

    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as zero before the sum, so (-5, 20) gives 20 and
        // (40, -1) gives 40.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        // Null and whitespace-only content both become empty. Empty text passes only when at least
        // one image is attached; otherwise trimmed text of up to 300 characters passes whatever
        // the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    protected boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Matches the system_ prefix or the exact id 10000; case and surrounding spaces are not
        // normalized.
        return accountId.startsWith("system_") || "10000".equals(accountId);
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        // The daily cap is checked first, so from the fifth greeting onward this is false however
        // old lastGreetTime is. Otherwise at least ten seconds must have passed, and a future
        // lastGreetTime gives a negative gap and false.
        if (dailyGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    public String formatWealthValue(long value) {
        // Below 1000 the value is printed whole, with negatives shown as 0. Larger values are
        // scaled with one decimal: 1500 gives 1.5k, 2345678 gives 2.3m, and 999999 rounds to
        // 1000.0k.
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000 * 1000L) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    public long getMinuteCharge(int durationInSeconds, int pricePerMinute) {
        if (durationInSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Seconds round up to whole minutes: 61 s is 2 minutes and 120 s is 2 minutes, so 61 s at
        // price 5 costs 10.
        long minutes = (durationInSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    public String appendInviteCode(String shareLink, String inviteCode) {
        if (shareLink == null || shareLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }
        // Uses & when the link already has a query string; the code is appended as given, without
        // encoding.
        String separator = shareLink.contains("?") ? "&" : "?";
        return shareLink + separator + "code=" + inviteCode;
    }

    protected int getVipPackagePrice(int originalPrice, int privilegePercent) {
        // The percent is clamped to 0..100 and multiplied before dividing, so truncation happens
        // only once: 199 at 85 gives 16915 / 100 = 169.
        int clamped = Math.max(0, Math.min(100, privilegePercent));
        return originalPrice * clamped / 100;
    }

    /**
     * Captures the run of ASCII letters, digits and underscores after each #.
     */
    private static final String HASHTAG_PATTERN = "#([A-Za-z0-9_]+)";

    public long getGiftCoinCost(int giftTotalPrice, int quantity) {
        // The price is floored at 0 and the quantity at 1, so a zero or negative quantity still
        // charges one unit. The long cast comes before the multiply.
        return (long) Math.max(giftTotalPrice, 0) * Math.max(quantity, 1);
    }

    protected String formatLastActiveTime(long timestamp) {
        // Works from whole elapsed minutes and hours: under 10 minutes is Online, then 10–59 min,
        // then 1–23 h, then Offline. A future timestamp gives a negative diff and Online.
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / 60000;
        long hours = diff / 3600000;
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (hours < 24) {
            return "Active " + hours + " h ago";
        } else {
            return "Offline";
        }
    }

    private boolean checkSmsCode(String code) {
        // Needs exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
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

    public String getMessageTypeLabel(int type) {
        // Types 1 to 5 map to bracketed labels; any other type gives an empty string.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private String getUnreadBadgeText(int unread) {
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+";
        }
        return String.valueOf(unread);
    }

    private boolean isMemberExpired(long expireTime) {
        // A non-positive time counts as expired; an expiry equal to the current millisecond does
        // not, because the test is strict.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private String[] parseHashTags(String momentText) {
        if (momentText == null || momentText.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile(HASHTAG_PATTERN);
        Matcher matcher = pattern.matcher(momentText);
        // Tags come back in order of appearance, without the #, and duplicates are kept: "#a #a"
        // gives two "a".
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    // Closeness value needed to reach each level
    private static final int[] CLOSE_LEVEL_SCORE = {10, 87, 209, 520, 1314};

    private static int resolveClosenessLevel(int closeValue) {
        int level = 0;
        // Counts thresholds from the lowest and stops at the first one not met. Examples: 100
        // meets 10 and 87 but not 209, giving 2; 1314 gives 5; 9 gives 0.
        for (int i = 0; i < CLOSE_LEVEL_SCORE.length; i++) {
            if (closeValue >= CLOSE_LEVEL_SCORE[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String formatCallDuration(int durationInSeconds) {
        // Negatives become 0, and hours appear only when non-zero: 3725 gives 1:02:05, and 65
        // gives 01:05.
        int totalSeconds = Math.max(durationInSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        // Uses float division with one decimal: 1500 gives 1.5k and 12345 gives 1.2w.
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    private static boolean isValidVerifyCode(String code) {
        // Needs exactly six characters, each accepted by Character.isDigit.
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
}
