/*
 * Standalone helpers for profile and chat display: star sign, phone-format check, relative message
 * time, message digest, closeness level, VIP name, expiry and remaining days, renewal hint,
 * counts, body info, paging and thumbnail URLs. No state is kept, so calls are independent of each
 * other and of order. Methods that compare against the current time read the system clock on each
 * call.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryController {

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month - 1;
        // On or after the month's cutoff the index moves to the next sign; December from the 22nd
        // gives 12, which the modulo wraps to 0.
        if (day >= cutoffDays[index]) {
            index = month;
        }

        return names[index % names.length];
    }

    public boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }

        // matches() must cover the whole string, so it must be exactly eleven digits: a 1, then 3
        // to 9, then nine more; spaces or a leading "+" fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Buckets elapsed time with integer division, so 119 seconds reads "1 min ago" and 23.9 hours
     * "23 h ago"; a future time gives a negative offset and reads "just now".
     */
    private String formatMessageTime(long time) {
        long offset = System.currentTimeMillis() - time;
        if (offset < 60 * 1000) {
            return "just now";
        }

        if (offset < 60 * 60 * 1000) {
            return offset / (60 * 1000) + " min ago";
        }

        if (offset < 24 * 60 * 60 * 1000) {
            return offset / (60 * 60 * 1000) + " h ago";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * Newlines become spaces before trimming; a result over 19 characters keeps its first 19 plus
     * "...".
     */
    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }

        String digest = content.replace("\n", " ").trim();
        if (digest.length() <= 19) {
            return digest;
        }

        return digest.substring(0, 19) + "...";
    }

    /**
     * Counts thresholds reached from the lowest and stops at the first one missed, giving 0 to 5;
     * e.g. 300 reaches 10, 50 and 249 but not 520, so 3.
     */
    public int resolveClosenessLevel(int closeness) {
        int[] levelPoints = new int[]{10, 50, 249, 520, 1314};
        int level = 0;

        for (int i = 0; i < levelPoints.length; i++) {
            if (closeness >= levelPoints[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    private static String formatDistance(double distanceInMeter) {
        if (distanceInMeter < 0) {
            return "";
        }

        if (distanceInMeter < 1000) {
            return (int) distanceInMeter + "m";
        }

        return String.format(java.util.Locale.US, "%.1fkm", distanceInMeter / 1000.0);
    }

    /**
     * Levels 1 and 2 have fixed names, 3 and up append the number, e.g. 4 gives "SVIP4"; zero or
     * less gives an empty string.
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }

        if (vipLevel == 1) {
            return "VIP";
        }

        if (vipLevel == 2) {
            return "SVIP";
        }

        return "SVIP" + vipLevel;
    }

    public static boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }

        return expireTime < System.currentTimeMillis();
    }

    private int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }

        long oneDay = 24 * 60 * 60 * 1000;
        // Any part of a day counts as a whole one, so 36 hours left gives 2.
        return (int) ((left + oneDay - 1) / oneDay);
    }

    protected int getVipRemainDays(long vipExpireAt) {
        long remain = vipExpireAt - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * True only while expiry is still ahead and at most three days away, so an already expired
     * membership shows no hint.
     */
    public static boolean shouldShowRenewTip(long vipExpireAt) {
        long diff = vipExpireAt - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }
    
    private static String formatCommentCount(int count) {
        if (count <= 0) {
            // Zero or less gives "0" here, where the public comment-count helper gives an empty
            // string.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Each value appears only when positive and the separator only when both do, e.g. (170, 0)
     * gives "170cm" and (170, 60) gives "170cm | 60kg".
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String formatHeightWeight(int height, int weight) {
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

    /**
     * Negative inputs are clamped to zero first, so a negative size cannot move the offset
     * backwards.
     */
    private int getNextPageOffset(int currentOffset, int requestSize) {
        if (currentOffset < 0) {
            currentOffset = 0;
        }
        if (requestSize < 0) {
            requestSize = 0;
        }
        return currentOffset + requestSize;
    }

    /**
     * A page at least as large as the request is taken to mean more may follow; a short page or a
     * non-positive request means no more.
     */
    private boolean hasMoreData(int pageSize, int requestSize) {
        if (requestSize <= 0) {
            return false;
        }
        return pageSize >= requestSize;
    }

    /**
     * A gap over five minutes in either direction, or no previous time, shows a time label.
     */
    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    public static String formatMomentPublishTime(long timeMillis) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }

        if (dayDiff == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Null, empty or a non-positive width returns the URL unchanged; otherwise "thumb" is appended
     * with "&" if a query exists, e.g. "a.jpg?x=1" with 200 gives "a.jpg?x=1&thumb=200".
     */
    private static String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty()) {
            return originUrl;
        }
        if (width <= 0) {
            return originUrl;
        }
        String splitChar = originUrl.contains("?") ? "&" : "?";
        return originUrl + splitChar + "thumb=" + width;
    }
}
