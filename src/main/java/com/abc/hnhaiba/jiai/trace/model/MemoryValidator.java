/*
 * Stateless display and validation helpers: level and closeness tiers from threshold tables, phone
 * masking, VIP badges, badge and status text, relative dates, call charges, profile completion
 * scores and image-grid column counts. Each method uses only its arguments. The time-based ones
 * also read the current clock and the default time zone and locale. The class has no fields, so
 * there is no shared state and no required call order. Static and instance methods are mixed, and
 * the instance ones use nothing from the object.
 */
package com.abc.hnhaiba.jiai.trace.model;

public class MemoryValidator {
    // 等级进度百分比（0~100）
    public static int getLevelProgress(long currentScore, long curThreshold, long nextThreshold) {
        if (nextThreshold <= curThreshold) return 100;
        // Multiplying before dividing keeps integer precision: score 150 between 100 and 300 gives
        // 50*100/200 = 25. A score below curThreshold gives a negative value, which the next line
        // clamps to 0.
        long progress = (currentScore - curThreshold) * 100 / (nextThreshold - curThreshold);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Counts how many thresholds the value has reached. The loop stops at the first threshold not
     * met, so the table must stay ascending. Example: 300 passes 10, 56 and 266 but not 520,
     * giving level 3. Anything below 10 is level 0, and 1314 or more is level 5.
     */
    public static int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 56, 266, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && closeness >= thresholds[i]; i++) level++;
        return level;
    }

    /**
     * Uses the same counting as resolveClosenessLevel, but the second step is 71 instead of 56, so
     * 60 points give level 1 here and level 2 there.
     */
    public static int getIntimacyLevel(int intimacyPts) {
        int[] intimacyThresholds = {10, 71, 261, 520, 1314};
        int level = 0;
        for (int i = 0; i < intimacyThresholds.length && intimacyPts >= intimacyThresholds[i]; i++)
            level++;
        return level;
    }

    /**
     * Builds text such as "170cm | 60kg". A non-positive height or weight is left out, and the
     * separator is added only after a height, so weight alone gives "60kg" and two zeros give "".
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder body = new StringBuilder();
        if (height > 0) body.append(height).append("cm");
        if (weight > 0) {
            if (body.length() > 0) body.append(" | ");
            body.append(weight).append("kg");
        }
        return body.toString();
    }

    /** 提取正文中的 #话题 标签 */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /** 动态发布时间 */
    private static String formatMomentPublishTime(long createTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar itemCal = java.util.Calendar.getInstance();
        itemCal.setTimeInMillis(createTime);
        if (now.get(java.util.Calendar.YEAR) != itemCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(itemCal.getTime());
        }
        // The day-of-year difference is compared only after the year check, so both dates fall in
        // the same year here. A later day gives a negative difference and falls to the MM-dd
        // branch.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - itemCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(itemCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(itemCal.getTime());
        }
    }

    /**
     * Bills started minutes: adding 59 before dividing rounds up, so 61 seconds bills 2 minutes
     * and 60 seconds bills 1. A non-positive duration or price costs 0.
     */
    private static long getMinuteCharge(int durationSecond, int pricePerMinute) {
        if (durationSecond <= 0 || pricePerMinute <= 0) return 0L;
        long minute = (durationSecond + 59) / 60;
        return minute * pricePerMinute;
    }

    /**
     * Level 1 is "VIP", level 2 is "SVIP", and higher levels append the number, so 3 gives
     * "SVIP3". Zero or negative gives an empty string.
     */
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Caps the text at "99+" for counts above 99. Zero or negative counts give "".
     */
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Keeps the first three and last four characters with "****" between, so "13812345678" becomes
     * "138****5678". Null or text under seven characters is returned unchanged. At exactly seven
     * characters nothing is hidden: "1234567" becomes "123****4567".
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Applies the same masking as maskPhoneNumber, callable without an instance.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * True only when expiry lies in the future and within seven days (604,800,000 ms). A time
     * already past or further off gives false.
     */
    public boolean needShowVipDialog(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * A message counts as recallable for three minutes after msgTime, inclusive. Non-positive
     * times are rejected first.
     */
    private boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 3 * 60 * 1000L;
    }

    /**
     * Accepts exactly four characters that all pass Character.isDigit. That check also accepts
     * non-ASCII digits such as full-width ones.
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Uses the same round-up billing as getMinuteCharge: 125 seconds at price 3 is 3 minutes,
     * costing 9.
     */
    public long calculateCallCost(int durationSecond, int pricePerMinute) {
        if (durationSecond <= 0 || pricePerMinute <= 0) return 0L;
        long minute = (durationSecond + 59) / 60;
        return minute * pricePerMinute;
    }

    /**
     * Scores out of 100: nickname 30, avatar 20, club tag 20, plus 5 per bonus point up to 6
     * points. The nickname counts even if it is only whitespace, while avatar and tag are trimmed
     * first. With all three set and bonus 2, the score is 70 + 10 = 80. Only the upper bound of
     * the bonus is capped, so a negative bonus lowers the score.
     */
    private static int calculateProfileCompletion(String nickname, String avatar,
                                                  String clubTag, int bonusScore) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (clubTag != null && !clubTag.trim().isEmpty()) score += 20;
        int extra = Math.min(bonusScore, 6) * 5;
        return Math.min(score + extra, 100);
    }

    /**
     * Newlines become spaces before trimming. Text longer than 13 characters is then cut to 13
     * characters plus "...". Null gives "".
     */
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 13) {
            return trimmed.substring(0, 13) + "...";
        }
        return trimmed;
    }

    /**
     * Returns whole years between the birthday and today in the default time zone. Non-positive
     * millis return 0, and a future birthday is floored at 0.
     */
    protected int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMillis);
        int age = cal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // Age drops by one until this year's month and day reach the birth month and day.
        if (cal.get(java.util.Calendar.MONTH) < birthCal.get(java.util.Calendar.MONTH)
                || (cal.get(java.util.Calendar.MONTH) == birthCal.get(java.util.Calendar.MONTH)
                && cal.get(java.util.Calendar.DAY_OF_MONTH) < birthCal.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Buckets the minutes since last activity. Under 5 is "Online" and under 60 shows minutes.
     * Under 1440 (one day) shows whole hours, so 135 minutes gives "Active 2 h ago". A day or more
     * is "Offline".
     */
    public static String getOnlineStatusText(long lastActiveMillis) {
        long diffMin = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 1440) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    /**
     * One image uses one column, two or four use two, and three or five or more use three. Zero or
     * negative counts also get one column.
     */
    public int calculateGridColumns(int totalImages) {
        if (totalImages <= 1) return 1;
        if (totalImages == 2 || totalImages == 4) return 2;
        return 3;
    }
}
