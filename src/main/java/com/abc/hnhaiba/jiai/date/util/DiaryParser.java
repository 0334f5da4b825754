/*
 * Stateless helpers for nickname checks, membership expiry text, like, fan and wealth counters,
 * distances, thumbnail URLs, masked phones, level thresholds and time labels. There are no fields,
 * and no method calls another. Counts and amounts format with Locale.US. Dates use the default
 * locale, and expiry checks compare against the current system time.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {

    /**
     * The trimmed length must be 2 to 12, and the whole value must be ASCII letters, digits or
     * underscore. "a" fails; "ab_1" passes.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        if (value.length() < 2 || value.length() > 12) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * A non-positive expiry gives empty text. Otherwise the date is printed as yyyy.MM.dd in the
     * default time zone.
     */
    public String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public String getDistanceText(double distanceM) {
        if (distanceM < 0) {
            return "";
        }
        if (distanceM < 1000) {
            return (int) distanceM + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceM / 1000.0);
    }

    public boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * Zero or less gives an empty string. 999 stays "999", 1500 gives "1.5k" and 23000 gives
     * "2.3w".
     */
    protected String getPraiseText(int praise) {
        if (praise <= 0) {
            return "";
        }
        if (praise < 1000) {
            return String.valueOf(praise);
        }
        if (praise < 10000) {
            return String.format(Locale.US, "%.1fk", praise / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praise / 10000f);
    }

    /**
     * The size is added as one more query parameter, using '&' when the URL already has a '?'. So
     * "a.jpg" with 200 gives "a.jpg?thumb=200", and "a.jpg?x=1" gives "a.jpg?x=1&thumb=200". Null,
     * an empty URL or a non-positive size returns the source unchanged.
     */
    protected String buildThumbnailUrl(String sourceUrl, int targetSize) {
        if (sourceUrl == null || sourceUrl.isEmpty() || targetSize <= 0) {
            return sourceUrl;
        }
        String separator = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + separator + "thumb=" + targetSize;
    }

    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Same character rule as isValidNickname, but one character is enough.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 12) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    private String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Zero or less gives an empty string. Larger counts use the same k and w steps, so 4200 gives
     * "4.2k".
     */
    private String formatFansCount(int count) {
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

    /**
     * Counts how many thresholds the value reaches. The array rises, so the result is 0 to 5. 300
     * reaches the first three, giving 3.
     */
    private int resolveClosenessLevel(int closeness) {
        int[] levelScores = new int[]{10, 61, 291, 520, 1314};
        int level = 0;
        for (int score : levelScores) {
            if (closeness >= score) {
                level++;
            }
        }
        return level;
    }

    /**
     * Calendar days within the same year are compared, not elapsed time. A different year always
     * shows the full date.
     */
    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Negatives clamp to zero. 65 gives "01:05" and 3725 gives "1:02:05".
     */
    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Any id with the prefix counts, while the numeric id must match exactly.
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    /**
     * A non-positive expiry counts as expired. An expiry equal to now is still active.
     */
    public static boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Non-positive days give "0". Otherwise the result has one decimal place, so 300 over 210 gives
     * "42.9".
     */
    private static String getAveragePerMonth(int totalIncome, int days) {
        if (days <= 0) {
            return "0";
        }
        // Multiplying by 30f first switches to float arithmetic, so the division keeps its
        // fraction.
        return String.format(Locale.US, "%.1f", totalIncome * 30f / days);
    }

    private static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Negative values print "0". 2500 gives "2.5k" and 3,400,000 gives "3.4m".
     */
    public static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Each threshold reached adds one level. So 100 passes 10 and 70, giving 2, and anything below
     * 10 gives 0.
     */
    private static int getIntimacyLevel(int intimacy) {
        int[] levelScores = new int[]{10, 70, 212, 520, 1314};
        int level = 0;
        for (int score : levelScores) {
            if (intimacy >= score) {
                level++;
            }
        }
        return level;
    }
}
