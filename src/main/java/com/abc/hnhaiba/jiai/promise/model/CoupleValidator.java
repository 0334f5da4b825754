/*
 * Validates and parses user input, and formats profile, comment, time and VIP values for display.
 * The class has no fields, so its methods share no state and need no call order, though those
 * reading the clock depend on when they run. The parsing helpers return a default instead of
 * throwing, but the defaults differ: parseGiftCount gives 0 and parseSafeInt gives 1. Many methods
 * repeat ones in the sibling classes with other limits, such as the 5-minute divider and 3-minute
 * message-time gap here.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.util.Locale;

public class CoupleValidator {

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // The parameter is replaced by its trimmed form, so the 2 to 20 length bounds count only
        // inner characters: "  ab  " passes.
        nickname = nickname.trim();
        return nickname.length() >= 2
                && nickname.length() <= 20
                && nickname.matches("[A-Za-z0-9_]+");
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // The separator here is " | ", so (170, 60) gives "170cm | 60kg".
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String getAveragePerMonth(int totalMinutes, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division turns 10 minutes over 4 months into "2.5".
        float avg = totalMinutes / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    private int parseGiftCount(String input) {
        // Null, blank and non-numeric input give 0. Surrounding spaces are trimmed, so " 12 "
        // gives 12, and "-3" parses as a negative number.
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean checkMobileNumber(String number) {
        if (number != null) {
            // matches requires the whole string to fit: 11 digits, starting with 1 followed by a
            // digit from 3 to 9. Spaces or a country prefix fail.
            return number.matches("1[3-9]\\d{9}");
        }
        return false;
    }

    public static String formatCommentCount(int count) {
        // Zero or negative gives empty text rather than "0", unlike CoupleReporter.getPraiseText.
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

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        // 收集所有标签
        java.util.List<String> tagList = new java.util.ArrayList<>();
        // Group 1 drops the "#" and takes only ASCII letters, digits and underscores, so "hi #a_1
        // #b!" gives ["a_1", "b"]. Duplicates are kept in order.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String tag = matcher.group(1);
            tagList.add(tag);
        }

        return tagList.toArray(new String[0]);
    }

    private String formatWealthValue(long amount) {
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", amount / 1000000.0);
    }

    public boolean shouldShowTimeDivider(long current, long previous) {
        // Here the first argument is the one checked for a missing time, and the gap must exceed 5
        // minutes.
        if (current <= 0) {
            return true;
        }
        return Math.abs(current - previous) > 5 * 60 * 1000;
    }

    public boolean needShowMessageTime(long currentTime, long lastTime) {
        // This has the same shape as shouldShowTimeDivider, with a 3-minute gap.
        if (currentTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    public int parseSafeInt(String val) {
        if (val == null || val.trim().isEmpty()) {
            // Null, blank or unparsable text gives 1, not 0.
            return 1;
        }
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Any partial day rounds up, as in CouplePresenter.getVipRemainDays.
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    public static String getOnlineStatusText(long time) {
        long diff = System.currentTimeMillis() - time;
        long min = diff / 60_000;
        // This uses the same 10-minute online window and bands as
        // CouplePresenter.formatLastActiveTime.
        if (min < 10) {
            return "Online";
        } else if (min < 60) {
            return "Active " + min + " min ago";
        } else if (min < 24 * 60) {
            return "Active " + (min / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public static int calculateAge(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // As in calculateAge elsewhere, a year is taken off until this year's month and day reach
        // the birth day.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * This repeats calculateAge, including the floor at 0.
     */
    public int getAgeFromBirthday(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    public long calculateCallCost(int minutes, int pricePerMinute) {
        // Unlike CoupleManager.calculateCallCost, the first argument is already in minutes and is
        // not rounded, so (3, 10) gives 30.
        if (minutes <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        return (long) minutes * pricePerMinute;
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] pivot = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the pivot keeps the month's own index, otherwise the next one is used. The
        // modulo wraps late December to "Capricorn".
        int index = day < pivot[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    // True when the VIP period ends within the next 24 hours.
    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // The remaining time must be positive, so an already expired VIP shows no tip, while
        // exactly 24 hours left still shows it.
        return remain > 0 && remain <= 24L * 60L * 60L * 1000L;
    }

    private static String getUnreadBadgeText(int unread) {
        // These are the same badge rules as CoupleReporter.buildBadgeLabel.
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+";
        }
        return String.valueOf(unread);
    }

}
