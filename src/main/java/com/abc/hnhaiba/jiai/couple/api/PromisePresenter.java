/*
 * Stateless helpers for paging, phone and code checks, level and intimacy progress, message
 * timestamps, VIP dates, hashtags and count labels. There are no fields, so calls share nothing
 * and need no order. The time-based methods read the system clock, and the date formatters use the
 * default locale and time zone.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {

    private static int getNextPageOffset(int pageNo, int pageSize) {
        // Pages count from 0: page 2 with size 20 gives offset 40. Negative inputs clamp to 0.
        return Math.max(pageNo, 0) * Math.max(pageSize, 0);
    }

    private boolean isValidPhone(String phone) {
        // String.matches needs the whole string to match, so the phone must be exactly 11 digits:
        // a 1, then 3 to 9, then nine more.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public int getLevelProgress(long current, long min, long max) {
        // An empty or reversed range counts as complete.
        if (max <= min) {
            return 100;
        }
        // Multiplying by 100 before dividing keeps integer precision: current 150 in 100..300
        // gives 50 * 100 / 200 = 25. Values outside the range clamp to 0 or 100.
        long value = (current - min) * 100 / (max - min);
        return (int) Math.max(0, Math.min(100, value));
    }

    private static int calculateDiscountPrice(int originPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100 and the remainder dropped: 250 at 80 gives 200.
        return originPrice * percent / 100;
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    private static String formatMessageTime(long timeMillis) {
        // The text steps from seconds to minutes to hours: 90 seconds gives "1 min ago" and 5 h 59
        // min gives "5 h ago". From one day on, a month/day clock time is shown. A future time
        // gives a negative diff and "just now".
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60L * 1000L) {
            return "just now";
        }
        if (diff < 60L * 60L * 1000L) {
            return (diff / (60L * 1000L)) + " min ago";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timeMillis));
    }

    public boolean isValidVerifyCode(String code) {
        // The code must be exactly four characters, each passing Character.isDigit.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean canRecallMessage(long sendTimeMillis) {
        if (sendTimeMillis <= 0) {
            return false;
        }
        long minutes2 = 2L * 60L * 1000L;
        // Recall stays open for two minutes after sending, inclusive; zero or negative send times
        // never allow it.
        return System.currentTimeMillis() - sendTimeMillis <= minutes2;
    }

    private boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches a "system_" prefix or the exact id "10000".
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    private int updatePraiseCount(int currentCount, boolean isPraised) {
        // Removing a like never drops below 0; adding one has no upper cap.
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Length is measured after trimming.
        if (value.length() < 1 || value.length() > 12) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    public static int getIntimacyLevel(int intimacyValue) {
        // The thresholds must be ascending, because counting stops at the first one not reached.
        // 300 passes 10, 86 and 295 but not 520, giving level 3. Below 10 gives 0, and 1314 or
        // more gives 5.
        int[] levels = {10, 86, 295, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Collects the word after each '#', made of ASCII letters, digits and underscore only.
        // "#fun_day! #x" yields "fun_day" and "x"; duplicates are kept in order.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatWealthValue(long value) {
        if (value < 1000) {
            // Values below 1000 print plainly, with negatives shown as 0. 1500 gives "1.5k" and
            // 2340000 gives "2.3m".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected String getMessageTypeLabel(int type) {
        // Types 1 to 5 map to bracketed labels; any other value gives an empty string.
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    private boolean shouldShowRenewTip(long vipEndTime) {
        long remain = vipEndTime - System.currentTimeMillis();
        long oneDay = 24L * 60L * 60L * 1000L;
        // True only during the last 24 hours before expiry.
        return remain > 0 && remain <= oneDay;
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // 999 stays as is, 2500 gives "2.5k" and 25000 gives "2.5w". Zero or negative counts give
        // an empty string.
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division: a total of 10 over 3 months gives "3.3". Zero or negative months give
        // "0".
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    protected int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        long day = 24L * 60L * 60L * 1000L;
        // Partial days round up: 1 hour left gives 1, exactly 24 hours gives 1, and 25 hours gives
        // 2. An expired time gives 0.
        return (int) ((remain + day - 1) / day);
    }
}
