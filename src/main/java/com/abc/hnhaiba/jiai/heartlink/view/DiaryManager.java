/*
 * Stateless helpers that format feed, chat and profile data for display and apply simple pricing
 * and profile-completeness rules. Nothing is stored between calls and the methods do not call one
 * another, so each stands alone. Methods that compare with the current time read the system clock
 * on each call, and dates use the default time zone and locale. Methods of the same shape differ
 * in thresholds or empty-value text, such as the online window and what zero counts display.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryManager {
    protected String  getPostTimeText(long createTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(createTime);

        // Posts from another calendar year show the full date.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // Within one year the day-of-year gap picks the format: 0 shows the time, 1 shows
        // "yesterday", and any other gap, a future post included, shows month and day.
        int diff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);

        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diff == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    public static boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        long threeMinutes = 3 * 60 * 1000;
        // A missing previous time means the first message, which gets a time shown.
        if (lastMsgTime <= 0) return true;
        // abs makes the order of the two times irrelevant; a gap of exactly three minutes does not
        // show a time.
        return Math.abs(currentMsgTime - lastMsgTime) > threeMinutes;
    }

    public static int calculateDiscountPrice(int price, int discount) {
        // The discount is a percentage kept in 0 to 100; integer division truncates, so price 199
        // at 85 gives 16,915 / 100 = 169.
        if (discount < 0) discount = 0;
        if (discount > 100) discount = 100;
        return price * discount / 100;
    }

    public static String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Level 3 and above append the number, e.g. "SVIP3".
        return "SVIP" + level;
    }

    public static int getAgeFromBirthday(long birthdayMillis) {
        // Zero or negative input means no birthday and gives 0; the result is clamped at 0.
        if (birthdayMillis <= 0) return 0;

        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMillis);
        Calendar nowCal = Calendar.getInstance();

        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int nowMonth = nowCal.get(Calendar.MONTH);
        int birthMonth = birthCal.get(Calendar.MONTH);
        // Birthday not reached yet this year
        if (nowMonth < birthMonth || (nowMonth == birthMonth
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces and the ends are trimmed before the 16-character limit, so a
        // 20-character text keeps its first 16 plus "...".
        String cleaned = content.replace("\n", " ").trim();
        int limit = 16;
        if (cleaned.length() > limit) {
            return cleaned.substring(0, limit) + "...";
        }
        return cleaned;
    }


    private int parseGiftCount(String giftCountStr) {
        // Null, empty or blank text and any unparsable number give 0; surrounding spaces are
        // trimmed first, so " 12 " gives 12.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getPrivateChatId(String myPhone, String targetPhone) {
        if (myPhone == null || targetPhone == null) return "";

        // Lexical ordering makes the id the same from both sides; ("b","a") gives "a-b".
        if (myPhone.compareTo(targetPhone) < 0) {
            return myPhone + "-" + targetPhone;
        }
        return targetPhone + "-" + myPhone;
    }

    private static boolean shouldShowRenewTip(long vipExpireTimestamp) {
        long remainingMs = vipExpireTimestamp - System.currentTimeMillis();
        long sevenDaysMs = 7L * 24L * 60L * 60L * 1000L;

        // True only when the expiry is still ahead by at most seven days.
        return remainingMs > 0 && remainingMs <= sevenDaysMs;
    }

    protected long getMinuteCharge(int duration, int minuteFee) {
        if (duration <= 0 || minuteFee <= 0) return 0;
        // Partial minutes are charged in full: 121 s bills 3 minutes.
        int billMinutes = (duration + 59) / 60;
        return (long) billMinutes * minuteFee;
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of three; {" a ",
            // null, "b", "c", "d"} gives "a / b / c".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" / ");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long diffMs = System.currentTimeMillis() - lastActiveTime;
        long minutes = diffMs / 60000;

        // Here the online window is ten minutes; future timestamps also count as online.
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // 1,440 minutes is one day; 125 minutes shows "Active 2 h ago".
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }


    protected String buildBodyInfo(int height, int weight) {
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0) bodyInfo.append(height).append("cm");
        if (weight > 0) {
            // The separator appears only when both parts are present, so (170, 60) gives "170cm |
            // 60kg".
            if (bodyInfo.length() > 0) bodyInfo.append(" | ");
            bodyInfo.append(weight).append("kg");
        }
        return bodyInfo.toString();
    }

    private static int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int percent = 0;
        // Weights are nickname 30, avatar 20, signature 20 and 5 per photo up to six photos; the
        // nickname is not trimmed, so spaces alone still score. Nickname, avatar and 2 photos give
        // 30 + 20 + 10 = 60.
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 20;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        int safePhotoCount = Math.min(photoCount, 6);
        percent += safePhotoCount * 5;
        // All four parts at full reach exactly 100, and min keeps the result from passing it.
        return Math.min(percent, 100);
    }

    private String formatCommentCount(int count) {
        // Zero or less gives an empty string here, not "0".
        if (count <= 0) return "";
        if (count < 1_000) return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1_000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    private String resolveZodiacSign(int month, int day) {
        // Months outside 1 to 12 give an empty string; day is not range-checked.
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign within each month
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's start day the sign is at index month - 1, otherwise at month: January
        // 10 gives index 0, Capricorn, and December 25 gives index 12, wrapped by % 12 to
        // Capricorn.
        int index = day < startDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private String formatLikeCount(int count) {
        // 1,500 gives "1.5k" and 25,000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1_000) return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1_000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    private static String getPraiseText(int praiseCount) {
        // Same as formatLikeCount except that zero or less gives an empty string.
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        long diffMs = System.currentTimeMillis() - lastActiveTime;
        long minutes = diffMs / 60000;

        // The online window here is three minutes.
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // Whole-string match: 11 digits starting with 1, then a digit from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

}
