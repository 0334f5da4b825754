/*
 * Stateless helpers for chat and profile display: message digests, the recall window, counts,
 * membership expiry and remaining days, nickname and notification trimming, phone validation and
 * masking, image URL parameters, paging offsets and gift totals. The members share no state and
 * none calls another, so each can be used independently. The time-based ones read
 * System.currentTimeMillis on every call.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {

    protected String resolveMessageDigest(int msgType) {
        switch (msgType) {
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
                break;
        }
        return "";
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0L) {
            return false;
        }
        // The recall window here is three minutes (180000 ms), bound included. Non-positive send
        // times are rejected.
        long maxRecallTime = 3 * 60 * 1000L;
        return System.currentTimeMillis() - sendTime <= maxRecallTime;
    }

    protected String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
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
     * Praising adds one with no upper limit. Un-praising subtracts one but never goes below 0, so
     * 0 stays 0.
     */
    private static int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    protected boolean isMemberExpired(long memberExpireTime) {
        // A non-positive time means expired, as does any time before now.
        return memberExpireTime <= 0L || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * A non-positive time gives "", otherwise "Expire: " plus the date in default-locale
     * yyyy/MM/dd.
     */
    private String formatVipExpireDate(long vipExpireDate) {
        if (vipExpireDate <= 0L) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(vipExpireDate));
    }

    public static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static int getVipRemainDays(long vipExpireTime) {
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        if (remainMillis <= 0L) {
            return 0;
        }
        long oneDayMillis = 24 * 60 * 60 * 1000L;
        // Rounds up to whole days, so 1 ms remaining reports 1 day.
        return (int) ((remainMillis + oneDayMillis - 1) / oneDayMillis);
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Null, blank or unparsable text defaults to level 1. Whitespace is trimmed before parsing.
     */
    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String normalizedContent = content.replace("\n", " ").trim();
        // Newlines are flattened to spaces first. The preview keeps 28 characters plus "...".
        if (normalizedContent.length() > 28) {
            return normalizedContent.substring(0, 28) + "...";
        }
        return normalizedContent;
    }

    private static int calculateNextOffset(int offset, int pageSize) {
        // Negative offset or page size is clamped to 0 before adding, so (-5, 20) gives 20.
        int safeOffset = Math.max(offset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] zodiacList = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius",};
        int[] dayList = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22,};
        int index = month - 1;
        int boundaryDay = dayList[index];
        // Before the month's boundary day the sign at month - 1 applies, otherwise the one at
        // month. So 8/23 gives index 8, "Virgo", and 12/22 wraps through % 12 to "Capricorn".
        if (day < boundaryDay) {
            index = month - 1;
        } else {
            index = month;
        }
        return zodiacList[index % 12];
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static boolean isValidPhone(String phone) {
        // The whole string must be 11 digits: a 1, then 3 to 9, then nine more.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }

        // "&" is chosen when the URL already has a query, else "?". Null, empty or
        // non-positive-width input was returned unchanged above.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long diffMillis = System.currentTimeMillis() - lastActiveTime;
        long diffMinutes = diffMillis / (1000 * 60L);

        if (diffMinutes < 5) {
            return "Online";
        }

        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }

        if (diffMinutes < 24 * 60) {
            long hours = diffMinutes / 60;
            return "Active " + hours + " h ago";
        }

        return "Offline";
    }

    public String maskPhoneNumber(String mobile) {
        // Null or shorter-than-7 strings are returned as is. Otherwise the first 3 and last 4
        // characters surround four asterisks: "13812345678" becomes "138****5678", while a
        // 7-character input keeps all its characters plus the asterisks.
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static long calculateGiftTotal(int price, int count) {
        // A negative price is treated as 0 and a count below 1 as 1, so (100, 0) gives 100. The
        // cast to long happens before multiplying.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static int calculateGridColumns(int imageCount) {
        // 0 or 1 image uses one column, 2 or 4 use two, and any other count uses three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
