/*
 * Provides more display and validation helpers for tags, hashtags, counts, nicknames, chat times,
 * VIP days, paging and star signs. Each works only from its arguments, the system clock, or the
 * default Calendar and locale. The class has no fields, so there is no shared state, and the
 * methods can be called in any order. Several methods share names with those in the other classes
 * but use different limits, such as the 29-character notification cut and the 5-minute online
 * window, so each class must be read for its own values.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {
    /**
     * Null and blank tags are skipped; up to 4 trimmed tags are joined with " / ", so {" a ",
     * null, "b"} gives "a / b".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A new Pattern is compiled on each call; each run of ASCII letters, digits or underscores
        // after "#" is captured in order with duplicates kept, so "#go #Go2 #go" gives go, Go2,
        // go.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int updatePraiseCount(int praiseCount, boolean isPraised) {
        if (isPraised) {
            return praiseCount + 1;
        }
        // Unpraising stops at 0; praising adds one with no upper limit.
        return Math.max(0, praiseCount - 1);
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /** 点赞数量：0不显示，过千显示k，过万显示w */
    protected String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // 1234 gives "1.2k", and 12345 gives "1.2w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        // Length is checked after trimming, so "  ab  " passes; only 2 to 20 ASCII letters, digits
        // or underscores are allowed, so an inner space fails.
        return text.length() >= 2 && text.length() <= 20 && text.matches("[A-Za-z0-9_]+");
    }

    private boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // The gap here is 180000 ms (3 minutes), while PromiseParser's method of the same name
        // uses 10 minutes.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Elapsed milliseconds are bucketed: under a minute gives "just now", then truncated
        // minutes, then truncated hours (125 minutes gives "2 h ago"); a day or more shows the
        // date in the default locale.
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // Same rule as needShowMessageTime in this class.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    /** 剩余天数，不足一天按一天计 */
    protected int calculateVipLeftDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by one day: 1 ms left gives 1, exactly 86400000 ms gives 1, and one
        // millisecond more gives 2.
        return (int) ((diff + 24L * 60L * 60L * 1000L - 1) / (24L * 60L * 60L * 1000L));
    }

    /** 新消息通知内容最多29个字，超出用...代替 */
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Newlines become spaces first; with the dots the result is at most 32 characters.
        if (text.length() > 29) {
            return text.substring(0, 29) + "...";
        }
        return text;
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Both inputs are floored at 0, so (-5, 20) gives 20 and a negative pageSize leaves the
        // offset unchanged.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static int getVipPackagePrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // Discount is clamped to 0..100 and the result is truncated, the same rule as
        // calculateDiscountPrice in PromisePresenter.
        return originPrice * safeDiscount / 100;
    }

    /** 打招呼冷却60秒；次数达到5次后不可再打招呼 */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 5) {
            return false;
        }
        // The count cap wins over the clock; otherwise at least 60000 ms must have passed since
        // lastGreetTime.
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // The online window is 5 minutes here, against 10 in the same-named methods of the other
        // classes.
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one before this year's birthday, then negative ages are clamped to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }

    /** 按出生月、日返回星座名 */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] dayBounds = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Each dayBounds entry is the first day of the next sign in that month, and from that day
        // the index moves to the next name: March 21 gives index 3, "Aries", while March 20 stays
        // at "Pisces".
        if (day >= dayBounds[index]) {
            index = month;
        }
        // Month 12 with a late day sets index to 12; the modulo wraps it back to the first name.
        return names[index % 12];
    }

    public static boolean checkRecordDuration(long millis) {
        // Inclusive range of 1000 to 15000 ms.
        return millis >= 1000 && millis <= 15000;
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else {
            // Two or four images use two columns, so four form a 2×2 grid; three and five or more
            // use three columns, and zero or negatives count as one.
            return (imageCount == 2 || imageCount == 4) ? 2 : 3;
        }
    }
}
