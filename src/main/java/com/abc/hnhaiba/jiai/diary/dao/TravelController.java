package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {
    public boolean isVipExpired(long expireTime) {
        // An expiry of 0 or less counts as expired, as does any time already past.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        // Whitespace-only text counts as empty and passes only with an image; non-empty text
        // passes up to 500 characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    public static boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        // Ten greetings in a day stop further ones; below that, 30 seconds must have passed since
        // the last one.
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    public static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(new Date(time));
    }

    private static String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        // Strings shorter than 7 are returned unchanged; longer ones keep the first 3 and last 4
        // characters around "****", so an 11-character input stays 11 characters long.
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only while expiry is ahead and at most 7 days away; the L suffix keeps the 7-day
        // product in long.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    protected int getVipPackagePrice(int days, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return days * safeDiscount / 100;
    }

    private long getMinuteCharge(int minutes, int price) {
        if (minutes <= 0 || price <= 0) {
            return 0;
        }
        // Each minute costs price, charged in long.
        return (long) minutes * price;
    }

    /**
     * Another calendar year shows the full date; within the year, a day-of-year gap of 0 shows the
     * time and 1 shows "yesterday". So last year's last day shows a full date, and any other gap,
     * including a negative one, shows month-day.
     */
    public String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(post.getTime());
    }

    public long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public String getAveragePerMonth(int total, int days) {
        if (days <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total * 30f / days);
    }

    protected String buildConversationKey(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) {
            return "";
        }
        // Lexicographic order makes the key the same from either side: ("u2","u1") and ("u1","u2")
        // both give "u1:u2".
        return myUserId.compareTo(targetUserId) < 0
                ? myUserId + ":" + targetUserId
                : targetUserId + ":" + myUserId;
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes one year off while this year's birthday is still ahead by month and day; a future
        // birthday clamps to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected boolean isValidNickname(String name) {
        if (name == null) {
            return false;
        }
        String text = name.trim();
        // After trimming, the name must be 1 to 12 ASCII letters, digits or underscores, so an
        // inner space fails.
        return text.length() >= 1
                && text.length() <= 12
                && text.matches("[A-Za-z0-9_]+");
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static int getIntimacyLevel(int intimacy) {
        // 300 passes 10, 90 and 283 but not 520, giving level 3; the loop stops at the first
        // threshold not reached.
        int[] levels = new int[]{
                10, 90, 283, 520, 1314
        };
        int level = 0;
        for (int limit : levels) {
            if (intimacy >= limit) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + formatter.format(new Date(expireTime));
    }

    public boolean needShowMessageTime(long prevTime, long currentTime) {
        if (prevTime <= 0) {
            return true;
        }
        // The first message always gets a time label; later ones only when more than 10 minutes
        // apart.
        return Math.abs(currentTime - prevTime) > 10 * 60 * 1000;
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as 0, so -5 and 20 give 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
}
