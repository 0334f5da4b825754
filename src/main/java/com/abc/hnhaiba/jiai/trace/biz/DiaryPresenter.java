/*
 * Presentation helpers for chat, profile and call screens: time labels, a profile-completion
 * score, call cost and duration text, prices, distance, phone masking, age and zodiac sign, plus
 * checks for verification codes, post content, recall windows and voice length. The class has no
 * fields; each method reads only its arguments, and the time methods also read the system clock,
 * default locale and time zone, so nothing carries over between calls.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {

    protected String getChatTimeLabel(long messageTime) {
        long now = System.currentTimeMillis();
        long diff = now - messageTime;

        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        // Past one day the label is a date with no time of day.
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(messageTime));
    }

    /** 资料完整度评估 0~100。 */
    public static int calculateProfileCompletion(String photoUrl, String bio, String familyRequirement, int highlightCount) {
        // The weights are photo 30, bio 20, family requirement 20 and 5 per highlight up to 6;
        // photo, bio and 2 highlights give 30 + 20 + 10 = 60. The bio and requirement are trimmed,
        // while the photo URL only has to be non-empty.
        int score = 0;
        if (photoUrl != null && !photoUrl.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (familyRequirement != null && !familyRequirement.trim().isEmpty()) score += 20;
        score += Math.min(highlightCount, 6) * 5;
        return Math.min(score, 100);
    }

    private long calculateCallCost(int duration, int ratePerMinute) {
        if (duration <= 0 || ratePerMinute <= 0) return 0L;
        // Every started minute is billed: 61 s gives (61 + 59) / 60 = 2 minutes.
        int minutes = (duration + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    /** 下一页的偏移量，负数按 0 处理。 */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative values count as 0: offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Meters are truncated, so 999.9 gives "999m"; 1530 gives "1.5km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    protected String formatCentToYuan(long cent) {
        String yuan = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        // "12.00" becomes "12", while "12.50" is kept.
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diffMs = now - lastActiveTime;
        long minutes = diffMs / (1000 * 60);

        // Under 5 minutes is "Online" here, compared with 3 in CoupleReporter; a future time gives
        // negative minutes and also reads "Online".
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        } else {
            return "Offline";
        }
    }

    /** 点赞翻转后的赞数。 */
    public int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // isLiked is the new state: +1 when liked, -1 when unliked, with a floor of 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static String formatPriceText(long priceCent) {
        String yuan = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public static String formatDisplayPhone(String phone) {
        // Null or fewer than 7 characters are returned unchanged; otherwise the first 3 and last 4
        // characters are kept around four stars.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public int parseUserLevel(String level) {
        // Null, blank and unparsable text give level 1.
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static int calculateDiscountPrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // For example, 1000 at 80 gives 800, and a discount above 100 is treated as 100.
        return (originalPrice * safeDiscount) / 100;
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one while today's month and day are still before the birth month and day.
        // Negative results clamp to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 0);
    }

    /** 返回十二星座名称。 */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int index = month - 1;
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Month 1, day 19 is before cutoff 20 and gives "Capricorn"; day 20 moves to "Aquarius".
        if (day < cutoffDays[index]) {
            index = (month - 1);
        } else {
            index = month;
        }
        return constellations[index % 12];
    }

    public int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return (originalPrice * safeDiscount) / 100;
    }

    private boolean isValidVerifyCode(String code) {
        // Six digits are required here, unlike the four-digit checks in CoupleValidator.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 验证论坛发文：文本可空(有附件)/1-300 字。 */
    protected boolean checkPostContent(String content, int mediaCount) {
        // Whitespace-only text counts as empty, so it needs an attachment; otherwise up to 300
        // trimmed characters are allowed.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return mediaCount > 0;
        }
        return safeContent.length() <= 300;
    }

    /** 验证消息可否撤回：5 分钟内。 */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // The window is inclusive, up to exactly 300,000 ms.
        return (System.currentTimeMillis() - sendTime) <= 5 * 60 * 1000;
    }

    private static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        // 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05"; under an hour the text is
        // minutes and seconds, so 65 gives "01:05"; negative input becomes "00:00".
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    /** 验证语音时长是否在 1-30 秒之间。 */
    protected boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, in milliseconds.
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
