/*
 * Profile, social and messaging helpers: ages, intimacy levels, VIP countdowns, masking, content
 * checks and display text. No method keeps state or calls another; time-based results come from
 * System.currentTimeMillis or Calendar.getInstance read at each call.
 */
package com.abc.hnhaiba.jiai.travel.cache;

public class DiaryController {
    public static boolean isBalanceEnough(long balance, int giftPrice, int count) {
        return balance >= (long) giftPrice * count;
    }

    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        // Each part appears only if positive: (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg"
        // and both zero give "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    public static String buildNotificationContent(String message) {
        if (message == null) {
            return "";
        }
        String normalized = message.replace("\n", " ").trim();
        int maxLength = 31;
        // Cuts at 31 characters plus "..." after newlines become spaces.
        return normalized.length() > maxLength ? normalized.substring(0, maxLength) + "..." : normalized;
    }

    private long calculateGiftTotal(int price, int count) {
        // Counts below 1 become 1 and negative prices 0; the long cast on the count makes the
        // product long.
        int safeCount = Math.max(count, 1);
        int safePrice = Math.max(price, 0);
        return safePrice * (long) safeCount;
    }

    public static int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 94, 257, 520, 1314};
        int level = 0;
        // Thresholds rise, so the loop stops at the first one not reached: 300 passes 10, 94 and
        // 257 and gives level 3, and 1314 or more gives the top level 5.
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level += 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

    protected String formatLastActiveTime(long lastChatTime) {
        // Elapsed minutes round down; under 3 shows "Online", which includes future times, under
        // 1440 (one day) shows hours, and older shows "Offline".
        long diffMinutes = (System.currentTimeMillis() - lastChatTime) / 60000;
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    public int getAgeFromBirthday(long birthday) {
        // A non-positive birthday gives 0.
        if (birthday <= 0) {
            return 0;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - target.get(java.util.Calendar.YEAR);
        // Takes off a year while this year's month and day are still before the birth month and day;
        // future dates are clamped to 0.
        if (now.get(java.util.Calendar.MONTH) < target.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == target.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < target.get(java.util.Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    public String maskPhoneNumber(String phoneNumber) {
        // Strings shorter than 7 characters, and null, come back unchanged; "13812345678" gives
        // "138****5678".
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public static String calculateMonthlyAverage(int totalLikes, int activeMonths) {
        if (activeMonths <= 0) {
            return "0";
        }
        return String.format(java.util.Locale.US, "%.1f", totalLikes / (float) activeMonths);
    }

    private static String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distance / 1000.0);
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Same prefix and exact id rule as isOfficialAccount.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    /**
     * Uses the same year-minus-one rule as getAgeFromBirthday: born on 10 March and checked on 9
     * March, the age is one less than the year difference.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - target.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < target.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == target.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < target.get(java.util.Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    private boolean isValidVerifyCode(String code) {
        // Requires exactly six characters, each passing Character.isDigit.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - previousTime);
        // A divider appears when there is no earlier time or the gap exceeds three minutes.
        return diff > 3 * 60 * 1000;
    }

    public boolean needShowVipDialog(long vipEndTime) {
        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        // True only when the VIP end is in the future and within seven days.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    public static boolean checkPostContent(String content, int imageCount) {
        // Null is treated as empty; blank text passes only with at least one image, while
        // non-blank text must be 140 characters or fewer whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 140;
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // With 150 exp between levels at 100 and 300 this gives 25; results are clamped to 0–100,
        // and a non-increasing range gives 100.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = currentExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        long percent = progress * 100 / total;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Rounds up to whole days, so 1 ms left still counts as 1 day.
     */
    public int getVipRemainDays(long vipEndTime) {
        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        if (diff <= 0) {
            return 0;
        }
        // A started day counts as a whole day
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }
}
