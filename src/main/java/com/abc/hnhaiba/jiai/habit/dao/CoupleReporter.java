/*
 * Stateless display helpers: the class has no fields, and each method computes its result only
 * from its arguments, plus the current clock, default time zone or default locale for the
 * time-based ones, so calls can be made in any order and from any thread. Several methods share
 * logic (the level percentages, the height and weight text), so a rule change in one copy does not
 * reach the other.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Display-oriented formatting helpers.
 */
public class CoupleReporter {

    /**
     * Builds body info from height and weight.
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        // The " / " separator is added only when height was already written, so height 0 with
        // weight 60 gives "60kg", and both zero give "".
        if (height > 0) info.append(height).append("cm");
        if (weight > 0) {
            if (info.length() > 0) info.append(" / ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * Gets level progress as a percentage.
     */
    public static int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        // Guards the division below: when the next threshold is not above the current one, the
        // span would be zero or negative, so full progress is reported instead.
        if (nextLevelExp <= currentLevelExp) return 100;
        // Multiplying by 100 before dividing keeps integer precision: exp 150, current 100, next
        // 300 gives 50*100/200 = 25; the clamp on the next line maps exp below current to 0 and
        // past next to 100.
        long progress = (exp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Builds the membership expiry text.
     */
    private String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    /**
     * Formats wealth value into an easy-to-read string.
     */
    private static String formatWealthValue(long value) {
        // Negative values show as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Masks the middle digits of a phone number.
     */
    private static String maskPhoneNumber(String phone) {
        // Null or strings shorter than seven characters come back unchanged; "12345678901" becomes
        // "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Formats height and weight.
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Calculates gift total.
     */
    public long calculateGiftTotal(int quantity, int price) {
        // A negative quantity counts as 0 and a price below 1 counts as 1; the long cast happens
        // before multiplying, so large int inputs do not overflow.
        return (long) Math.max(quantity, 0) * Math.max(price, 1);
    }

    /**
     * Formats fans count into an easy-to-read string.
     */
    private static String formatFansCount(int fans) {
        // 12345 gives 12345/10000f = 1.2345, shown as "1.2w".
        if (fans <= 0) return "";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    /**
     * Gets post time text.
     */
    public static String getPostTimeText(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // Both calendars use the default time zone; a different year always gets the full date,
        // which also keeps the day-of-year subtraction below within one year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int today = now.get(Calendar.DAY_OF_YEAR);
        int postDay = target.get(Calendar.DAY_OF_YEAR);
        // A same-year future time gives a negative diff and falls through to the "MM-dd" form.
        int diff = today - postDay;
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        return diff == 1
                ? "yesterday"
                : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Check short verification code format locally.
     */
    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Calculates next offset.
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0: offset 20 with page size 10 gives 30.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Checks whether the VIP expires within the next day.
     */
    private static boolean needShowVipDialog(long vipExpireTime) {
        // An already expired membership gives a negative remainder, so only expiries in the next
        // 24 hours return true.
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Builds user tag text from up to five non-empty tags.
     */
    protected String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (String tag : tagArray) {
            // Blank tags are skipped without counting, so index tracks appended tags only and the
            // limit of five applies to those.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (index > 0) sb.append(" / ");
            sb.append(tag.trim());
            index++;
            if (index >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Formats cent to yuan into an easy-to-read string.
     */
    private String formatCentToYuan(long cent) {
        // Locale.US fixes the dot as separator; 12345 gives "123.45" and 500 gives "5".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * Builds a share link with the invite code.
     */
    private static String buildShareLink(String link, String inviteCode) {
        if (link == null || link.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        return link + (link.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * Checks whether a time divider should be shown between two messages.
     */
    private boolean shouldShowTimeDivider(long lastTime, long targetTime) {
        // A non-positive last time means there is no earlier message, so a divider is shown; abs
        // makes argument order irrelevant, and gaps over three minutes qualify.
        if (lastTime <= 0) return true;
        long diff = Math.abs(targetTime - lastTime);
        return diff > 3 * 60 * 1000L;
    }

    /**
     * Gets gender text.
     */
    private String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Calculates exp percent.
     */
    protected int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        long percent = (exp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Calculates grid columns.
     */
    protected int calculateGridColumns(int picCount) {
        if (picCount <= 1) return 1;
        // Two or four pictures use two columns, so four form a 2x2 grid; 3, 5 and more use three.
        if (picCount == 2 || picCount == 4) return 2;
        return 3;
    }

    /**
     * Checks whether the voice duration is valid.
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 1000 ms and 30000 ms are accepted.
        return durationMs >= 1 * 1000L && durationMs <= 30 * 1000L;
    }
}
