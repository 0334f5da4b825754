/*
 * Stateless helpers cover membership expiry and renewal windows, intimacy tiers, relative message
 * times, zodiac lookup, badge and count text, phone masking, profile completion and thumbnail URL
 * building. There are no fields. Each method works on its arguments alone, though several read the
 * current system time, so repeated calls can differ.
 */
package com.abc.hnhaiba.jiai.couple.dao;

/**
 * 会员、消息与资料相关的展示格式化和校验工具
 */
public class CoupleManager {

    /**
     * 是否已到期
     *
     * @param expireTime 到期时间
     * @return true=到期
     */
    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 是否需要续费提示
     *
     * @param expireTime 到期时间
     * @return true=需要续费
     */
    protected boolean needShowVipDialog(long expireTime) {
        // The tip shows only while time remains and that time is at most 259,200,000 ms. An
        // already expired membership gives false.
        long remain = expireTime - System.currentTimeMillis();
        // 3天 * 24小时 * 60分 * 60秒 * 1000毫秒
        return remain > 0 && remain <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * Thresholds are tested in ascending order and the loop stops at the first miss. For example,
     * 300 passes 10, 74 and 236 but fails 520, so the level is 3. The maximum is 5.
     */
    protected int getIntimacyLevel(int relation) {
        int result = 0;
        int[] levelAry = {10, 74, 236, 520, 1314};
        for (int i = 0; i < levelAry.length; i++) {
            int value = levelAry[i];
            if (relation >= value) {
                result += 1;
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * 24 * 3600000 is 86,400,000, which fits in an int. A future time gives "just now".
     */
    protected String formatMessageTime(long msgTime) {
        long now = System.currentTimeMillis();
        long diff = now - msgTime;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return diff / 60000 + " min ago";
        if (diff < 24 * 3600000) return diff / 3600000 + " h ago";
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return fmt.format(new java.util.Date(msgTime));
    }

    /**
     * 根据月、日解析星座
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacArray = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int monthIndex = month - 1;
        // 未到当月分界日仍属上一个星座
        int index = day < boundaryDay[monthIndex] ? monthIndex : month;
        // Month 1 day 25 gives index 1 (Aquarius). Month 12 day 25 gives index 12, which % 12
        // wraps to 0 (Capricorn). The day itself is not range-checked.
        return zodiacArray[index % 12];
    }

    private boolean isBalanceEnough(long myBalance, int giftPrice, int number) {
        // The cast to long happens before the multiplication, so price times number is computed in
        // long.
        return myBalance >= (long) giftPrice * number;
    }

    private static String buildBadgeLabel(int value) {
        if (value <= 0) {
            return "";
        }
        if (value > 99) {
            return "99+";
        }
        return String.valueOf(value);
    }

    public static int parseUserLevel(String userLevel) {
        if (userLevel == null || userLevel.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        // The window is one day, 86,400,000 ms. Expired times give false.
        long remain = expireTime - System.currentTimeMillis();
        // 24 * 3600 * 1000 = 1天
        return remain > 0 && remain <= 24 * 3600 * 1000;
    }

    private static String getLastMessageDigest(String text) {
        if (text == null) {
            return "";
        }
        String content = text.replace("\n", " ").trim();
        // The cut is at 15 characters, then "..." is added.
        return content.length() > 15 ? content.substring(0, 15) + "..." : content;
    }

    private int calculateProfileCompletion(String avatarUrl, String signature, String tags, int photoCount) {
        int completion = 0;
        // The avatar check does not trim, unlike the signature and tag checks.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            completion += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 20;
        }
        if (tags != null && !tags.trim().isEmpty()) {
            completion += 20;
        }
        // Each photoCount step up to 6 adds 5, at most 30, so the total tops out at 100. Example:
        // avatar and signature with photoCount 4 gives 70.
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    public static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            float k = commentCount / 1000f;
            return String.format(java.util.Locale.US, "%.1fk", k);
        }
        float w = commentCount / 10000f;
        return String.format(java.util.Locale.US, "%.1fw", w);
    }

    /**
     * The first 3 and last 4 characters are kept, so "13812345678" becomes "138****5678". Null or
     * shorter than 7 is returned unchanged.
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        int start = 3;
        int end = phone.length() - 4;
        return phone.substring(0, start) + "****" + phone.substring(end);
    }

    public static boolean checkMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // 30 and 4 give "7.5". A non-positive months returns "0" before dividing.
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    private boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        if (prevTime <= 0) {
            return true;
        }
        // Taking the absolute value makes the argument order irrelevant. A divider appears only
        // when more than 600,000 ms separate the two times.
        long diff = Math.abs(currentTime - prevTime);
        return diff > 10 * 60 * 1000L;
    }

    private String formatVoiceDuration(int duration) {
        int total = Math.max(duration, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        // 3725 seconds gives "1:02:05" and 65 seconds gives "01:05".
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    private String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distance / 1000);
    }

    private static String buildThumbnailUrl(String thumbUrl, int size) {
        if (thumbUrl == null || thumbUrl.isEmpty() || size <= 0) {
            return thumbUrl;
        }
        // "&" is used when the URL already has a query. For example, "a.jpg" with size 200 becomes
        // "a.jpg?imageView2/2/w/200".
        String separator = thumbUrl.contains("?") ? "&" : "?";
        return thumbUrl + separator + "imageView2/2/w/" + size;
    }

    private String formatDisplayPhone(String mobile) {
        // This uses the same masking as maskPhoneNumber. Length 7 keeps every digit around the
        // stars.
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        int start = 3;
        int end = mobile.length() - 4;
        return mobile.substring(0, start) + "****" + mobile.substring(end);
    }

}
