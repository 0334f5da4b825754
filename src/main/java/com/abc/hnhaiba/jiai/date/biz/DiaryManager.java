/*
 * Display text and small checks for moments, calls, chats, profiles, distances, VIP status and
 * gifts. The class has no fields; each method reads only its arguments, plus the clock for publish
 * time, VIP checks and remaining days, so calls can come in any order. Limits are written inline
 * in each method, such as the 500-character post limit, the three-minute gap before a message time
 * is shown, and the seven-day VIP reminder window.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryManager {

    public String getConstellation(int month, int day) {
        // The month is checked before the table is indexed; month % 12 then wraps December days
        // from 22 to Capricorn.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = new String[]{"Capricorn","Aquarius","Pisces","Aries",
            "Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius",};
        int[] endDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= endDays[index]) {
            index = month % 12;
        }
        return constellations[index];
    }

    private static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // Compares calendar fields in the default time zone. Different year gives the full date,
        // same day gives HH:mm, and the previous day gives yesterday. Any other day of this year,
        // including a later day from a future timestamp, gives MM-dd.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR)
                - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        // Bills every started minute: 61 s at 10 per minute rounds up to 2 minutes and gives 20. A
        // non-positive duration or price gives 0.
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed labels; any other code gives empty text.
        switch (messageType) {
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

    protected String buildBodyInfo(int height, int weight) {
        // Same as the profile line in CoupleReporter, but joined with " / ".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    private String formatCallDuration(int durationSeconds) {
        // Negative durations are treated as 0. An hour field appears only from 3600 s, e.g. 3725
        // gives 1:02:05 and 125 gives 02:05.
        int safe = Math.max(durationSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public boolean isValidPhone(String phone) {
        // Whole-string match on 11 digits, starting 1 then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String formatDistance(double distanceMeters) {
        // Negative distances give empty text. Below 1000 the meters are truncated, not rounded, so
        // 999.9 gives 999m; from 1000 one decimal of km is shown, e.g. 2500 gives 2.5km.
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        // True only when the expiry lies ahead by at most 604 800 000 ms (seven days). An expired
        // or more distant VIP gives false.
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    public int getVipRemainDays(long vipExpireTime) {
        // A partial day counts as a whole day; an expiry at or before now gives 0.
        long diffMs = vipExpireTime - System.currentTimeMillis();
        if (diffMs <= 0) {
            return 0;
        }
        return (int) ((diffMs + 86399999L) / 86400000L);
    }

    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public long calculateGiftTotal(int price, int quantity) {
        // Negative price counts as 0 and quantity below 1 as 1, multiplied in long.
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    private static String formatCommentCount(int count) {
        // Zero or below gives empty text; 1000 and up become k, 10000 and up w.
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String joinProfileTags(String[] tags) {
        // Null and blank tags are skipped and the rest trimmed. Output stops after three tags,
        // e.g. [" a ", "", "b", "c", "d"] gives a / b / c.
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    protected boolean checkPostContent(String content, int imageCount) {
        // Blank content is accepted only with at least one image. Non-blank content must be 500
        // chars or fewer after trimming, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        int length = trimmed.length();
        return length <= 500;
    }

    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        // A non-positive lastTime shows the time at once. Later messages show it only when more
        // than 180 000 ms separate them from the previous one, in either direction.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    private boolean canAffordGift(long userGems, int giftPrice, int count) {
        // Widens the price to long before multiplying; isBalanceEnough below performs the same
        // comparison.
        return userGems >= (long) giftPrice * count;
    }

    private static boolean isBalanceEnough(long userGems, int giftPrice, int count) {
        return userGems >= (long) giftPrice * count;
    }
}
