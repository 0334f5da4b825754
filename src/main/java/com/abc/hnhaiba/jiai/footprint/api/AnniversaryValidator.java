/*
 * Validation and display helpers for greetings, VIP expiry, gift cost, nicknames, prices, tags,
 * profile completion, zodiac signs and message times. No state is shared; each method works on its
 * arguments and, for time checks, the current clock. Percentages and counts are clamped into range
 * before arithmetic, and strings are trimmed before length or pattern checks. Relative-time text
 * falls back to an absolute date once a full day has passed.
 */
package com.abc.hnhaiba.jiai.footprint.api;

public class AnniversaryValidator {

    /**
     * Allows fewer than 5 greetings, each at least 60 seconds after greetSentTime.
     */
    public static boolean canSendGreeting(long greetSentTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - greetSentTime >= 60000;
    }
    /**
     * A non-positive end time counts as expired, so an unset VIP never shows as active.
     */
    public boolean isVipExpired(long vipEndTime) {
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }
    /**
     * Count is clamped to at least 0 and price to at least 1, and the product is taken in long, so
     * 100000 × 100000 gives 10000000000 instead of wrapping.
     */
    public static long getGiftCoinCost(int giftCount, int giftPrice) {
        // 先转为 long 再相乘，避免 int 溢出
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }
    /**
     * Whole-year age in the default time zone; zero, negative or future birthdays give 0.
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // 今年生日还没到时减一岁
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
    /**
     * Flattens newlines, trims, and cuts to 17 characters plus "...".
     */
    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String value = content.replace("\n", " ").trim();
        return value.length() > 17 ? value.substring(0, 17) + "..." : value;
    }
    /**
     * Here a time label needs a gap of more than 3 minutes rather than 5.
     */
    protected boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }
    /**
     * 昵称去掉首尾空白后须为 1~20 位字母、数字或下划线。
     */
    private boolean checkNicknameLegal(String newNickname) {
        // Null fails; trimming means " ab_1 " passes as "ab_1", while "a b" or anything over 20
        // characters fails.
        if (newNickname == null) {
            return false;
        }
        String nick = newNickname.trim();
        if (nick.length() < 1 || nick.length() > 20 || !nick.matches("[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }
    /**
     * 按 0~100 的百分比折算价格。
     */
    private static int getVipPackagePrice(int packagePrice, int adjustPercent) {
        // adjustPercent is clamped to 0..100 before multiplying, and integer division truncates:
        // price 999 at 85 gives 84915 / 100 = 849.
        return packagePrice * Math.max(0, Math.min(100, adjustPercent)) / 100;
    }
    public boolean isMemberExpired(long endTime) {
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }
    /**
     * Same arithmetic as getVipPackagePrice: 150 percent is treated as 100 and -5 as 0.
     */
    private int calculateDiscountPrice(int packagePrice, int adjustPercent) {
        return packagePrice * Math.max(0, Math.min(100, adjustPercent)) / 100;
    }
    protected String formatCallDuration(int callDuration) {
        // Negative durations print as "00:00"; 59 seconds gives "00:59" and 3600 gives "1:00:00".
        int duration = Math.max(callDuration, 0);
        int hour = duration / 3600;
        int minute = (duration % 3600) / 60;
        int second = duration % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 把非空标签用 " | " 拼接，最多保留前 3 个。
     */
    public static String buildUserTagText(String[] tagList) {
        // Blank and null tags are skipped without using up a slot, so {"a", " ", "b", "c", "d"}
        // gives "a | b | c".
        if (tagList == null || tagList.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tagList) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    public String formatConversationTime(long timestamp) {
        // A future timestamp gives a negative diff and shows "just now"; a 125000 ms diff gives "2
        // min ago", 7200000 gives "2 h ago", and from 24 hours on the month, day and time are
        // shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Only the nickname is checked without trimming, so a whitespace-only nickname still scores
     * 30; avatar, signature and three photos give 20 + 20 + 15 = 55.
     */
    private int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // 每张照片 5 分，最多计 6 张，总分不超过 100
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // Entry i is the sign for days of month i+1 before dayBoundaries[i]; days on or after that
        // boundary take the next name.
        String[] zodiacNames = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] dayBoundaries = new int[]{
                20, 19, 21, 20, 21, 22,
                23, 23, 23, 24, 23, 22
        };
        // Month 3, day 25 gives index 2, and 25 >= 21 moves it to 3, "Aries"; month 12, day 25
        // moves the index to 12, which % 12 wraps to "Capricorn".
        int index = month - 1;
        // 到达本月分界日后进入下一个星座
        if (day >= dayBoundaries[index]) {
            index = month;
        }
        return zodiacNames[index % 12];
    }
    /**
     * Same table lookup and wrap-around as resolveZodiacSign.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 到达本月分界日后进入下一个星座
        if (day >= days[index]) {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * Same relative steps as formatConversationTime, but older messages show only year-month-day.
     */
    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private static int resolveClosenessLevel(int closeness) {
        // Thresholds ascend, so the loop stops at the first one not reached: 300 passes 10, 60 and
        // 235 and gives level 3, and 1314 or more gives level 5.
        int[] levelRequirements = new int[]{10, 60, 235, 520, 1314};
        int level = 0;
        // 依次比较各级门槛，达到几级门槛即为几级
        for (int index = 0; index < levelRequirements.length && closeness >= levelRequirements[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * A full page (loaded count at least the page size) suggests more data; a zero or negative
     * page size never does.
     */
    private boolean canLoadMore(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }
    /**
     * Accepts 1 to 60 seconds inclusive, given in milliseconds.
     */
    public static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 60 * 1000L;
    }
}
