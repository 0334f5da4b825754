/*
 * Formats display text for counts, tags, times and VIP badges, and answers questions about
 * renewal, greeting cooldown, SMS codes and paging. Only resolveZodiacSign calls another method,
 * getConstellation; the greet check reads the GIFT_LAST_HOUR and GIFT_LAST_MINUTE constants.
 * Methods that compare against System.currentTimeMillis or a new Calendar depend on the device
 * clock and time zone at call time.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelValidator {
    private static int getNextPageOffset(int offset, int pageCount) {
        return Math.max(offset, 0) + Math.max(pageCount, 0);
    }
    /**
     * True only while expiry is in the future and at most 24 hours away; an already expired time
     * gives false.
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        return leftMs > 0 && leftMs <= 24L * 60L * 60L * 1000L;
    }

    /**
     * A non-positive maxLength turns truncation off; otherwise the text is cut to maxLength
     * characters plus "...".
     */
    private String limitNicknameLength(String name, int maxLength) {
        if (name == null) {
            return "";
        }
        if (maxLength <= 0 || name.length() <= maxLength) {
            return name;
        }
        return name.substring(0, maxLength) + "...";
    }

    private String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****"
                + mobile.substring(mobile.length() - 4);
    }

    /**
     * e.g. 1500 gives "1.5k" and 2500000 gives "2.5m"; negative values show "0".
     */
    public static String formatWealthValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Needs exactly six characters, each a digit as Character.isDigit defines it.
     */
    private boolean checkSmsCode(String code) {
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
     * Blocked once greetCount reaches GIFT_LAST_HOUR (5); otherwise at least GIFT_LAST_MINUTE (30
     * seconds) must have passed since lastGreetTime.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= GIFT_LAST_HOUR) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= GIFT_LAST_MINUTE;
    }

    public String resolveZodiacSign(int month, int day) {
        return getConstellation(month, day);
    }

    public static String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        int count = 0;
        for (String item : tagArray) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                text.append(" / ");
            }
            text.append(item.trim());
            // The pre-increment counts the tag just added, so the loop stops after four tags.
            if (++count >= 4) {
                break;
            }
        }
        return text.toString();
    }

    /**
     * With no last time a timestamp always shows; otherwise only gaps over three minutes in either
     * direction do, so exactly 180000 ms gives false.
     */
    public boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    /**
     * Compares calendar fields, not elapsed time. A different year shows the full date, the same
     * day shows the time, the previous day of the year shows "yesterday", and anything else shows
     * month and day. A future date in the same year gives a negative diffDay and falls through to
     * month and day.
     */
    private static String getPostTimeText(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(publishTime);

        // The year is checked first so that the DAY_OF_YEAR difference compares days of the same
        // year.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(time.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR)
                - time.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(time.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(time.getTime());
    }

    /**
     * e.g. a diff of 7200000 ms gives "2 h ago"; past a day the label shows month, day and time.
     */
    protected String getChatTimeLabel(long sendTime) {
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 60L * 1000L) {
            return "just now";
        }
        if (diff < 60L * 60L * 1000L) {
            return (diff / (60L * 1000L)) + " min ago";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sendTime));
    }

    /**
     * Online here means active within the last 5 minutes.
     */
    public String formatLastActiveTime(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Price is clamped to at least 0 and count to at least 1, so a count of 0 is charged as one
     * item.
     */
    public long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Widening to long keeps the product from overflowing int.
     */
    protected boolean canAffordGift(long beanValue, int price, int count) {
        return beanValue >= (long) price * count;
    }

    /**
     * Caps at "99+" here.
     */
    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * True only within the seven days before expiry.
     */
    private static boolean needShowVipDialog(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        return leftMs > 0 && leftMs <= 7L * 24L * 60L * 60L * 1000L;
    }

    private static final int GIFT_LAST_HOUR = 5;
    private static final long GIFT_LAST_MINUTE = 30 * 1000L;
    protected boolean canLoadMore(int currentSize, int pageSize) {
        return pageSize > 0 && currentSize >= pageSize;
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // day of each month on which the following sign begins
        int[] cutoff = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23,
            24, 23, 22};
        // e.g. January 25 reaches cutoff 20, giving index 1, "Aquarius"; December 22 gives 12,
        // which wraps to 0, "Capricorn".
        int signIndex = day < cutoff[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }
}
