/*
 * Builds labels and checks for messages and membership: unread badges, an intimacy level from
 * score thresholds, last-active text, VIP expiry and remaining days, call and gift costs, message
 * previews, ages, sign names and recording length limits. The class has no fields, and no method
 * calls another. formatLastActiveTime, isMemberExpired, calculateVipLeftDays and calculateAge read
 * the current clock. getMemberExpireText and calculateAge use the default time zone.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelController {

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected int getIntimacyLevel(int intimacyScore) {
        int[] scores = {10, 68, 273, 520, 1314};
        int level = 0;
        // Thresholds are checked in ascending order and counting stops at the first one missed:
        // score 300 passes 10, 68 and 273, fails at 520, and gives level 3.
        for (int score : scores) {
            if (intimacyScore >= score) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static boolean needShowMessageTime(long prevTime, long currentTime) {
        if (prevTime <= 0) return true;
        // Messages must be more than 600,000 ms apart, in either order, to show a time.
        return Math.abs(currentTime - prevTime) > 10 * 60 * 1000L;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        // Minutes are floored, so under 3 whole minutes reads "Online" and a full day or more
        // reads "Offline".
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60_000;
        if (diff < 3) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    public static int computeLikeCountAfterToggle(int oldCount, boolean praised) {
        return praised ? oldCount + 1 : Math.max(0, oldCount - 1);
    }

    private String getMemberExpireText(long vipEndTime) {
        if (vipEndTime <= 0) return "";
        // A date is produced only for a positive end time; otherwise the text is empty.
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipEndTime));
    }

    public long getGiftCoinCost(int quantity, int giftPrice) {
        int safeQuantity = Math.max(quantity, 0);
        long safePrice = Math.max(giftPrice, 1L);
        // An int times a long is done in long.
        return safeQuantity * safePrice;
    }

    public String trimMessagePreview(String content) {
        if (content == null) return "";
        String value = content.replace("\n", " ").trim();
        // Over 25 characters after flattening and trimming gives the first 25 plus "...".
        if (value.length() > 25) {
            return value.substring(0, 25) + "...";
        }
        return value;
    }

    private boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public long calculateCallCost(int durationSeconds, int per60Sec) {
        if (durationSeconds <= 0 || per60Sec <= 0) return 0;
        // Rounds up to whole minutes: 121 s charges 3 minutes.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * per60Sec;
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // For a day on or after endDay, the next sign is used: December 22 gives 12, which wraps
        // to 0, "Capricorn".
        if (day >= endDay[index]) {
            index = month;
        }
        index = index % 12;
        return names[index];
    }

    public boolean isMemberExpired(long vipEndTime) {
        // A zero or negative end time counts as expired.
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    private static int getInfoCompleteness(String avatar, String nickname, String signature, int tagCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Tags beyond six add nothing: 3 tags add 15 and 10 tags add 30. The total is capped at
        // 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String resolveVipBadge(int type) {
        if (type <= 0) return "";
        if (type == 1) return "VIP";
        if (type == 2) return "SVIP";
        // Above 2 the type is added as a number.
        return "SVIP" + type;
    }

    public int calculateVipLeftDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Remaining time is rounded up to whole days, so 1 ms left gives 1.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted when today's month and day are before the birthday's; future dates
        // give 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static boolean checkRecordDuration(long durationMillis) {
        // Both limits are inclusive: 1,000 to 60,000 ms.
        return durationMillis >= 1000 && durationMillis <= 60 * 1000;
    }

    public boolean isVoiceDurationValid(long durationMillis) {
        // Voice length must be 2,000 to 30,000 ms inclusive, a narrower range than
        // checkRecordDuration.
        return durationMillis >= 2000 && durationMillis <= 30 * 1000;
    }
}
