/*
 * Stateless helpers for profile and chat display: parsing counts and levels, body info, private
 * chat ids, experience progress, grid columns, official-account and verify-code checks, paging,
 * voice duration, call cost, recall and greeting limits, profile completeness, phone checks, age
 * and sex labels. No method calls another and there are no fields, so nothing is shared and no
 * call order is needed. Time-based checks read the clock and default time zone at call time.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.util.Calendar;
import java.util.Locale;

/**
 * 访客举报辅助工具类
 */
public class FootprintReporter {

    public int parseGiftCount(String count) {
        if (count == null || count.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // Parts are joined with a comma here, so 175 and 60 give 175cm, 60kg.
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected String getPrivateChatId(String myInnerId, String otherInnerId) {
        if (myInnerId == null || otherInnerId == null) {
            return "";
        }
        // Lexicographic order makes the id independent of who builds it: (b, a) and (a, b) both
        // give a_b.
        if (myInnerId.compareTo(otherInnerId) < 0) {
            return myInnerId + "_" + otherInnerId;
        }
        return otherInnerId + "_" + myInnerId;
    }

    private static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            // A zero or negative level span returns 100, which also avoids dividing by zero.
            return 100;
        }
        // Example: level start 100, next 200, current 150 gives 50 * 100 / 100 = 50; values
        // outside the span are clamped to 0..100.
        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A system_ prefix or the exact id 8888 marks an official conversation.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // Dividers here need a gap over three minutes; 0 or less as lastTime always shows one.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    public boolean isValidVerifyCode(String inputCode) {
        if (inputCode == null || inputCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        // Hours appear only when non-zero: 3725 gives 1:02:05, while 65 gives 01:05; negative
        // input counts as 0.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Every started minute bills in full: 61 s gives 2 minutes.
        int durationMinutes = (durationSeconds + 59) / 60;
        return (long) durationMinutes * pricePerMinute;
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    private static int getInfoCompleteness(String nickname, String signature, String workInfo, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (workInfo != null && !workInfo.trim().isEmpty()) {
            score += 20;
        }
        // Nickname 30, signature 20, work 20, plus 5 per photo up to 6 photos (30), so a full
        // profile totals exactly 100; the nickname is not trimmed, unlike the other texts.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private boolean isValidPhone(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    private boolean checkMobileNumber(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar currentCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int birthYear = birthCalendar.get(Calendar.YEAR);
        int age = currentYear - birthYear;
        int currentMonth = currentCalendar.get(Calendar.MONTH);
        int birthMonth = birthCalendar.get(Calendar.MONTH);
        int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        int birthDay = birthCalendar.get(Calendar.DAY_OF_MONTH);
        // One year is subtracted while this year's birthday by month and day is still ahead.
        if (currentMonth < birthMonth || (currentMonth == birthMonth && currentDay < birthDay)) {
            age--;
        }
        // A birthday still in the future gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    private static boolean canSendGreeting(long lastTime, int dailyCount) {
        // At most five greetings a day and one per minute.
        if (dailyCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 60 * 1000;
    }

    private static String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal handles null, which falls through to Unknown.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            // Blank or non-numeric text defaults to level 1, not 0.
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
