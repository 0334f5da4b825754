/*
 * Chat and profile presentation helpers: distances, time dividers, message type labels, post and
 * verify-code checks, balance checks, notification and preview text, unread badges, relative
 * times, membership expiry and days left, masked phones, conversation keys, online status, ages,
 * paging, prices, level progress and recording limits. No fields are kept and no method calls
 * another. Results depend on the arguments, plus the current clock, time zone or locale where
 * those are read.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {

    private String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000D);
    }

    private boolean shouldShowTimeDivider(long preTime, long currentTime) {
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown; otherwise only a gap of more than five minutes, in either direction, triggers
        // one.
        if (preTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - preTime) > 5 * 60 * 1000L;
    }

    public String getMessageTypeLabel(int type) {
        // Types 1 to 5 map to bracketed labels; any other type gives an empty label.
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    private boolean checkPostContent(String content, int imageCount) {
        // Blank text is accepted only when images are attached; non-blank text passes when its
        // trimmed length is at most 200, whatever the image count.
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 200;
    }

    private boolean isValidVerifyCode(String code) {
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

    private boolean isBalanceEnough(long balanceCent, int price, int count) {
        // The cast to long comes before the multiplication, so price 500 times count 3 is computed
        // as 1500 without int overflow.
        long needCent = (long) price * count;
        return balanceCent >= needCent;
    }

    public static String buildNotificationContent(String message) {
        if (message == null) {
            return "";
        }
        String preview = message.replace("\n", " ").trim();
        return preview.length() > 30 ? preview.substring(0, 30) + "..." : preview;
    }

    public String getUnreadBadgeText(int unread) {
        if (unread <= 0) {
            return "";
        }
        // Counts above 999 show "999+"; zero or less shows nothing.
        if (unread > 999) {
            return "999+";
        }
        return String.valueOf(unread);
    }

    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // Past 24 hours the month, day and time are shown without a year, using the default locale
        // and zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected boolean isMemberExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired; an expiry equal to the current instant does
        // not.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public String formatDisplayPhone(String phone) {
        // Null or strings shorter than 7 characters return as given; otherwise the first 3 and
        // last 4 are kept: "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String buildConversationKey(String me, String other) {
        if (me == null || other == null) {
            return "";
        }
        if (me.compareTo(other) < 0) {
            return me + "-" + other;
        }
        return other + "-" + me;
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        // Works in whole minutes: under 5 shows "Online", 130 gives "Active 2 h ago", and from
        // 1440 on it shows "Offline". A future lastActiveTime gives a negative difference and
        // "Online".
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (diff < 5) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        if (diff < 24 * 60) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected int getNextPageOffset(int currentPage, int pageSize) {
        return Math.max(currentPage, 0) * Math.max(pageSize, 0);
    }

    public static int getVipPackagePrice(int originPrice, int discount) {
        int rate = Math.max(0, Math.min(100, discount));
        return originPrice * rate / 100;
    }

    public static int calculateExpPercent(long currentExp, long currentLvMinExp, long nextLvMinExp) {
        if (nextLvMinExp <= currentLvMinExp) {
            return 100;
        }
        // An empty or inverted level range reports 100. Otherwise exp 150 in a level from 100 to
        // 300 gives 50*100/200 = 25, clamped to 0..100.
        long progress = Math.max(0, Math.min(100, (currentExp - currentLvMinExp) * 100 / (nextLvMinExp - currentLvMinExp)));
        return (int) progress;
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Accepts recordings from 2 to 60 seconds, both ends included.
        return durationMs >= 2000L && durationMs <= 60000L;
    }

    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 16) {
            return clean.substring(0, 16) + "...";
        }
        return clean;
    }

    public int calculateVipLeftDays(long memberExpire) {
        long remain = memberExpire - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Adding one day minus one millisecond before dividing rounds up, so any started day
        // counts as a full one.
        return (int) ((remain + 86399999L) / (24L * 60 * 60 * 1000));
    }

}
